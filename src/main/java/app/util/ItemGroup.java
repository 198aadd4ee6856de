/*
 * A serializable titled group of strings. The list passed in is kept by reference, not copied.
 */
package app.util;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemGroup implements Serializable {
    public final ArrayList<String> items;
    public final String title;

    public ItemGroup(String str, ArrayList arrayList) {
        this.title = str;
        this.items = arrayList;
    }
}
