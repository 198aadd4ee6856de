package com.fennotro.add_money.cashfree;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;
import androidx.appcompat.widget.ParsedApiRequest;

import callbacks.TokenCallback;
import callbacks.VpaCallback;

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

public class AddMoneyCashfreeVPA extends AppCompatActivity implements StatusCallback, TokenCallback, VpaCallback {
    public EditText amountInput;
    public Button payButton;

    public TextView balanceText;
    public TextView vpaText;

    public String minimumAmount = "";

    /**
     * Only the balance code exists here, and showStatus ignores replies while requestType holds
     * any other value.
     */
    public Integer requestType = 0;
    public final Integer balanceRequestCode = 1;

    public String vpa = "";
    public String token = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_cashfree_vpa);

        getSupportActionBar().setTitle(R.string.add_money);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountInput = findViewById(R.id.txtUPIAmount);
        payButton = findViewById(R.id.btnPayAmount);

        balanceText = findViewById(R.id.text1);
        vpaText = findViewById(R.id.tvVPA);

        ViewUtils.applyClickEffect(payButton);

        Intent intent = getIntent();
        // Without a "vpa" extra neither branch runs, so the VPA field stays empty and payment is
        // refused with vpa_not_found.
        if(intent.hasExtra("vpa")) {
            vpa = intent.getStringExtra("vpa");
            // The literal "null" is treated as absent, the same as an empty string.
            if(!vpa.equals("") && !vpa.equals("null"))
                vpaText.setText(vpa);
            else {
                final HashMap<String, String> params = new HashMap<>();
                // The activity is passed as the callbacks; onTokenReceived is where the follow-up
                // VPA request is made.
                ParsedApiRequest apiRequest = new ParsedApiRequest(this, this, ApiUrls.customerSupportUrl, params, this, true, 2);
                apiRequest.execute();
            }
        }

        requestType = balanceRequestCode;
        final HashMap<String, String> params = new HashMap<>();
        ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.balanceUrl, params, this, true);
        apiRequest.execute();
    }

    public void onPayAmountClick(View view) {
        // Non-numeric input becomes 0.0, and a minimumAmount of "" before the balance reply means
        // no minimum applies.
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

        boolean isValid;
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
            // Reached only once the amount passes; a blank VPA field blocks payment with a toast.
            if(FormUtils.textEquals(vpaText, "")) {
                isValid = false;
                AppUtils.showToast(this, getResources().getString(R.string.vpa_not_found));
            }
            else
                isValid = true;
        }

        if(isValid) {
            Uri uri = Uri.parse("upi://pay").buildUpon()
                    .appendQueryParameter("pa", vpaText.getText().toString().trim())
                    .appendQueryParameter("pn", AppUtils.session.firstName + " " + AppUtils.session.lastName)
                    .appendQueryParameter("am", amountInput.getText().toString().trim())
                    .build();

            Intent upiPayIntent = new Intent();
            upiPayIntent.setAction(Intent.ACTION_VIEW);
            upiPayIntent.setData(uri);

            // Wraps the intent in a chooser so that the user picks the UPI app; request code 0
            // identifies its result in onActivityResult.
            Intent chooser = Intent.createChooser(upiPayIntent, getResources().getString(R.string.pay_with));

            // resolveActivity returns null when nothing handles the intent, and a toast then
            // replaces the launch.
            if (null != chooser.resolveActivity(getPackageManager())) {
                startActivityForResult(chooser, 0);
            }
            else {
                AppUtils.showToast(this, getResources().getString(R.string.no_upi_app_found));
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void showStatus(String result, boolean isError) {
        // Error replies are ignored, leaving minimumAmount unchanged.
        if(!isError) {
            if(requestType.compareTo(balanceRequestCode) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    BigDecimal fundRequestLock;
                    try {
                        fundRequestLock = new BigDecimal(jsonObject.getString("fund_request_lock"));
                    }
                    catch (Exception e) {
                        fundRequestLock = BigDecimal.ZERO;
                    }
                    // For example, "250.00" becomes "250", and a missing field becomes "0".
                    minimumAmount = fundRequestLock.stripTrailingZeros().toPlainString();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                balanceText.setText(getResources().getString(R.string.inst_1, minimumAmount));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // Result code 11 is accepted alongside RESULT_OK; any other result leaves the screen
            // open without a message.
            if ((RESULT_OK == resultCode) || (resultCode == 11)) {
                if (data != null) {
                    String response = data.getStringExtra("response");
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(response);
                    handlePaymentResponse(dataList);
                }
                else {
                    // With no data, the placeholder "nothing" contains no "=", so no status is
                    // found and the screen stays open.
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add("nothing");
                    handlePaymentResponse(dataList);
                }
            }
        }
    }

    public final void handlePaymentResponse(ArrayList<String> response) {
        String payStatus = "";
        String resArray = response.get(0);
        // A null response, such as a missing "response" extra, becomes "discard", which likewise
        // yields no status.
        if (resArray == null) resArray = "discard";

        // The UPI app answers with key=value pairs separated by '&'
        String[] equalStr = resArray.split("&");
        for (int i = 0; i < equalStr.length; i++) {
            // For example, "a=1&Status=SUCCESS" splits into "a=1" and "Status=SUCCESS". The key
            // match ignores case, so payStatus becomes "success". A later Status pair overwrites
            // an earlier one, and a value containing "=" keeps only the part before the next "=".
            String[] result = equalStr[i].split("=");
            if (result.length >= 2) {
                if (result[0].toLowerCase().equals(("Status").toLowerCase())) {
                    payStatus = result[1].toLowerCase();
                }
            }
        }

        // Only "success" or "submitted" closes the screen; a failure status leaves it open
        // silently.
        if(payStatus.equals("success") || payStatus.equals("submitted"))
            finish();
    }

    @Override
    public void onTokenReceived(String token) {
        this.token = token;
        final HashMap<String, String> params = new HashMap<>();
        // The stored token is encrypted by AppUtils before it is sent.
        params.put("token", AppUtils.encrypt(this.token));
        ParsedApiRequest apiRequest = new ParsedApiRequest(this, this, ApiUrls.vpaUrl, params, this, true, 3);
        apiRequest.execute();
    }

    @Override
    public void onVpaReceived(String vpa) {
        vpaText.setText(vpa);
    }
}
