// Stands in for Picasso's Utils (package-private there) under a shrunk name (app.callbacks.MultiCallback kind 12): its shared string builder.
package cache;

public final class Utils {
    public static final StringBuilder sharedBuilder = new StringBuilder();

    private Utils() {
    }
}
