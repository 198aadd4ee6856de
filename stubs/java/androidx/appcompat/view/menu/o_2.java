// Stands in for appcompat's MenuBuilder under its shrunk name (app.util.ActionHandler's menu-callback role): it is one.
package androidx.appcompat.view.menu;

import android.content.Context;

public class o_2 extends MenuBuilder {
    public o_2(Context context) {
        super(context);
    }
}
