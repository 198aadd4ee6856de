/*
 * A few more endpoint strings, fixed when the class is initialized. IMAGE_URL and homeDataUrl only
 * copy ApiUrls fields, so they follow those values.
 */
package app.util;

import app.callbacks.ApiConfig;

/**
 * More endpoint URLs, built like {@link ApiUrls} from the one base-URL setting.
 */
public abstract class AppConstants {
    public static final String IMAGE_URL = ApiUrls.OPERATOR_IMAGE_URL;
    public static final String CHECK_TRANSACTION_URL = ApiConfig.baseUrl + "check-transaction";
    public static final String UPDATE_PACKAGE_URL = ApiConfig.baseUrl + "update-package";
    /** The add-money options (the same endpoint as ApiUrls.addMoneyOptionsUrl). */
    public static final String homeDataUrl = ApiUrls.addMoneyOptionsUrl;
}
