/*
 * Opens a Jsoup connection to the store page URL; no request is sent until the caller runs get or
 * execute on it.
 */
package app.recharge.ui;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import app.callbacks.ApiConfig;

/**
 * The app's page in the store, whose published version VersionCheckTask reads.
 */
public final class AppStorePage {
    private AppStorePage() {
    }

    public static Connection connect() {
        // Reads STORE_PAGE_URL on every call, so a reassigned value takes effect immediately.
        return Jsoup.connect(ApiConfig.STORE_PAGE_URL);
    }
}
