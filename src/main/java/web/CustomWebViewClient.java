/*
 * WebViewClient that loads each requested URL into the same WebView itself and returns true, which
 * tells the WebView that the navigation is already handled.
 */
package web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages that a web screen opens inside its own WebView.
 */
public final class CustomWebViewClient extends WebViewClient {
    public final Activity activity;

    public CustomWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
