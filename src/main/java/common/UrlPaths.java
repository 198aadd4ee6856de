/*
 * Gathers the URLs that the fund-request flow calls. Three are aliases of ApiUrls constants, and
 * two are built by appending a path to ApiConfig.baseUrl.
 */
package common;

import app.callbacks.ApiConfig;
import app.util.ApiUrls;

/**
 * Endpoint URLs of the fund-request screens, the same values as their counterparts in ApiUrls.
 */
public abstract class UrlPaths {
    public static final String FUND_REQUEST_SETTINGS = ApiUrls.FUND_REQUEST_SETTINGS;
    /** The company's bank accounts (the fund request's "to" bank). */
    public static final String TO_BANKS = ApiUrls.BANK_DETAILS_URL;
    /** The user's own bank accounts (the fund request's "from" bank). */
    public static final String FROM_BANKS = ApiUrls.BANK_LIST;
    /**
     * The concatenation runs when the class is initialised, so the URL takes baseUrl's value at
     * that moment.
     */
    public static final String SEND_FUND_REQUEST = ApiConfig.baseUrl + "fund-request";
    public static final String UPI_APPS = ApiConfig.baseUrl + "upi-apps";
}
