// Stands in for Firebase Remote Config (com.google.firebase:firebase-config, not served). There is no config server
// here: values come from the defaults the app sets (its R.xml.remote_config_defaults), a fetch brings nothing new, and
// activate reports that nothing changed.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored in this stub, unlike Firebase, which keeps the minimum fetch
        // interval and fetch timeout for later fetches.
        return Tasks.forResult(null);
    }

    /**
     * Reads a defaults XML resource of <entry><key>…</key><value>…</value></entry> elements.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        // Firebase reads the resource with the application's context, which it has from its start-up provider.
        Context context = ActivityThread.currentApplication();
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) key = parser.getText().trim();
                    else if (tag.equals("value")) value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("entry") && key != null) {
                        read.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            // A parse error fails the task in this stub, unlike Firebase, which logs the error and
            // keeps the entries read so far.
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    /**
     * Completes with false: with no config server nothing new is fetched, so nothing is activated.
     */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /**
     * The activate step under its shrunk name (app.transport.SchedulingTask's continuation role): with nothing
     * fetched there is nothing to activate, so it completes with false.
     */
    public static Task<Boolean> g(FirebaseRemoteConfig config, Task fetchedConfigs, Task activeConfigs, Task task) {
        return Tasks.forResult(false);
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValue(key, defaults.get(key));
    }

    public boolean getBoolean(String key) {
        // A default that is not a boolean throws here, through asBoolean, unlike Firebase's
        // getBoolean, which logs a warning and returns false.
        return getValue(key).asBoolean();
    }
}
