/*
 * Static endpoint strings for every screen, each made of the base URL with a path appended and
 * grouped by feature. Aliases refer to an earlier field instead of repeating the path, so changing
 * one path moves all of its names together. All values are fixed when the class is first
 * initialized, from whatever ApiConfig.baseUrl holds at that moment.
 */
package app.util;

import app.callbacks.ApiConfig;

/**
 * The backend's endpoint URLs, all built from {@link ApiConfig#baseUrl}. Where the screens use several
 * names for one endpoint, the extra names hold the same value.
 */
public abstract class ApiUrls {
    /**
     * Paths are appended without a separator, so the base must end with a slash; otherwise "login"
     * would run straight onto its last segment.
     */
    private static final String BASE = ApiConfig.baseUrl;

    // Images, all served from one folder
    public static final String IMAGE_BASE_URL = ApiConfig.IMAGE_BASE_URL;
    /**
     * Seven names for one string: every kind of image is looked up in the same folder.
     */
    public static final String imageBaseUrl = IMAGE_BASE_URL;
    public static final String imageBase = IMAGE_BASE_URL;
    public static final String OPERATOR_IMAGE_URL = IMAGE_BASE_URL;
    public static final String SERVICE_IMAGE_URL = IMAGE_BASE_URL;
    public static final String serviceImageUrl = IMAGE_BASE_URL;
    public static final String BANK_LOGO_URL = IMAGE_BASE_URL;

    // Session and authentication
    public static final String LOGIN = BASE + "login";
    /**
     * Java forbids reading a static field by its simple name before its declaration, so each alias
     * must stay below the field it copies.
     */
    public static final String loginUrl = LOGIN;
    /** The password login: sent without customer id and password, with the fixed common token. */
    public static final String noAuthUrl = LOGIN;
    /**
     * Google sign-in and sign-up use separate endpoints, and only the login has a second name.
     */
    public static final String GOOGLE_LOGIN = BASE + "google-login";
    public static final String googleLoginUrl = GOOGLE_LOGIN;
    public static final String GOOGLE_REGISTER = BASE + "google-register";
    public static final String verifyPinUrl = BASE + "verify-pin";
    /** The PIN check: sent with the fixed common token, because the session token may have expired. */
    public static final String noAuthUrlAlt = verifyPinUrl;
    /** The fingerprint sign-in of EnterPIN (replies {status: ResultCodes.FINGERPRINT_VALID, token}). */
    public static final String fingerprintLoginUrl = BASE + "fingerprint-login";
    /** ForgotPIN: the server sends the PIN by SMS. */
    public static final String forgotPinUrl = BASE + "forgot-pin";
    /**
     * Password and PIN have separate forgot and change endpoints, so forgotPinUrl and
     * forgotPasswordUrl must not be swapped.
     */
    public static final String forgotPasswordUrl = BASE + "forgot-password";
    public static final String CHANGE_PASSWORD = BASE + "change-password";
    public static final String CHANGE_PIN = BASE + "change-pin";
    public static final String LOGOUT_URL = BASE + "logout";
    public static final String appStartUrl = BASE + "app-start";
    public static final String appStopUrl = BASE + "app-stop";

    // Registration and verification
    public static final String checkMobile = BASE + "check-mobile";
    /**
     * Sending a mobile OTP and checking the number are one call, check-mobile.
     */
    public static final String SEND_MOBILE_OTP = checkMobile;
    public static final String SEND_OTP_URL = checkMobile;
    public static final String CHECK_EMAIL = BASE + "check-email";
    public static final String SEND_EMAIL_VERIFICATION = CHECK_EMAIL;
    public static final String SEND_EMAIL_OTP = BASE + "email-otp";
    /**
     * Resending an OTP and the e-mail OTP at login both reuse the email-otp endpoint.
     */
    public static final String RESEND_OTP = SEND_EMAIL_OTP;
    public static final String loginEmailOtp = SEND_EMAIL_OTP;
    /**
     * CHECK_EMAIL_STATUS reads registration-settings, the same string as
     * GET_REGISTRATION_SETTINGS.
     */
    public static final String CHECK_EMAIL_STATUS = BASE + "registration-settings";
    public static final String GET_REGISTRATION_SETTINGS = CHECK_EMAIL_STATUS;
    public static final String PINCODE_DETAILS = BASE + "pincode";
    /**
     * REGISTRATION and REGISTER_URL are different endpoints: register and member-register.
     */
    public static final String REGISTRATION = BASE + "register";
    public static final String REGISTER_URL = BASE + "member-register";
    public static final String INITIAL_DATA_URL = BASE + "member-initial-data";
    public static final String PACKAGE_LIST = BASE + "package-list";

