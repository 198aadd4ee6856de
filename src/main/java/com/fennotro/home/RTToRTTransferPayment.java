/*
 * Collects an amount and a remark for a transfer to the retailer chosen on RTToRTTransfer, and
 * submits them to the internal-transfer endpoint. onCreate fills the recipient card from six
 * intent extras and starts a wallet-balance fetch whose value arrives in onMessage as text.
 * onTransferClick later parses that shown text to check the amount. The server's JSON reply is
 * read in showStatus, and a status of "1" returns RESULT_OK, which makes the calling screen close
 * as well.
 */
package com.fennotro.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import images.ImageDownloadTask;

import com.google.android.material.textfield.TextInputEditText;

import app.callbacks.ApiConfig;

import app.work.ApiRequestTask;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.BalanceListener;
import app.util.StatusCallback;

import forms.FormUtils;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;
import text.StringBuilderUtils;

public class RTToRTTransferPayment extends AppCompatActivity implements BalanceListener, StatusCallback {

    public ImageView photoImage;
    public TextView businessNameText, retailerNameText, displayIdText, mobileNumberText, walletBalanceText;
    public TextInputEditText amountInput, remarkInput;

    /**
     * Set only when all six extras are present; submitTransfer encrypts it as the recipient id.
     */
    public String retailerId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtto_rttransfer_payment);
        getSupportActionBar().setTitle(R.string.internal_payment_transfer);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        photoImage = findViewById(R.id.ivPhoto);
        businessNameText = findViewById(R.id.tvBusinessName);
        retailerNameText = findViewById(R.id.tvRetailerName);
        displayIdText = findViewById(R.id.tvDisplayID);
        mobileNumberText = findViewById(R.id.tvMobileNumber);
        amountInput = findViewById(R.id.txtAmount);
        remarkInput = findViewById(R.id.txtRemark);
        walletBalanceText = findViewById(R.id.tvWalletBalance);

        Intent intent = getIntent();
        // All six keys must be there; otherwise the card keeps its layout values and retailerId
        // stays null.
        if (intent.hasExtra("RetailerID") && intent.hasExtra("RetailerName") && intent.hasExtra("DisplayID") && intent.hasExtra("BusinessName") && intent.hasExtra("ProfileImage") && intent.hasExtra("MobileNumber")) {
                retailerId = intent.getStringExtra("RetailerID");
                businessNameText.setText(intent.getStringExtra("BusinessName"));
                displayIdText.setText(intent.getStringExtra("DisplayID"));
                businessNameText.setText(intent.getStringExtra("BusinessName"));
                mobileNumberText.setText(intent.getStringExtra("MobileNumber"));
                retailerNameText.setText(intent.getStringExtra("RetailerName"));
                String profileImage = intent.getStringExtra("ProfileImage");
                // The profile image file name is appended to the image base URL, and the download
                // task receives this activity.
                new ImageDownloadTask(this).execute(StringBuilderUtils.concat(ApiConfig.IMAGE_BASE_URL, profileImage));
        }

        // Fetches the wallet balance, which arrives in onMessage; the amount check below
        // reads that shown text.
        new ApiRequestTask(this, this, this, false, 4).start();
    }

    /**
     * Both the amount and the shown balance are parsed as BigDecimal, and anything unparsable
     * becomes zero. So an empty or non-numeric amount fails the first check, and if the balance
     * has not yet been shown, any positive amount fails the second.
     */
    public void onTransferClick(View view) {
        String amt = amountInput.getText().toString().trim();
        BigDecimal amount;
        try {
            amount =  new BigDecimal(amt);
        }  catch (Exception e) {
            amount = BigDecimal.ZERO;
        }

        BigDecimal walletBalance;
        try {
            walletBalance =  new BigDecimal(walletBalanceText.getText().toString().trim());
        }  catch (Exception e) {
            walletBalance = BigDecimal.ZERO;
        }

        Boolean cancel = false;
        View focusView = null;

        // Zero or negative amounts, such as "0" or "-5", are refused with an error on the amount
        // field.
        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            cancel = false;
            focusView = amountInput;
            amountInput.setError(getResources().getString(R.string.please_enter_amount));
            focusView.requestFocus();
        } else if (amount.compareTo(walletBalance) == 1) {
            cancel = false;
            AppUtils.showToast(this, getResources().getString(R.string.low_wallet_balance));
        } else if (FormUtils.textEquals(remarkInput, "")) {
            cancel = false;
            focusView = remarkInput;
            remarkInput.setError(getResources().getString(R.string.please_enter_remark));
            focusView.requestFocus();
        } else {
            cancel = true;
        }

        // cancel is true only when all three checks pass.
        if (cancel) {
            submitTransfer();
        }
    }

    /**
     * Every value goes to the server encrypted: the retailer id, the amount (added through
     * FormUtils under the key amount) and the trimmed remark. This activity, as a StatusCallback,
     * is handed to the request, and showStatus reads the JSON answer.
     */
    public final void submitTransfer() {
        HashMap<String, String> params = new HashMap<>();
        params.put("retailer_id", AppUtils.encrypt(retailerId));
        FormUtils.putEncryptedText(amountInput, params, "amount");
        params.put("remark", AppUtils.encrypt(remarkInput.getText().toString().trim()));
        new ApiRequest(this, this, ApiUrls.INTERNAL_TRANSFER_URL, params, this, true).execute();
    }

    /**
     * Only a non-error response is read. Its server message is always toasted, and only status "1"
     * closes the screen with RESULT_OK, which RTToRTTransfer takes as the signal to close itself.
     * A reply missing status or message throws JSONException, which is printed and leaves the
     * screen open.
     */
    @Override
    public final void showStatus(String response, boolean error) {
        if (!error) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                AppUtils.showToast(this, message);
                if (status.equals("1")) {
                    setResult(RESULT_OK, new Intent(this, RTToRTTransfer.class));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the balance text exactly as received; onTransferClick later parses it as a BigDecimal.
     */
    @Override
    public final void onMessage(String walletBalance) {
        this.walletBalanceText.setText(walletBalance);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 9874 whose boolean extra Status is true submits the transfer again
        // with the current inputs. If Status is false or missing, nothing happens.
        if (requestCode == 9874 && resultCode == Activity.RESULT_OK && data != null) {
            Boolean status = data.getBooleanExtra("Status", false);
            if (status) {
                submitTransfer();
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Back navigation goes through onBackPressed before the default up handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
