package com.fennotro.add_money;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.fennotro.data.MyReceiver;

import app.callbacks.ApiConfig;

import app.util.ApiUrls;
import app.util.AppItem;
import app.util.AppUtils;
import app.util.ResponseCodes;
import app.util.ResultCodes;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import ui.ViewUtils;

import androidx.core.content.ContextCompat;

public class AddMoney extends AppCompatActivity implements StatusCallback {

    /**
     * upiAppName and upiAppIcon are static, so every instance shares them, and they are not
     * assigned in this class; reports and the dialog use whatever values they hold.
     */
    public static String upiAppName = "";
    public static Drawable upiAppIcon;
    /**
     * Holds one of the STATE_ step codes below; compareTo is used so the Integer objects are
     * compared by value.
     */
    public Integer state = 0;
    public EditText amountInput;
    public TextView infoText;
    public Button payButton;
    public LinearLayout upiAppLayout;
    public ImageView appLogo;
    public TextView appNameText;

    /**
     * Step codes for state; the numbers only need to be distinct from each other.
     */
    public final Integer STATE_FETCH_ACCOUNT = 3;
    public final Integer STATE_FETCH_PAYEE = 7;
    public final Integer STATE_PAY_INITIATED = 5;
    public final Integer STATE_SUCCESS_REPORT = 4;
    public final Integer STATE_PENDING_REPORT = 6;
    public final Integer STATE_FAILED_REPORT = 9;