    // Home, profile, misc
    public static final String homeDetailsUrl = BASE + "home";
    public static final String walletBalanceUrl = BASE + "balance";
    public static final String balanceUrl = walletBalanceUrl;
    public static final String customerProfileUrl = BASE + "profile";
    public static final String updateProfile = BASE + "profile-update";
    public static final String PROFILE_UPDATE_URL = updateProfile;
    /**
     * profileErrorUrl is also profile-update, one string under three names.
     */
    public static final String profileErrorUrl = updateProfile;
    public static final String REFER_CODE = BASE + "refer";
    public static final String REFER_AND_EARN = REFER_CODE;
    public static final String SUPPORT = BASE + "support";
    public static final String WHATSAPP_SUPPORT = SUPPORT;
    public static final String supportUrl = SUPPORT;
    /**
     * The same string is reachable as AppConstants.homeDataUrl.
     */
    public static final String addMoneyOptionsUrl = BASE + "add-money-options";

    // Recharge and bill payment
    public static final String SERVICE_DETAILS_URL = BASE + "operators";
    /**
     * SERVICE_DETAILS_URL and its three aliases all fetch the operators path.
     */
    public static final String OPERATORS = SERVICE_DETAILS_URL;
    public static final String OPERATORS_URL = SERVICE_DETAILS_URL;
    public static final String GET_OPERATORS = SERVICE_DETAILS_URL;
    public static final String CIRCLES_URL = BASE + "circles";
    /**
     * OPERATOR_DETAILS points to operator-lookup, not to operator-details; operator-details is
     * operatorDetailsUrl.
     */
    public static final String fetchOperatorUrl = BASE + "operator-lookup";
    public static final String OPERATOR_DETAILS = fetchOperatorUrl;
    public static final String operatorDetailsUrl = BASE + "operator-details";
    /**
     * GET_PLANS reads roffer while PLANS_URL reads dth-plans, so the two plan names are not
     * interchangeable.
     */
    public static final String GET_PLANS = BASE + "roffer";
    public static final String PLANS_URL = BASE + "dth-plans";
    public static final String OTT_PLANS = BASE + "ott-plans";
    public static final String SET_TOP_BOXES = BASE + "set-top-boxes";
    public static final String BILLING_UNITS = BASE + "billing-units";
    public static final String STATES = BASE + "states";
    /**
     * The picker lookups for set-top boxes, billing units, states, VIP numbers and promocodes each
     * have their own path.
     */
    public static final String VIP_NUMBERS = BASE + "vip-numbers";
    public static final String PROMOCODES = BASE + "promocodes";
    public static final String recentRechargesUrl = BASE + "recent-recharges";
    /** Mobile recharge submit. */
    public static final String RECHARGE = BASE + "recharge";
    /** Bill fetch (lower case; not the recharge submit). */
    public static final String recharge = BASE + "bill-fetch";
    public static final String SERVICE_REQUEST = BASE + "service-request";
    public static final String MOBILE_TO_DTH_ID = BASE + "mobile-to-dth-id";
    /**
     * Submitting, counting and listing wrong recharges use three separate paths.
     */
    public static final String WRONG_RECHARGE_SUBMIT_URL = BASE + "wrong-recharge";
    public static final String WRONG_RECHARGE_COUNT_URL = BASE + "wrong-recharge-count";
    public static final String WRONG_RECHARGE_LIST_URL = BASE + "wrong-recharge-list";
    public static final String CUSTOMER_CARE = BASE + "customer-care";
    /** The plans of an operator in a circle, by category (MobilePlansActivity). */
    public static final String MOBILE_PLANS = BASE + "mobile-plans";
    /** Resends a DTH operator's signal to a subscriber's set-top box (HeavyRefresh). */
    public static final String HEAVY_REFRESH = BASE + "heavy-refresh";

