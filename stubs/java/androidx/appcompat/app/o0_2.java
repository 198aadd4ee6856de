// Stands in for appcompat's ToolbarActionBar (package-private there) under its shrunk name (app.util.ActionHandler's menu-callback role): its
// toolbar wrapper and the window callback.
package androidx.appcompat.app;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class o0_2 {
    public Bar a;
    public Window.Callback b;

    public static class Bar {
        public Toolbar a;
    }
}
