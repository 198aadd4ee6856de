/*
 * A code and name pair that displays its name through toString, with a static check for whether a
 * list holds a given code and name.
 */
package app.util;

import java.util.ArrayList;

public final class KeyedPair {
    public final String code;
    public final String name;

    public KeyedPair(String str, String str2) {
        this.code = str;
        this.name = str2;
    }

    /**
     * Returns true when some element's trimmed name equals str2 and its code equals str, so a name
     * of " Alpha " matches "Alpha". The scan does not stop at a match, and every element must be a
     * KeyedPair.
     */
    public static Boolean hasEntry(String str, String str2, ArrayList arrayList) {
        int i = 0;
        Boolean bool = false;
        while (i < arrayList.size()) {
            KeyedPair keyedPair = (KeyedPair) arrayList.get(i);
            if (keyedPair.name.trim().equals(str2)) {
                if (keyedPair.code.equals(str)) {
                    bool = true;
                }
            }
            i++;
        }
        return bool;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
