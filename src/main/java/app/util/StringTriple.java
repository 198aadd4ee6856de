/*
 * Holds three immutable strings in one Serializable value, so the group can travel as a single
 * Intent extra.
 */
package app.util;

import java.io.Serializable;

public final class StringTriple implements Serializable {
    public final String first;
    public final String second;
    public final String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
