// Stands in for androidx.core's WindowInsetsCompat.BuilderImpl20 under its shrunk name (app.util.ActionHandler kind 8): the
// insets being built.
package j0;

import android.view.WindowInsets;

public class u1_2 {
    public WindowInsets insets;
}
