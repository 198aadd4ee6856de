/*
 * Immutable pair of a required tag and an optional value; only the tag is null-checked.
 */
package app.work;

import app.util.AppUtils2;

public final class TagWithValue {

    public final String tag;
    public final String value;

    public TagWithValue(String tag, String value) {
        super();
        AppUtils2.checkNotNullParameter(tag, "tag");
        this.tag = tag;
        this.value = value;
    }
}