    /**
     * payeeVpa must be non-empty before a payment can start; it and the two fields below come from
     * the selected app or from the account reply.
     */
    public String payeeVpa = "";
    public String payeeName = "";
    public String bankId = "";
    /**
     * Plain-string minimum from the settings reply; it stays empty until that reply arrives, and
     * onPayAmountClick then treats it as 0.
     */
    public String minimumAmount = "";
    /**
     * Set from the remark reply and reused in every report, and also as the fallback utr_number.
     */
    public String remark = "";
    /**
     * When non-null, the UPI intent is pinned to this app's package.
     */
    public AppItem selectedUpiApp = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);

        getSupportActionBar().setTitle(R.string.add_money);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountInput = (EditText) findViewById(R.id.txtUPIAmount);
        infoText = (TextView) findViewById(R.id.text1);
        payButton = (Button) findViewById(R.id.btnPayAmount);
        upiAppLayout = (LinearLayout) findViewById(R.id.upiAppLayout);
        appLogo = (ImageView) findViewById(R.id.ivAppLogo);
        appNameText = (TextView) findViewById(R.id.tvAppName);

        // Shown only when a selected app arrives with the intent.
        upiAppLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        // If the UPIApp extra is present but holds null, no request is sent at all, so
        // minimumAmount stays empty and the info text is never set.
        if (intent.hasExtra("UPIApp")) {
            selectedUpiApp = (AppItem) intent.getSerializableExtra("UPIApp");
            if (selectedUpiApp != null) {
                upiAppLayout.setVisibility(View.VISIBLE);
                appNameText.setText(selectedUpiApp.name);
                AppUtils.loadImage(this, appLogo, ApiConfig.IMAGE_BASE_URL + selectedUpiApp.icon);
                payeeName = selectedUpiApp.payeeName;
                payeeVpa = selectedUpiApp.payeeVpa;
                bankId = selectedUpiApp.bankId;

                // state is set before the request starts so the reply is read by the settings
                // branch.
                state = STATE_FETCH_PAYEE;
                HashMap<String, String> hashMap = new HashMap<>();
                ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.FUND_REQUEST_SETTINGS, hashMap, this, true);
                apiRequest.execute();
            }
        } else {
            state = STATE_FETCH_ACCOUNT;
            HashMap<String, String> hashMap = new HashMap<>();
            ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.UPI_ACCOUNT_DETAILS, hashMap, this, true);
            apiRequest.execute();
        }

        ViewUtils.applyClickEffect(payButton);

    }

    @Override
    public final void showStatus(String result, boolean isError) {
        // isError is not read; each branch decides from result and the current state alone.
        if (state.compareTo(STATE_FETCH_ACCOUNT) == 0) {
            try {
                // If this reply cannot be parsed, the payee fields keep their earlier values and
                // the settings request still goes out.
                JSONObject jsonObject = new JSONObject(result);
                String bank = jsonObject.getString("name");
                payeeName = jsonObject.getString("ac_holder_name");
                payeeVpa = jsonObject.getString("upi_id");
                bankId = jsonObject.getString("id");
            } catch (Exception e) {
                e.printStackTrace();
            }

            state = STATE_FETCH_PAYEE;
            HashMap<String, String> hashMap = new HashMap<>();
            ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.FUND_REQUEST_SETTINGS, hashMap, this, true);
            apiRequest.execute();
        } else if (state.compareTo(STATE_FETCH_PAYEE) == 0) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                BigDecimal minAmount;
                // A missing or non-numeric fund_request_lock falls back to zero, meaning no
                // minimum; stripTrailingZeros with toPlainString turns "100.00" into "100".
                try {
                    minAmount = new BigDecimal(jsonObject.getString("fund_request_lock"));
                } catch (Exception e) {
                    minAmount = BigDecimal.ZERO;
                }
                minimumAmount = minAmount.stripTrailingZeros().toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs even when the outer parse failed, and then shows the earlier
            // minimumAmount, which may be empty.
            infoText.setText(getResources().getString(R.string.inst_1, minimumAmount));
        } else if (state.compareTo(STATE_PAY_INITIATED) == 0) {
            // An ERROR code means no remark was issued; any other result is used whole as the
            // remark token.
            if (result.equals(ResultCodes.ERROR.toString())) {
                int defaultType = ResponseCodes.DEFAULT_TYPE;
                AppUtils.showToast(this, getResources().getString(R.string.unable_to_fetch_remark));
            } else {
                // The note joins the customer display id and the token with a dot, so an id C12
                // and a result 789 give "C12.789".
                String note = AppUtils.session.customerDisplayId + "." + result;
                remark = note;

                String amount = amountInput.getText().toString().trim();
                // The amount is read again from the field and rounded half-up to two places:
                // 150.005 becomes 150.01 and 150 becomes "150.00".
                BigDecimal amt = new BigDecimal(amount);
                amt = amt.setScale(2, RoundingMode.HALF_UP);
                amount = amt.toPlainString();

                // The current epoch milliseconds serve as this payment's tr value.
                String time = Long.toString(System.currentTimeMillis());

                // appendQueryParameter percent-encodes each value, so spaces or symbols in the
                // payee name or note stay intact; pa, pn, tn, am and cu carry the payee address,
                // payee name, note, amount and currency.
                String finalUrl = new Uri.Builder()
                        .scheme("upi")
                        .authority("pay")
                        .appendQueryParameter("mode", "04")
                        .appendQueryParameter("pa", payeeVpa)
                        .appendQueryParameter("pn", payeeName)
                        .appendQueryParameter("orgid", "000000")
                        .appendQueryParameter("tr", time)
                        .appendQueryParameter("tn", note)
                        .appendQueryParameter("am", amount)
                        .appendQueryParameter("cu", "INR")
                        .build()
                        .toString();

                // Android 12 and later require a PendingIntent to state its mutability, so
                // FLAG_MUTABLE is added only on those versions.
                int flag = PendingIntent.FLAG_UPDATE_CURRENT;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    flag |= PendingIntent.FLAG_MUTABLE;
                }
                // The chooser reports the picked app through this broadcast's IntentSender, which
                // goes to MyReceiver.
                Intent callBackIntent = new Intent(this, MyReceiver.class);
                PendingIntent callbackIntent = PendingIntent.getBroadcast(this, 0, callBackIntent, flag);

                Intent upiIntent = new Intent();
                upiIntent.setAction(Intent.ACTION_VIEW);
                upiIntent.setData(Uri.parse(finalUrl));
                // With a selected app the intent targets that package only, so the chooser offers
                // no other app.
                if (selectedUpiApp != null) {
                    upiIntent.setPackage(selectedUpiApp.packageName);
                }
                Intent chooser = Intent.createChooser(upiIntent, getResources().getString(R.string.pay_with),
                        callbackIntent.getIntentSender());
                if (chooser.resolveActivity(getPackageManager()) != null) {
                    // Request code 0 is the only one onActivityResult acts on.
                    startActivityForResult(chooser, 0);
                } else {
                    int defaultType = ResponseCodes.DEFAULT_TYPE;
                    AppUtils.showToast(this, getResources().getString(R.string.no_upi_app_found));
                }
            }
        } else if (state.compareTo(STATE_SUCCESS_REPORT) == 0) {
            // A reply other than SUCCESS or FAILURE shows no dialog at all.
            if (result.equals(ResultCodes.SUCCESS.toString())) { // Success
                // Show Success Message
                showStatusDialog(getResources().getString(R.string.money_added_to_wallet_successfully), "SUCCESS");
            } else if (result.equals(ResultCodes.FAILURE.toString())) {
                // Show Failed Message
                showStatusDialog(getResources().getString(R.string.failed_to_add_money_to_wallet), "FAILED");
            }
        } else if (state.compareTo(STATE_PENDING_REPORT) == 0) {
            // For a pending payment both server outcomes show a pending dialog; only the message
            // text differs.
            if (result.equals(ResultCodes.SUCCESS.toString())) { // Success
                // Show Pending Message
                showStatusDialog(getResources().getString(R.string.txn_pending), "PENDING");
            } else if (result.equals(ResultCodes.FAILURE.toString())) {
                showStatusDialog(getResources().getString(R.string.txn_pending_1), "PENDING");
            }
        } else if (state.compareTo(STATE_FAILED_REPORT) == 0) {
            // For a failed payment either server outcome shows the failed dialog; any other reply
            // shows nothing.
            if (result.equals(ResultCodes.SUCCESS.toString()) || result.equals(ResultCodes.FAILURE.toString())) {
                showStatusDialog(getResources().getString(R.string.txn_failed), "FAILED");
            }
        }
    }

    /**
     * Text that cannot be parsed counts as 0 and is rejected, and a minimum that cannot be parsed
     * counts as 0. With a minimum of "100", input 99.5 fails with the inst_1 message and 100
     * passes.
     */
    public void onPayAmountClick(View view) {
        String amount1 = amountInput.getText().toString().trim();
        Double amount;
        try {
            amount = Double.parseDouble(amount1);
        } catch (Exception e) {
            amount = 0.0;
        }

        Double fund_request_amount;
        try {
            fund_request_amount = Double.parseDouble(minimumAmount);
        } catch (Exception e) {
            fund_request_amount = 0.0;
        }

        Boolean valid = true;
        if (amount.compareTo(0.0) <= 0) {
            valid = false;
            amountInput.setError(getResources().getString(R.string.please_enter_amount));
            amountInput.requestFocus();
        } else if (amount.compareTo(fund_request_amount) < 0) {
            valid = false;
            amountInput.setError(getResources().getString(R.string.inst_1, minimumAmount));
            amountInput.requestFocus();
        } else {
            // payeeVpa is checked only once the amount has passed both checks.
            if (payeeVpa.equals("")) {
                valid = false;
                int defaultType = ResponseCodes.DEFAULT_TYPE;
                AppUtils.showToast(this, getResources().getString(R.string.payee_details_not_found));
            }
        }
        if (valid) {

            // state is switched before the remark request so its reply takes the payment branch.
            state = STATE_PAY_INITIATED;
            HashMap<String, String> hashMap = new HashMap<>();
            ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.GENERATE_REMARK, hashMap, this, true);
            apiRequest.execute();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK and the code 11 are accepted; any other code, such as RESULT_CANCELED, reports
        // nothing and leaves state at STATE_PAY_INITIATED.
        if ((requestCode == 0) && ((RESULT_OK == resultCode) || (resultCode == 11))) {
            if (data != null) {
                // A null response is turned into "discard" by parseUpiResponse; like "nothing"
                // below, it has no '=' and so ends in reportFailure.
                String response = data.getStringExtra("response");
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add(response);
                parseUpiResponse(dataList);
            } else {
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add("nothing");
                parseUpiResponse(dataList);
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Reads only the first list entry, expected as key=value pairs joined by '&'. Keys match
     * case-insensitively and the status is lower-cased, so
     * "txnId=AB1&Status=SUCCESS&ApprovalRefNo=998" gives status "success" and approvalRefNo "998".
     */
    public final void parseUpiResponse(ArrayList<String> response) {
        String responseText = response.get(0);
        String[] strings = (responseText == null ? "discard" : responseText).split("&");

        String txnId = "";
        String approvalRefNo = "";
        String status = "";
        String txnRef = "";
        String Error = "";
        for (int i = 0; i < strings.length; i++) {
            String str = strings[i];
            // Only arr[1] is kept; a part with no '=' or with an empty value such as "Status="
            // splits to one element, because split drops trailing empty strings, and marks the
            // reply as cancelled.
            String[] arr = str.split("=");
            if (arr.length >= 2) {
                if (arr[0].toLowerCase().equals("Status".toLowerCase())) {
                    status = arr[1].toLowerCase();
                } else if (arr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase())) {
                    approvalRefNo = arr[1];
                } else if (arr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                    txnRef = arr[1];
                } else if (arr[0].toLowerCase().equals("txnId".toLowerCase())) {
                    txnId = arr[1];
                }
            } else {
                Error = "Payment cancelled by user.";
            }
        }
        // The literal text "null" sent by an app is cleared to an empty string.
        if (approvalRefNo.equals(null) || approvalRefNo.equals("null")) {
            approvalRefNo = "";
        }
        if (txnId.equals(null) || txnId.equals("null")) {
            txnId = "";
        }
        if (txnRef.equals(null) || txnRef.equals("null")) {
            txnRef = "";
        }

        // Without an approval reference the remark is sent as utr_number instead.
        if (approvalRefNo.equals("")) {
            approvalRefNo = remark;
        }

        // success reports txn_status 1 and pending reports 2; failure, cancellation and any
        // unknown reply all go to reportFailure with 3.
        if (status.equals("success")) {
            //Success
            HashMap<String, String> hashMap = new HashMap<>();
            // Every value goes through AppUtils.encrypt; the amount is the field's trimmed text,
            // not the two-decimal value put in the UPI link.
            hashMap.put("to_bank", AppUtils.encrypt(bankId));
            hashMap.put("utr_number", AppUtils.encrypt(approvalRefNo));
            hashMap.put("amount", AppUtils.encrypt(amountInput.getText().toString().trim()));
            hashMap.put("upi_txn_id", AppUtils.encrypt(txnId));
            hashMap.put("upi_ref_id", AppUtils.encrypt(txnRef));
            hashMap.put("remark", AppUtils.encrypt(remark));
            hashMap.put("txn_status", AppUtils.encrypt("1"));
            hashMap.put("upi_app_name", AppUtils.encrypt(upiAppName));

            state = STATE_SUCCESS_REPORT;
            ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.ADD_MONEY_REQUEST, hashMap, this, true);
            apiRequest.execute();
        } else if (status.equals("submitted")) {
            //Pending
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("to_bank", AppUtils.encrypt(bankId));
            hashMap.put("utr_number", AppUtils.encrypt(approvalRefNo));
            hashMap.put("amount", AppUtils.encrypt(amountInput.getText().toString().trim()));
            hashMap.put("upi_txn_id", AppUtils.encrypt(txnId));
            hashMap.put("upi_ref_id", AppUtils.encrypt(txnRef));
            hashMap.put("remark", AppUtils.encrypt(remark));
            hashMap.put("txn_status", AppUtils.encrypt("2"));
            hashMap.put("upi_app_name", AppUtils.encrypt(upiAppName));

            state = STATE_PENDING_REPORT;
            ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.ADD_MONEY_REQUEST, hashMap, this, true);
            apiRequest.execute();
        } else if (status.equals("failure")) {
            //Failure
            reportFailure(approvalRefNo, txnId, txnRef);
        } else if ("Payment cancelled by user.".equals(Error)) {
            //Cancelled
            reportFailure(approvalRefNo, txnId, txnRef);
        } else {
            //Innocuous
            reportFailure(approvalRefNo, txnId, txnRef);
        }
    }

    /**
     * Sends the same fields as the success and pending reports with txn_status 3, so the server's
     * reply is read by the failed-report branch.
     */
    public final void reportFailure(String approvalRefNo, String txnId, String txnRef) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("to_bank", AppUtils.encrypt(bankId));
        hashMap.put("utr_number", AppUtils.encrypt(approvalRefNo));
        hashMap.put("amount", AppUtils.encrypt(amountInput.getText().toString().trim()));
        hashMap.put("upi_txn_id", AppUtils.encrypt(txnId));
        hashMap.put("upi_ref_id", AppUtils.encrypt(txnRef));
        hashMap.put("remark", AppUtils.encrypt(remark));
        hashMap.put("txn_status", AppUtils.encrypt("3"));
        hashMap.put("upi_app_name", AppUtils.encrypt(upiAppName));

        state = STATE_FAILED_REPORT;
        ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.ADD_MONEY_REQUEST, hashMap, this, true);
        apiRequest.execute();
    }

    /**
     * status must be SUCCESS, FAILED or PENDING to set an icon; any other text leaves the layout's
     * default image.
     */
    public final void showStatusDialog(String message, String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View v = LayoutInflater.from(this).inflate(R.layout.add_money_status_dialog, null);

        TextView tvMessage = v.findViewById(R.id.tvMessage);
        TextView tvPayeeName = v.findViewById(R.id.tvPayeeName);
        TextView tvUPIID = v.findViewById(R.id.tvUPIID);
        TextView tvAmount = v.findViewById(R.id.tvAmount);
        TextView tvAppName = v.findViewById(R.id.tvAppName);

        ImageView ivIcon = v.findViewById(R.id.ivOperator);
        ImageView ivUpiAppIcon = v.findViewById(R.id.ivAppIcon);

        Button btnOk = v.findViewById(R.id.btnOk);

        tvMessage.setText(message);
        if (status.equals("SUCCESS")) {
            ivIcon.setImageResource(R.drawable.ic_baseline_check_circle_24);
            ivIcon.setColorFilter(ContextCompat.getColor(this, R.color.green));
        } else if (status.equals("FAILED")) {
            ivIcon.setImageResource(R.drawable.ic_baseline_cancel_24);
            ivIcon.setColorFilter(ContextCompat.getColor(this, android.R.color.holo_red_dark));
        } else if (status.equals("PENDING")) {
            ivIcon.setImageResource(R.drawable.ic_baseline_access_time_24);
            ivIcon.setColorFilter(ContextCompat.getColor(this, R.color.yellow));
        }
        tvPayeeName.setText(payeeName);
        tvUPIID.setText(payeeVpa);
        tvAmount.setText(amountInput.getText().toString().trim());

        tvAppName.setText(upiAppName);
        // upiAppIcon is static and may still be null, which leaves this image empty.
        ivUpiAppIcon.setImageDrawable(upiAppIcon);

        builder.setView(v);
        // Back presses and outside touches cannot close the dialog, so the OK button's handler is
        // the only way out.
        builder.setCancelable(false);

        Dialog dialog = builder.create();
        dialog.show();

        btnOk.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(2, this, dialog));
        ViewUtils.applyClickEffect(btnOk);
    }
}
