// Stands in for androidx.core's FontResourcesParserCompat.FontFamilyFilesResourceEntry under its shrunk name
// (app.util.ActionHandler.createTypeface): its file entries.
package z;

public class f_2 {
    public g_2[] a = new g_2[0];
}
