// Stands in for androidx.core's FontResourcesParserCompat.FontFileResourceEntry under its shrunk name
// (app.util.ActionHandler.createTypeface): file name, weight, italic flag and resource id.
package z;

public class g_2 {
    public String a;
    public int weight = 400;
    public boolean italic;
    public int f;
}
