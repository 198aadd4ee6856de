/*
 * Shows one web page in a WebView under an action bar with an up arrow. The launcher passes Title
 * and Url extras, and both must be present, otherwise nothing is loaded and the default title
 * stays. Back presses step back through the page history before leaving the screen.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import web.CustomWebViewClient;

import in.thedreammoney.R;

public class WebViewActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        webView = (WebView) findViewById(R.id.webview);
        // JavaScript is enabled, and page navigation is handled by CustomWebViewClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CustomWebViewClient(this));

        Intent intent = getIntent();
        if (intent.hasExtra("Title") && intent.hasExtra("Url")) {
            String headerTitle = intent.getStringExtra("Title");
            String url = intent.getStringExtra("Url");
            getSupportActionBar().setTitle(headerTitle);
            webView.loadUrl(url);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back in the page history while there is one; only then does the
        // default handling take over and leave the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow acts like a back press, which skips the page history that onKeyDown walks
        // through.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
