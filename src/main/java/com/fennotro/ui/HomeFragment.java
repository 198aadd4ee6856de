/*
 * Drives the home screen. Every resume fetches the wallet balance, and the first balance reply
 * after the view is created also requests home details. That reply fills the shared customer
 * session, the notification marquee, the service grids and the slider carousel. showStatus handles
 * both replies and tells them apart by currentState: onResume sets STATE_BALANCE, and the balance
 * branch switches to STATE_LOADED just before the details request. Services collect in the static
 * HomeActivity.serviceStatus list, shared with the activity, and populateServices turns it into
 * grid tiles. An add-money options request starts in onCreateView. The first showAddMoneyDialog
 * call only sets up the QR tile; later calls open a payment-option dialog.
 */
package com.fennotro.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ApiRequest;
import androidx.appcompat.widget.ParsedApiRequest;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.callbacks.ApiConfig;

import app.firebase.SubscribeListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jama.carouselview.CarouselView;
import com.fennotro.HomeActivity;
import com.fennotro.home.MobilePrepaid;
import com.fennotro.home.SelectOperator;

import app.work.ApiRequestTask;
import app.tasks.DialogHeader;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.BooleanCallback;
import app.util.CashfreeLaunchListener;
import app.util.Customer;
import app.util.ActionClickListener;
import app.util.HomeListener;
import app.util.HtmlImageGetter;
import app.util.NewsItem;
import app.util.PaymentOptionListener;
import app.util.ServiceOption;
import app.util.StatusCallback;
import app.util.ViewFlags;

import app.home.listeners.ImageLoadTask;
import app.home.listeners.NavigationClickListener;
import app.home.listeners.ReloadClickListener;

import in.thedreammoney.R;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;

@SuppressWarnings("deprecation")
public class HomeFragment extends Fragment implements HomeListener, StatusCallback, BooleanCallback {

    /**
     * Set in onAttach and cleared in onDetach; callbacks test it for null to skip UI work once the
     * fragment is detached.
     */
    public Context context;
    public ImageView ivPhoto;
    public TextView memberNameView;
    public LinearLayout addMoneyLayout, walletSummaryLayout, transactionHistoryLayout;
    public GridLayout rechargeGrid;
    public CarouselView carouselView;
    public TextView newsView, walletBalanceView;
    public ShimmerFrameLayout rechargeShimmer;
    public GridLayout billPaymentGrid;
    public ShimmerFrameLayout billPaymentShimmer;
    public CardView cvRecharge, cvBillPayment;
    public LinearLayout qrLayout;

    /**
     * Starts at 0, which matches neither state, so showStatus does nothing before onResume has
     * chosen a state.
     */
    public Integer currentState = 0;
    public final Integer STATE_LOADED = 1;
    public final Integer STATE_BALANCE = 2;

    /**
     * Set true by onCreateView and cleared after a details reply is handled, so only the first
     * balance reply for a new view requests home details.
     */
    public Boolean balanceLoaded = false;
    /**
     * Marks the first showAddMoneyDialog call after onCreateView, which sets up the QR tile
     * instead of opening a dialog.
     */
    public Boolean addMoneyFirstLoad = false;
    public ArrayList notificationList = new ArrayList();
    /**
     * Filled with qrAutomaticMsg on the first add-money load when QR is automatic; otherwise it
     * keeps its previous value.
     */
    public String upiId = "";

    @Override
    public final void onResult(Boolean isSuccess) {
        // Loads the profile photo only on success while attached and when the session's photoFile
        // is non-blank; the URL is imageBaseUrl followed by the file name, e.g. imageBaseUrl +
        // "a.jpg".
        if (isSuccess && context != null) {
            if (!AppUtils.session.photoFile.trim().equals("")) {
                String imagePath = ApiConfig.imageBaseUrl + AppUtils.session.photoFile;
                new ImageLoadTask(HomeFragment.this, 1, 0).execute(imagePath);
            }
        }
    }