    // Wallet funding
    public static final String UPI_ACCOUNT_DETAILS = BASE + "upi-account";
    public static final String FUND_REQUEST_SETTINGS = BASE + "fund-request-settings";
    public static final String GENERATE_REMARK = BASE + "generate-remark";
    public static final String ADD_MONEY_REQUEST = BASE + "add-money";
    public static final String paymentUrl = BASE + "pg-order";
    /** Hands out a payment token (not a support contact). */
    public static final String customerSupportUrl = BASE + "payment-token";
    public static final String vpaUrl = BASE + "vpa";
    public static final String qrUrl = BASE + "qr";
    public static final String RETAILER_INFO_URL = BASE + "retailer-info";
    public static final String INTERNAL_TRANSFER_URL = BASE + "internal-transfer";

    // Bank accounts
    public static final String BANK_DETAILS_URL = BASE + "company-banks";
    public static final String BANK_LIST = BASE + "user-banks";
    public static final String BANK_LIST_URL = BASE + "bank-master";
    public static final String ADD_BANK_URL = BASE + "add-bank";

    // Downline, packages, commissions
    public static final String ACCESS_CODES_URL = BASE + "access-codes";
    public static final String MEMBER_LIST = BASE + "members";
    /**
     * memberReportUrl and memberTransactionHistoryUrl both read the members list.
     */
    public static final String memberReportUrl = MEMBER_LIST;
    public static final String memberTransactionHistoryUrl = MEMBER_LIST;
    public static final String DMT_WALLET_MEMBERS = BASE + "dmt-members";
    public static final String FUND_TRANSFER = BASE + "fund-transfer";
    /**
     * Plain and DMT-wallet transfers have separate member lists and transfer paths, and
     * fund-transfer-paid is a third endpoint.
     */
    public static final String DMT_WALLET_FUND_TRANSFER = BASE + "dmt-fund-transfer";
    public static final String FUND_TRANSFER_ACTION = BASE + "fund-transfer-paid";
    public static final String PACKAGES = BASE + "packages";
    public static final String CREATE_PACKAGE_URL = BASE + "create-package";
    /**
     * The package list, creation and details are separate endpoints; UPDATE_PACKAGE_URL is in
     * AppConstants.
     */
    public static final String GET_PACKAGE_DETAILS = BASE + "package-details";
    public static final String MY_COMMISSION = BASE + "my-commission";

    // Disputes
    public static final String SUBMIT_DISPUTE = BASE + "dispute";
    /**
     * Submitting a dispute and listing disputes differ only by a trailing s in the path.
     */
    public static final String DISPUTE_LIST = BASE + "disputes";

    // Reports
    public static final String rechargeSummaryUrl = BASE + "recharge-summary";
    /**
     * These report names differ from their paths: TODAYS_SALE reads sales-by-operator,
     * SALES_REPORT reads day-book and WALLET_SUMMARY_URL reads ledger.
     */
    public static final String TODAYS_SALE = BASE + "sales-by-operator";
    public static final String SALES_REPORT = BASE + "day-book";
    public static final String WALLET_SUMMARY_URL = BASE + "ledger";
    public static final String COMMISSION_REPORT = BASE + "commission-report";
    public static final String FUND_REQUEST_REPORT = BASE + "fund-request-report";
    public static final String INTERNAL_PAYMENT_TRANSFER_REPORT = BASE + "internal-transfer-report";
    /**
     * The self and member credit-debit reports are different endpoints.
     */
    public static final String SELF_CREDIT_DEBIT_REPORT = BASE + "credit-debit-report";
    public static final String MEMBER_CREDIT_DEBIT_REPORT = BASE + "member-credit-debit-report";
    public static final String myEarning = BASE + "earnings";
    /**
     * MEMBER_PROFIT_REPORT and myEarning share the earnings path.
     */
    public static final String MEMBER_PROFIT_REPORT = myEarning;
    public static final String memberTransactionDetailsUrl = BASE + "member-recharges";
    /** The signed-in member's own recharges (id = own customer id; optional recharge_id). */
    public static final String transactionHistoryUrl = memberTransactionDetailsUrl;
    /**
     * transactionReportUrl is member-recharges too, the same string as the history names above it.
     */
    public static final String transactionReportUrl = memberTransactionDetailsUrl;
    public static final String WALLET_TOPUP_URL = BASE + "wallet-topups";
    /**
     * The QR collection summary, count and report are three separate endpoints.
     */
    public static final String qrCollectionSummary = BASE + "qr-summary";
    public static final String qrCollectionCountUrl = BASE + "qr-count";
    public static final String qrCollectionReport = BASE + "qr-report";
    public static final String REWARDS = BASE + "rewards";
}
