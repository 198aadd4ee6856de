// Stands in for Firebase Remote Config's FirebaseRemoteConfigValue (firebase-config, not served): one value as text;
// a key with no value reads as false / 0.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    private final String key;
    private final String value;

    FirebaseRemoteConfigValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public double asDouble() {
        if (value == null) return 0d;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("The value of " + key + " is not a double: " + value);
        }
    }

    boolean asBoolean() {
        if (value == null) return false;
        String v = value.trim().toLowerCase();
        if (v.matches("1|true|t|yes|y|on")) return true;
        if (v.matches("0|false|f|no|n|off|")) return false;
        throw new IllegalArgumentException("The value of " + key + " is not a boolean: " + value);
    }
}