    /**
     * Exits early on an error or when the fragment is detached, so parsing below runs only for a
     * reply.
     */
    @Override
    public final void showStatus(String result, boolean isError) {
        if (isError || context == null) {
            return;
        }

        // Details reply: the grids are shown and the shimmers hidden before parsing, so this
        // happens even if parsing later fails.
        if (currentState.compareTo(STATE_LOADED) == 0) {
            rechargeGrid.setVisibility(View.VISIBLE);
            billPaymentGrid.setVisibility(View.VISIBLE);
            rechargeShimmer.setVisibility(View.GONE);
            billPaymentShimmer.setVisibility(View.GONE);

            try {
                // A fresh list on each details reply keeps entries from piling up across reloads.
                // It fills in order with the four flag services, then the services array, then
                // Refer & Earn after the grids are built.
                HomeActivity.serviceStatus = new ArrayList();
                JSONObject jsonObject = new JSONObject(result);
                // The required customer keys throw JSONException when absent, which skips the rest
                // of parsing; email and business_name are read only if present.
                JSONObject customerDetails = jsonObject.getJSONObject("customer_details");

                Customer customer = new Customer();
                customer.firstName = customerDetails.getString("first_name");
                customer.lastName = customerDetails.getString("last_name");
                customer.customerDisplayId = customerDetails.getString("customer_display_id");
                customer.mobileNumber = customerDetails.getString("mobile");
                customer.customerType = customerDetails.getString("customer_type");
                if (customerDetails.has("email")) {
                    customer.email = customerDetails.getString("email");
                }
                if (customerDetails.has("business_name")) {
                    customer.businessName = customerDetails.getString("business_name");
                }

                // Replaces the process-wide session object, which onResult and other screens read
                // from AppUtils.
                AppUtils.session = customer;

                FirebaseCrashlytics.getInstance().setUserId(AppUtils.session.customerDisplayId);

                FirebaseCrashlytics.getInstance().setCustomKey("user_name", AppUtils.session.firstName + " " + AppUtils.session.lastName);

                // Subscribes to a messaging topic named by the report type derived from the new
                // session.
                String role = AppUtils.getReportType(AppUtils.session);
                FirebaseMessaging.getInstance().subscribeToTopic(role).
                        addOnCompleteListener(new SubscribeListener(1));

                memberNameView.setText(AppUtils.session.firstName + " " + AppUtils.session.lastName);

                if (customerDetails.has("money_transfer_status")) {
                    // Only the string "1" enables a service, e.g. "0" or "true" both give false;
                    // the same rule holds for the three flags below.
                    Boolean isEnabled = customerDetails.getString("money_transfer_status").equals("1");
                    ServiceOption service = new ServiceOption("DMT", isEnabled);
                    HomeActivity.serviceStatus.add(service);
                }

                if (customerDetails.has("aeps_status")) {
                    Boolean isEnabled = customerDetails.getString("aeps_status").equals("1");
                    ServiceOption service = new ServiceOption("AePS", isEnabled);
                    HomeActivity.serviceStatus.add(service);
                }

                if (customerDetails.has("money_transfer2_status")) {
                    Boolean isEnabled = customerDetails.getString("money_transfer2_status").equals("1");
                    ServiceOption service = new ServiceOption("DMT2", isEnabled);
                    HomeActivity.serviceStatus.add(service);
                }

                if (customerDetails.has("aeps2_status")) {
                    Boolean isEnabled = customerDetails.getString("aeps2_status").equals("1");
                    ServiceOption service = new ServiceOption("AePS2", isEnabled);
                    HomeActivity.serviceStatus.add(service);
                }

                // Extract notifications and master alerts
                JSONArray notifications = jsonObject.getJSONArray("notifications");
                String masterAlertHTML = "";
                notificationList = new ArrayList();
                for (int i = 0; i < notifications.length(); i++) {
                    JSONObject notification = notifications.getJSONObject(i);

                    // Entries of type "1" join the marquee list. Any other type overwrites
                    // masterAlertHTML, so only the last such entry is kept.
                    if (notification.getString("alert_type").equals("1")) {
                        NewsItem news = new NewsItem();
                        news.text = notification.getString("html_code");
                        notificationList.add(news);
                    } else {
                        masterAlertHTML = notification.getString("html_code");
                    }
                }

                AppUtils.notifications = notificationList;

                String notificationHTML = "";
                // Items are joined with five tabs between them, e.g. "A" and "B" give
                // "A\t\t\t\t\tB"; one item gets no separator and none gives an empty string.
                for (int j = 0; j < AppUtils.notifications.size(); j++) {
                    if (!notificationHTML.equals("")) {
                        notificationHTML += "\t\t\t\t\t";
                    }
                    notificationHTML += ((NewsItem) AppUtils.notifications.get(j)).text;
                }

                try {
                    // The image getter loads images inside the HTML for newsView; a failure here
                    // only leaves the marquee text unchanged.
                    HtmlImageGetter imageGetter = new HtmlImageGetter(requireContext(), newsView);

                    Spanned marquee;
                    // On API 24 and newer the flags form is used; older versions use the deprecated
                    // Html.fromHtml overload.
                    if (Build.VERSION.SDK_INT >= 24) {
                        marquee = Html.fromHtml(notificationHTML, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
                    } else {
                        marquee = Html.fromHtml(notificationHTML, imageGetter, null);
                    }

                    newsView.setText(marquee);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The master alert is loaded only after HomeActivity is initialized. With no
                // "show_image" preference it always loads; with one it loads only when the stored
                // value is true. Either way it needs a non-empty value, which is appended to
                // imageBaseUrl.
                if (HomeActivity.initialized) {
                    SharedPreferences sharedPreferences = requireContext().getSharedPreferences("image_pref", Context.MODE_PRIVATE);
                    if (sharedPreferences.contains("show_image")) {
                        Boolean showImage = sharedPreferences.getBoolean("show_image", false);

                        if (showImage && !masterAlertHTML.equals("")) {
                            String alertImagePath = ApiConfig.imageBaseUrl + masterAlertHTML;
                            new ImageLoadTask(this, 0, 0).execute(alertImagePath);
                        }
                    } else {
                        if (!masterAlertHTML.equals("")) {
                            String alertImagePath = ApiConfig.imageBaseUrl + masterAlertHTML;
                            new ImageLoadTask(this, 0, 0).execute(alertImagePath);
                        }
                    }
                }

                JSONArray services = jsonObject.getJSONArray("services");
                for (int i = 0; i < services.length(); i++) {
                    JSONObject serviceJSON = services.getJSONObject(i);
                    String serviceName = serviceJSON.getString("service");
                    // Each service is enabled only when its status is "1"; a missing key throws
                    // and stops parsing at that entry.
                    Boolean status = serviceJSON.getString("status").equals("1");
                    String serviceId = serviceJSON.getString("service_id");
                    String imageName = serviceJSON.getString("image");
                    String serviceType = serviceJSON.getString("type");
                    ServiceOption service = new ServiceOption(serviceName, status, serviceId, imageName, serviceType);
                    HomeActivity.serviceStatus.add(service);
                }

                // Any enabled entry whose detailC is "3" shows the third bottom-navigation item
                // and the banking FAB; without one both are hidden.
                Boolean isBankingServiceEnabled = false;
                for (ServiceOption option : (ArrayList<ServiceOption>) HomeActivity.serviceStatus) {
                    if (option.detailC.equals("3")) {
                        if (option.enabled) {
                            isBankingServiceEnabled = true;
                        }
                    }
                }

                if (isBankingServiceEnabled) {
                    HomeActivity.bottomNavigationView.getMenu().getItem(2).setVisible(true);
                    HomeActivity.bankingFab.setVisibility(View.VISIBLE);
                } else {
                    HomeActivity.bottomNavigationView.getMenu().getItem(2).setVisible(false);
                    HomeActivity.bankingFab.setVisibility(View.GONE);
                }

                // Runs before the Refer & Earn entry is added, so that entry never reaches the
                // grids in this pass.
                populateServices();

                JSONObject referAndEarn = jsonObject.getJSONObject("refer_earn");
                Boolean status = referAndEarn.getString("status").equals("1");
                ServiceOption referEarnServiceOption = new ServiceOption("Refer & Earn", status);
                HomeActivity.serviceStatus.add(referEarnServiceOption);

                final JSONArray sliders = jsonObject.getJSONArray("sliders");
                ArrayList<String> slidersList = new ArrayList<>();
                for (int i = 0; i < sliders.length(); i++) {
                    JSONObject slider = sliders.getJSONObject(i);
                    slidersList.add(slider.getString("slider_image"));
                }
                // The carousel is set up only when at least one slider exists; an empty array
                // leaves it as it was.
                if (slidersList.size() > 0) {
                    carouselView.setSize(slidersList.size());
                    carouselView.setCarouselViewListener(new DialogHeader(16, this, slidersList));
                    carouselView.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Asks the host activity to rebuild its options menu now that the session has changed.
            requireActivity().invalidateOptionsMenu();

            // Runs whether or not parsing succeeded. Clearing balanceLoaded afterwards means later
            // balance replies do not request details again.
            new ApiRequestTask(requireContext(), requireActivity(), this, false, 6).start();
            balanceLoaded = false;
        } else if (currentState.compareTo(STATE_BALANCE) == 0) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                BigDecimal b;
                // An unparseable balance becomes zero and every value is rounded half-up to two
                // places: "1234.5" shows "1234.50", "10.005" shows "10.01" and "abc" shows "0.00".
                // A missing key throws and leaves the view unchanged.
                String finalBalance = jsonObject.getString("balance");
                String numberAsString = "";
                try {
                    b = new BigDecimal(finalBalance);
                } catch (Exception e) {
                    b = BigDecimal.ZERO;
                }
                b = b.setScale(2, RoundingMode.HALF_UP);
                numberAsString = b.toPlainString();
                walletBalanceView.setText(numberAsString);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The state is switched before the details request so its reply reaches the loaded
            // branch; the shimmers stand in for the grids while it loads.
            if (balanceLoaded) {
                HashMap<String, String> params = new HashMap<>();

                currentState = STATE_LOADED;

                rechargeGrid.setVisibility(View.GONE);
                billPaymentGrid.setVisibility(View.GONE);
                rechargeShimmer.setVisibility(View.VISIBLE);
                billPaymentShimmer.setVisibility(View.VISIBLE);

                ApiRequest apiRequest = new ApiRequest(requireContext(), requireActivity(), ApiUrls.homeDetailsUrl, params, HomeFragment.this, false);
                apiRequest.execute();
            }
        }
    }

    /**
     * Rebuilds both grids from serviceStatus using only enabled entries: detailC "1" goes to
     * recharge and "2" to bill payment. Clearing each grid first keeps repeated calls from adding
     * tiles twice. Each tile's image URL is serviceImageUrl followed by the entry's detailB.
     */
    public final void populateServices() {
        try {
            rechargeGrid.removeAllViews();
            for (ServiceOption option : (ArrayList<ServiceOption>) HomeActivity.serviceStatus) {
                if (option.enabled && option.detailC.equals("1")) {
                    View gridItem = LayoutInflater.from(requireContext()).inflate(R.layout.gridlayout_item, null);

                    ImageView imageView = gridItem.findViewById(R.id.imageView);
                    TextView textView = gridItem.findViewById(R.id.textView);

                    AppUtils.loadImage(requireContext(), imageView, ApiUrls.serviceImageUrl + option.detailB);
                    textView.setText(option.name);

                    gridItem.setOnClickListener(new ReloadClickListener(this, option, 0));

                    ViewUtils.applyClickEffect(gridItem);

                    // A weighted column spec with zero width makes the tiles in a row share its
                    // width equally.
                    GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                    param.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    param.width = 0;

                    rechargeGrid.addView(gridItem, param);
                }
            }

            // The card is hidden when no tile was added; nothing here shows it again, so it stays
            // hidden for this view.
            if (rechargeGrid.getChildCount() == 0) {
                cvRecharge.setVisibility(View.GONE);
            }

            billPaymentGrid.removeAllViews();
            for (ServiceOption option : (ArrayList<ServiceOption>) HomeActivity.serviceStatus) {
                if (option.enabled && option.detailC.equals("2")) {
                    View gridItem = LayoutInflater.from(requireContext()).inflate(R.layout.gridlayout_item, null);

                    ImageView imageView = gridItem.findViewById(R.id.imageView);
                    TextView textView = gridItem.findViewById(R.id.textView);

                    AppUtils.loadImage(requireContext(), imageView, ApiUrls.serviceImageUrl + option.detailB);
                    textView.setText(option.name);

                    gridItem.setOnClickListener(new ReloadClickListener(this, option, 1));

                    ViewUtils.applyClickEffect(gridItem);
                    GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                    param.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    param.width = 0;
                    billPaymentGrid.addView(gridItem, param);
                }
            }

            if (billPaymentGrid.getChildCount() == 0) {
                cvBillPayment.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An entry whose detailA equals ViewFlags.ONE's string opens MobilePrepaid, and any other
     * opens SelectOperator. The entry goes along as the "ServiceStatus" extra, which requires it
     * to be Serializable or Parcelable.
     */
    public static void openService(HomeFragment fragment, ServiceOption option) {
        Intent intent;
        if (option.detailA.equals(ViewFlags.ONE.toString())) {
            intent = new Intent(fragment.requireContext(), MobilePrepaid.class);
        } else {
            intent = new Intent(fragment.requireContext(), SelectOperator.class);
        }
        intent.putExtra("ServiceStatus", option);
        fragment.startActivity(intent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as a fragment view must be, since the framework adds it to
        // the container.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Reset for every new view, so the first balance reply after it also reloads home details.
        balanceLoaded = true;

        ivPhoto = view.findViewById(R.id.ivPhoto);

        memberNameView = view.findViewById(R.id.tvMemberName);

        addMoneyLayout = view.findViewById(R.id.add_money_layout);
        transactionHistoryLayout = view.findViewById(R.id.transaction_history_layout);
        walletSummaryLayout = view.findViewById(R.id.wallet_summary_layout);

        rechargeGrid = view.findViewById(R.id.glRecharge);

        carouselView = view.findViewById(R.id.carouselView);

        newsView = view.findViewById(R.id.tvNews);
        walletBalanceView = view.findViewById(R.id.tvWalletBalance);

        rechargeShimmer = view.findViewById(R.id.shimmer_layout);

        billPaymentGrid = view.findViewById(R.id.glBillPayment);

        billPaymentShimmer = view.findViewById(R.id.shimmer_layout_1);

        cvRecharge = view.findViewById(R.id.cvRecharge);
        cvBillPayment = view.findViewById(R.id.cvBillPayment);

        qrLayout = view.findViewById(R.id.qr_layout);
        // Kept hidden until the add-money options say QR is automatic.
        qrLayout.setVisibility(View.GONE);
        addMoneyFirstLoad = true;

        new ParsedApiRequest(requireContext(), requireActivity(), ApiUrls.addMoneyOptionsUrl, new HashMap<>(), this, true, 8).execute();

        addMoneyLayout.setOnClickListener(new NavigationClickListener(this, 0));

        transactionHistoryLayout.setOnClickListener(new NavigationClickListener(this, 1));
        walletSummaryLayout.setOnClickListener(new NavigationClickListener(this, 2));

        newsView.setOnClickListener(new NavigationClickListener(this, 3));

        qrLayout.setOnClickListener(new NavigationClickListener(this, 4));

        // A TextView marquee scrolls only while the view is selected.
        newsView.setSelected(true);

        ViewUtils.applyClickEffect(newsView,addMoneyLayout,transactionHistoryLayout,walletSummaryLayout,qrLayout);

        return view;
    }

    public final void showAddMoneyDialog(Boolean isUPIEnabled, String upiMsg, Boolean isUPIAppsEnabled, String upiAppsMsg,
                                   Boolean isGatewayEnabled, String gatewayMsg,
                                   Boolean cfStatus, Boolean cfAutoCollect, Boolean cfPnM, Boolean cfTnC, Boolean isCFEnabled,
                                   String cfCharges, String cfMinLimit, String cfMaxLimit, String cfGst, String cfGstAmount,
                                   Boolean isVPAAutomatic, String vpaMsg,
                                   Boolean isQRAutomatic, String qrAutomaticMsg) {
        // Ignored once the fragment is detached, because the dialog needs a live context.
        if (context != null) {
            // The first call after onCreateView only shows or hides the QR tile, then clears the
            // flag so later calls build the dialog.
            if (addMoneyFirstLoad) {
                if (isQRAutomatic) {
                    qrLayout.setVisibility(View.VISIBLE);

                    if (isQRAutomatic) {
                        upiId = qrAutomaticMsg;
                    }
                } else {
                    qrLayout.setVisibility(View.GONE);
                }

                addMoneyFirstLoad = false;
            } else {
                // Each payment tile follows its own flag, except the bank tile, which has no flag
                // here and is always shown.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View dialogView = inflater.inflate(R.layout.add_money_dialog, null);

                RoundRectView upiLayout = dialogView.findViewById(R.id.upi_layout);
                RoundRectView bankLayout = dialogView.findViewById(R.id.bank_layout);
                RoundRectView upiAppsLayout = dialogView.findViewById(R.id.upi_apps_layout);
                RoundRectView cfPaymentGatewayLayout = dialogView.findViewById(R.id.cf_payment_gateway_layout);
                RoundRectView cfVPALayout = dialogView.findViewById(R.id.cf_vpa_layout);

                TextView upiMsgView = dialogView.findViewById(R.id.tvUPIMsg);
                TextView bankMsgView = dialogView.findViewById(R.id.tvBankMsg);
                TextView upiAppsMsgView = dialogView.findViewById(R.id.tvUPIAppMsg);
                TextView cfPaymentGatewayMsgView = dialogView.findViewById(R.id.tvCFPaymentGatewayMsg);
                TextView cfVPAMsgView = dialogView.findViewById(R.id.tvCfVPAMsg);

                upiMsgView.setText(upiMsg);
                upiAppsMsgView.setText(upiAppsMsg);
                cfPaymentGatewayMsgView.setText(gatewayMsg);
                cfVPAMsgView.setText(vpaMsg);

                if (isUPIEnabled) {
                    upiLayout.setVisibility(View.VISIBLE);
                } else {
                    upiLayout.setVisibility(View.GONE);
                }

                if (isUPIAppsEnabled) {
                    upiAppsLayout.setVisibility(View.VISIBLE);
                } else {
                    upiAppsLayout.setVisibility(View.GONE);
                }

                if (isGatewayEnabled) {
                    cfPaymentGatewayLayout.setVisibility(View.VISIBLE);
                } else {
                    cfPaymentGatewayLayout.setVisibility(View.GONE);
                }

                if (isVPAAutomatic) {
                    cfVPALayout.setVisibility(View.VISIBLE);
                } else {
                    cfVPALayout.setVisibility(View.GONE);
                }

                builder.setView(dialogView);
                AlertDialog dialog = builder.create();
                // A transparent window background lets the dialog layout's rounded shapes show
                // without the default frame behind them.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();

                upiLayout.setOnClickListener(new PaymentOptionListener(dialog, context, 0));
                bankLayout.setOnClickListener(new PaymentOptionListener(dialog, context, 1));
                upiAppsLayout.setOnClickListener(new PaymentOptionListener(dialog, context, 2));
                cfPaymentGatewayLayout.setOnClickListener(new CashfreeLaunchListener(dialog, context,
                        cfStatus,cfPnM,cfTnC,isCFEnabled,cfAutoCollect,
                        cfGst,cfCharges,cfMinLimit,cfMaxLimit,cfGstAmount));
                cfVPALayout.setOnClickListener(new ActionClickListener(dialog, context,qrAutomaticMsg));

                ViewUtils.applyClickEffect(upiLayout, bankLayout, upiAppsLayout, cfPaymentGatewayLayout, cfVPALayout);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Holding the attached context lets callbacks check attachment by testing it for null.
        this.context = context;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        HashMap<String, String> params = new HashMap<>();

        // Set before the request on every resume so the reply goes to the balance branch of
        // showStatus.
        currentState = STATE_BALANCE;

        ApiRequest apiRequest = new ApiRequest(requireContext(), requireActivity(), ApiUrls.walletBalanceUrl, params, this, false);
        apiRequest.execute();
    }

}
