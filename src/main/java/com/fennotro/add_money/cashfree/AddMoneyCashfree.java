/*
 * Lets the user top up money through the Cashfree drop checkout. onCreate requests the balance
 * endpoint, builds the payment mode list from boolean and message extras of the starting intent,
 * and registers this activity as the gateway's checkout callback. onPayAmountClick checks the
 * typed amount against minimumAmount and a chosen list row, then posts the amount to the payment
 * endpoint. Both replies reach showStatus, which tells them apart by requestType: the first sets
 * minimumAmount, and the second opens a checkout session limited to the chosen mode. The gateway's
 * verify and failure callbacks end the flow.
 */
package com.fennotro.add_money.cashfree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.cashfree.pg.api.CFPaymentGatewayService;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import paymentmode.PaymentModeAdapter;
import paymentmode.PaymentModeItem;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;

import ui.ViewUtils;
import forms.FormUtils;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AddMoneyCashfree extends AppCompatActivity implements StatusCallback, CFCheckoutResponseCallback {
    public EditText amountInput;
    public Button payButton;
    public TextView balanceText;
    public ListView paymentModesList;

    /**
     * Minimum top-up as a plain decimal string, set from the balance reply. It stays "" until
     * then, and onPayAmountClick reads an unparseable value as 0.0, so no minimum applies before
     * the reply arrives.
     */
    public String minimumAmount = "";
    /**
     * Tells showStatus which reply it is handling. It must be set before each request is executed,
     * since it is the only thing that separates the balance reply from the payment reply.
     */
    public Integer requestType = 0;
    public final Integer balanceRequestCode = 1;
    public final Integer paymentRequestCode = 2;

    /**
     * Each flag comes from a matching boolean intent extra and defaults to false, so a mode is
     * listed only when the caller passes true for it.
     */
    public Boolean netBankingEnabled = false;
    public Boolean debitCardEnabled = false;
    public Boolean upiEnabled = false;
    public Boolean walletEnabled = false;
    public Boolean creditCardEnabled = false;

    /**
     * Per-mode text shown in the list row, read from the *_msg extras; a missing extra leaves "".
     */
    public String upiMessage = "";
    public String netBankingMessage = "";
    public String creditCardMessage = "";
    public String debitCardMessage = "";
    public String walletMessage = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_cashfree);

        getSupportActionBar().setTitle(R.string.add_money);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountInput = findViewById(R.id.txtUPIAmount);
        payButton = findViewById(R.id.btnPayAmount);
        balanceText = findViewById(R.id.text1);
        paymentModesList = findViewById(R.id.lvPaymentModes);

        ViewUtils.applyClickEffect(payButton);

        // Set before executing so that the reply is parsed as balance data.
        requestType = balanceRequestCode;
        final HashMap<String, String> params = new HashMap<>();
        // The activity is passed as the status callback, and showStatus reads the reply according
        // to requestType.
        ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.balanceUrl, params, this, true);
        apiRequest.execute();

        Intent intent = getIntent();
        if(intent.hasExtra("upi"))
            upiEnabled = intent.getBooleanExtra("upi", false);
        if(intent.hasExtra("credit_card"))
            creditCardEnabled = intent.getBooleanExtra("credit_card", false);
        if(intent.hasExtra("debit_card"))
            debitCardEnabled = intent.getBooleanExtra("debit_card", false);
        if(intent.hasExtra("netbanking"))
            netBankingEnabled = intent.getBooleanExtra("netbanking", false);
        if(intent.hasExtra("wallet"))
            walletEnabled = intent.getBooleanExtra("wallet", false);

        if(intent.hasExtra("upi_msg"))
            upiMessage = intent.getStringExtra("upi_msg");
        if(intent.hasExtra("nb_msg"))
            netBankingMessage = intent.getStringExtra("nb_msg");
        if(intent.hasExtra("cc_msg"))
            creditCardMessage = intent.getStringExtra("cc_msg");
        if(intent.hasExtra("dc_msg"))
            debitCardMessage = intent.getStringExtra("dc_msg");
        if(intent.hasExtra("wallet_msg"))
            walletMessage = intent.getStringExtra("wallet_msg");

        // Row order is fixed here: UPI, net banking, credit card, debit card, wallet. The first
        // number in each item is the mode id that showStatus later maps to a Cashfree mode: 7 net
        // banking, 8 wallet, 9 UPI, and 10 or 11 card.
        ArrayList<PaymentModeItem> paymentModeItems = new ArrayList<>();
        if(upiEnabled)
            paymentModeItems.add(new PaymentModeItem(9, R.drawable.ic_upi_icon, R.string.upi, upiMessage));
        if(netBankingEnabled)
            paymentModeItems.add(new PaymentModeItem(7, R.drawable.ic_baseline_account_balance_24, R.string.netbanking, netBankingMessage));
        if(creditCardEnabled)
            paymentModeItems.add(new PaymentModeItem(10, R.drawable.ic_baseline_credit_card_24, R.string.credit_card, creditCardMessage));
        if(debitCardEnabled)
            paymentModeItems.add(new PaymentModeItem(11, R.drawable.ic_baseline_credit_card_24, R.string.debit_card, debitCardMessage));
        if(walletEnabled)
            paymentModeItems.add(new PaymentModeItem(8, R.drawable.ic_baseline_account_balance_wallet_24, R.string.wallet, walletMessage));

        PaymentModeAdapter paymentModeAdapter = new PaymentModeAdapter(this, paymentModeItems);
        paymentModesList.setAdapter(paymentModeAdapter);

        try {
            // Registers this activity so that onPaymentVerify and onPaymentFailure receive
            // checkout outcomes. A CFException here is only logged, and the screen still opens.
            CFPaymentGatewayService.getInstance().setCheckoutCallback(this);
        } catch (CFException e) {
            e.printStackTrace();
        }
    }

    public void onPayAmountClick(View view) {
        // Empty or non-numeric input such as "abc" leaves amount at 0.0, which the first check
        // reports as please_enter_amount.
        Double amount = 0.0;
        try {
            amount = Double.parseDouble(amountInput.getText().toString().trim());
        }
        catch (Exception e) {}

        Double minAmount = 0.0;
        try {
            minAmount = Double.parseDouble(minimumAmount);
        }
        catch (Exception e) {}

        // -1 means no row is selected, and it stays -1 when the list has no adapter.
        int selectedPosition = -1;
        PaymentModeAdapter paymentModeAdapter = (PaymentModeAdapter) paymentModesList.getAdapter();
        if (paymentModeAdapter != null)
            selectedPosition = paymentModeAdapter.selectedPosition;

        boolean isValid;
        // Checks run in order and stop at the first failure: a positive amount, then at least the
        // minimum, then a selected mode. For example, minimum "100" with input "50" fails the
        // second check and shows inst_1 with "100", while input "150" with no row selected shows a
        // toast instead.
        if(amount.compareTo(0.0) <= 0) {
            isValid = false;
            amountInput.setError(getResources().getString(R.string.please_enter_amount));
            amountInput.requestFocus();
        }
        else if(amount.compareTo(minAmount) < 0) {
            isValid = false;
            amountInput.setError(getResources().getString(R.string.inst_1, minimumAmount));
            amountInput.requestFocus();
        }
        else {
            if(selectedPosition < 0) {
                isValid = false;
                AppUtils.showToast(this, getResources().getString(R.string.please_select_payment_mode));
            }
            else
                isValid = true;
        }

        if(isValid) {
            HashMap<String, String> params = new HashMap<>();
            // FormUtils fills the "amount" parameter from the field itself, not from the parsed
            // double.
            FormUtils.putEncryptedText(amountInput, params, "amount");
            // Switches requestType so that the reply is handled as a payment order.
            requestType = paymentRequestCode;
            ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.paymentUrl, params, this, true);
            apiRequest.execute();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void showStatus(String result, boolean isError) {
        // compareTo on the boxed Integer fields compares values, not object identity.
        if(requestType.compareTo(balanceRequestCode) == 0) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                BigDecimal fundRequestLock;
                // A missing or non-numeric fund_request_lock falls back to zero instead of
                // abandoning the whole reply.
                try {
                    fundRequestLock = new BigDecimal(jsonObject.getString("fund_request_lock"));
                }
                catch (Exception e) {
                    fundRequestLock = BigDecimal.ZERO;
                }
                // stripTrailingZeros plus toPlainString drop trailing fraction zeros without
                // scientific notation. For example, "100.50" becomes "100.5", "100.00" becomes
                // "100", and the zero fallback becomes "0".
                minimumAmount = fundRequestLock.stripTrailingZeros().toPlainString();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if the JSON failed to parse, in which case the previous minimumAmount,
            // possibly "", is shown.
            balanceText.setText(getResources().getString(R.string.inst_1, minimumAmount));
        }
        else if(requestType.compareTo(paymentRequestCode) == 0) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only status "1" opens checkout; any other status shows the server's message as a
                // toast.
                if(jsonObject.getString("status").equals("1")) {
                    jsonObject = jsonObject.getJSONObject("data");

                    String env = jsonObject.getString("env");
                    String orderToken = jsonObject.getString("token");
                    String orderId = jsonObject.getString("order_id");

                    // Only env "test" selects the sandbox; any other value uses production.
                    CFSession.Environment cfEnvironment = env.equals("test") ? CFSession.Environment.SANDBOX : CFSession.Environment.PRODUCTION;
                    CFSession cfSession = new CFSession.CFSessionBuilder()
                            .setEnvironment(cfEnvironment)
                            .setOrderToken(orderToken)
                            .setOrderId(orderId)
                            .build();

                    // Map the selected list entry's mode id to the Cashfree payment mode
                    CFPaymentComponent.CFPaymentModes cfPaymentMode;
                    // Reads whichever row is selected when the reply arrives, not a copy taken at
                    // click time.
                    PaymentModeAdapter paymentModeAdapter = (PaymentModeAdapter) paymentModesList.getAdapter();
                    switch (((PaymentModeItem) paymentModeAdapter.getItem(paymentModeAdapter.selectedPosition)).modeId) {
                        case 7:
                            cfPaymentMode = CFPaymentComponent.CFPaymentModes.NB;
                            break;
                        case 8:
                            cfPaymentMode = CFPaymentComponent.CFPaymentModes.WALLET;
                            break;
                        case 9:
                            cfPaymentMode = CFPaymentComponent.CFPaymentModes.UPI;
                            break;
                        case 10:
                        case 11:
                            cfPaymentMode = CFPaymentComponent.CFPaymentModes.CARD;
                            break;
                        // Any other mode id yields null, which is passed to add as it is.
                        default:
                            cfPaymentMode = null;
                            break;
                    }
                    CFPaymentComponent cfPaymentComponent = new CFPaymentComponent.CFPaymentComponentBuilder()
                            .add(cfPaymentMode)
                            .build();

                    // Colours the checkout bars and buttons with the app's theme colour string and
                    // white text, and uses black for primary and secondary text.
                    CFTheme cfTheme = new CFTheme.CFThemeBuilder()
                            .setNavigationBarBackgroundColor(getResources().getString(R.string.theme_color))
                            .setNavigationBarTextColor("#FFFFFF")
                            .setButtonBackgroundColor(getResources().getString(R.string.theme_color))
                            .setButtonTextColor("#FFFFFF")
                            .setPrimaryTextColor("#000000")
                            .setSecondaryTextColor("#000000")
                            .build();

                    CFDropCheckoutPayment cfDropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                            .setSession(cfSession)
                            .setCFUIPaymentModes(cfPaymentComponent)
                            .setCFNativeCheckoutUITheme(cfTheme)
                            .build();

                    CFPaymentGatewayService gatewayService = CFPaymentGatewayService.getInstance();
                    // Starts checkout from this activity; the outcome arrives through the callback
                    // registered in onCreate.
                    gatewayService.doPayment(this, cfDropCheckoutPayment);
                }
                else
                    AppUtils.showToast(this, jsonObject.getString("message"));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPaymentVerify(String s) {
        // A verified payment shows a confirmation and closes the screen.
        AppUtils.showToast(this, getResources().getString(R.string.amount_added_successfully));
        finish();
    }

    @Override
    public void onPaymentFailure(CFErrorResponse cfErrorResponse, String s) {
        // On failure the screen stays open with the gateway's message, so the user can try again.
        AppUtils.showToast(this, cfErrorResponse.getMessage());
    }
}
