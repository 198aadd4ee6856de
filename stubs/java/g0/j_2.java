// Stands in for androidx.core's FontsContractCompat.FontInfo under its shrunk name (app.util.ActionHandler): the font's URI,
// weight and italic flag.
package g0;

import android.net.Uri;

public class j_2 {
    public Uri a;
    public int weight = 400;
    public boolean italic;
}
