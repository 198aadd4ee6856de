package app.work;

import app.util.ObjectChecks;

public final class TagWithValue {

    public final String tag;
    public final String value;

    /**
     * Only tag is checked for null. value may be null and is stored as given.
     */
    public TagWithValue(String tag, String value) {
        super();
        ObjectChecks.checkNotNullParameter(tag, "tag");
        this.tag = tag;
        this.value = value;
    }
}
