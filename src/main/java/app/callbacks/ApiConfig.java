/*
 * Holds the backend root, the endpoints built from it and the wire-format secrets as static
 * fields. The derived URLs are static finals computed once at class initialization from baseUrl's
 * value at that moment. Reassigning baseUrl later affects only code that reads baseUrl itself,
 * while BASE_URL, IMAGE_BASE_URL, TERMS_URL and the others keep the old root. STORE_PAGE_URL and
 * IP_LOOKUP_URL are non-final but are fixed in the same way until reassigned.
 */
package app.callbacks;

/**
 * The app's settings: where its backend lives and the shared secrets of the wire format.
 * Every URL of ApiUrls, AppConstants and common.UrlPaths is built from {@link #baseUrl}, which points at
 * this machine's loopback port of the backend stand-in (stubs/backend); the stand-in reads the port, the
 * key and the security token from here too.
 */
public abstract class ApiConfig {
    /** The server root; uploaded files (plan sheets, KYC files, photos) are paths below it. */
    public static String baseUrl = "http://127.0.0.1:8480/";
    public static final String BASE_URL = baseUrl;

    /** AES key text of AppUtils.encrypt/decrypt (its UTF-8 bytes must be 16, 24 or 32 long). */
    public static String encryptionKey = "7Kq2Vx9Lm4Tz8Rw1Np6Hd3Fb5Gs0Jc2Y";
    /** Fixed token that every request carries as "securityToken". */
    public static String securityToken = "S3cur1tyT0ken-RechargeApp-2020";

    /** OAuth client id asked for by Google sign-in. */
    public static final String WEB_CLIENT_ID = "000000000000-standin.apps.googleusercontent.com";

    /** Folder of every image the app loads by name (operators, services, banks, UPI apps, profile photos). */
    public static final String IMAGE_BASE_URL = baseUrl + "images/";
    /**
     * Three names for the same folder string, so changing IMAGE_BASE_URL's expression changes all
     * three.
     */
    public static final String imageBaseUrl = IMAGE_BASE_URL;
    public static final String APP_ICON_URL = IMAGE_BASE_URL;

    /**
     * Paths are joined without a separator because baseUrl ends in a slash; a root ending in 8480
     * without the slash would give 8480terms.
     */
    public static final String TERMS_URL = baseUrl + "terms";
    public static final String termsAndConditionsUrl = TERMS_URL;
    public static final String privacyPolicyUrl = baseUrl + "privacy";

    /** Prefix of the shared (dynamic) links. */
    public static final String DOMAIN_URI_PREFIX = baseUrl + "link";
    public static final String DYNAMIC_LINK_PREFIX = DOMAIN_URI_PREFIX;

    /** The app's store page, read for its published version when in-app update can't run (AppStorePage). */
    public static String STORE_PAGE_URL = baseUrl + "store/apps/details?id=in.thedreammoney";

    /** The device's public IP address as plain text (answered by the backend with the caller's address). */
    public static String IP_LOOKUP_URL = baseUrl + "ip";
}
