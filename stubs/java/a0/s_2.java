// Stands in for androidx.core's TypefaceCompatBaseImpl.StyleExtractor (package-private there) under its shrunk name
// (app.util.ActionHandler): j is the weight, l the italic flag.
package a0;

public interface s_2 {
    int j(Object item);

    boolean l(Object item);
}
