/*
 * Serializable holder for one news text; toString returns the text, or null if it is unset.
 */
package app.util;

import java.io.Serializable;

public final class NewsItem implements Serializable {
    public String text;

    @Override
    public String toString() {
        return this.text;
    }
}
