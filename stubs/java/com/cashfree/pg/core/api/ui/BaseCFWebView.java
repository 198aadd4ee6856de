// Stands in for the Cashfree SDK's checkout web view (not served), as the library piece
// app.resources.ImageSuccessRunnable calls it: a() loads the given URL.
package com.cashfree.pg.core.api.ui;

import android.content.Context;
import android.webkit.WebView;

public class BaseCFWebView extends WebView {
    public BaseCFWebView(Context context) {
        super(context);
    }

    public static void a(BaseCFWebView view, String url) {
        view.loadUrl(url);
    }
}
