/*
 * Pairs a name, which must not be null, with a tag that may be null.
 */
package app.work;

import app.util.AppUtils2;

public final class WorkNameTag {
    public final String name;
    public final String tag;

    public WorkNameTag(String name, String tag) {
        AppUtils2.checkNotNullParameter(name, "name");
        this.name = name;
        this.tag = tag;
    }
}
