// Stands in for the Cashfree SDK's UPI app list (not served), as the library piece app.resources.ImageSuccessRunnable
// calls it: b() keeps the apps to show.
package com.cashfree.pg.ui.hidden.checkout.subview.payment;

import java.util.ArrayList;

public class UPIView {
    public final ArrayList apps = new ArrayList();

    public static void b(UPIView view, ArrayList apps) {
        view.apps.clear();
        view.apps.addAll(apps);
    }
}
