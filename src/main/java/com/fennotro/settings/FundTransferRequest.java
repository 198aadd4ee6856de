/*
 * Shows a form for moving funds to or from one member's balance and sends it to the server.
 * onCreate fills the screen from intent extras, builds the funding choices from the credit and
 * debit flags, and shows or hides a commission card. onSubmitClick checks the form and calls
 * submitRequest. submitRequest encrypts each field, picks one of two endpoints and runs an
 * ApiRequest. The result comes back through showStatus, or through onActivityResult, which can
 * trigger submitRequest again with the current form values.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

import app.callbacks.SimpleTextWatcher;
import app.listeners.ItemClickListener;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.CommissionMode;
import app.util.StatusCallback;

import forms.FormUtils;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import ui.ViewUtils;

public class FundTransferRequest extends AppCompatActivity implements StatusCallback {
    public TextView memberIDText, memberNameText, balanceTitleText, balanceText, businessNameText, commissionText, commissionPercentText;
    public TextInputEditText amountEditText, remarkText;
    public CheckBox isAdvanceCheckBox;
    public Button submitButton;
    public AutoCompleteTextView selectFunding;
    public ArrayList fundingList;
    public CardView cardViewCommission;
    /**
     * balance keeps the raw extra for the later numeric check, while balanceText shows it with a
     * currency prefix. The commission strings start as "" so the equals checks in onCreate and
     * submitRequest still work when the extras are missing.
     */
    public String balance, member_id, commissionType = "", commission = "", isPercent = "";
    /**
     * is_credit and is_debit decide which funding options are offered, and is_dmt_wallet decides
     * which endpoint submitRequest posts to.
     */
    public Boolean is_credit = false, is_debit = false, is_dmt_wallet = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer_request);

        // Action Bar
        getSupportActionBar().setTitle(R.string.add_debit_fund);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initializations
        memberIDText = findViewById(R.id.tvMemberID);
        memberNameText = findViewById(R.id.tvMemberName);
        balanceTitleText = findViewById(R.id.tvBalance);
        balanceText = findViewById(R.id.txtBalance);
        amountEditText = findViewById(R.id.txtAmount);
        remarkText = findViewById(R.id.txtOptionalMessage);
        isAdvanceCheckBox = findViewById(R.id.cbIsCredit);
        submitButton = findViewById(R.id.btnSubmit);
        selectFunding = findViewById(R.id.txtSelectFunding);
        businessNameText = findViewById(R.id.tvBusinessName);
        cardViewCommission = findViewById(R.id.cvCommission);
        commissionPercentText = findViewById(R.id.tvPercent);
        commissionText = findViewById(R.id.tvCommission);

        // The business name is hidden here even though it is filled in later from the extras.
        businessNameText.setVisibility(View.GONE);
        remarkText.addTextChangedListener(new SimpleTextWatcher(remarkText, 2));
        balanceTitleText.setText(getResources().getString(R.string.balance) + ":");

        Intent intent = getIntent();
        // All twelve extras must be present. If any is missing, nothing in this block runs:
        // fundingList stays null, selectFunding gets no adapter, the commission fields stay "",
        // and balance stays null.
        if (intent.hasExtra("ID") && intent.hasExtra("FirstName") && intent.hasExtra("LastName") && intent.hasExtra("Balance") && intent.hasExtra("DisplayID") && intent.hasExtra("is_credit") && intent.hasExtra("is_debit") && intent.hasExtra("is_dmt_wallet") && intent.hasExtra("BusinessName") && intent.hasExtra("commission_type") && intent.hasExtra("commission") && intent.hasExtra("is_percent")) {
            memberIDText.setText(intent.getStringExtra("DisplayID"));
            memberNameText.setText(intent.getStringExtra("FirstName") + " " + intent.getStringExtra("LastName"));
            balanceText.setText("\u20b9 " + intent.getStringExtra("Balance"));
            balance = intent.getStringExtra("Balance");
            member_id = intent.getStringExtra("ID");
            is_credit = intent.getBooleanExtra("is_credit", false);
            is_debit = intent.getBooleanExtra("is_debit", false);
            is_dmt_wallet = intent.getBooleanExtra("is_dmt_wallet", false);
            businessNameText.setText(intent.getStringExtra("BusinessName"));

            commissionType = intent.getStringExtra("commission_type");
            commission = intent.getStringExtra("commission");
            isPercent = intent.getStringExtra("is_percent");

            // The option strings added here are compared as text with selectFunding later, so the
            // add_funding and deduct_funding resources must match what is shown. The add option
            // always comes first when both flags are set.
            fundingList = new ArrayList();
            if (is_credit) {
                fundingList.add(getResources().getString(R.string.add_funding));
            }
            if (is_debit) {
                fundingList.add(getResources().getString(R.string.deduct_funding));
            }

            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, R.id.txt, fundingList);
            selectFunding.setAdapter(adapter);

            // A commission type of "" or "1" hides the commission card and adds no amount watcher.
            // submitRequest uses the same test to decide whether to add commission to the amount.
            if (commissionType.equals("") || commissionType.equals("1")) {
                cardViewCommission.setVisibility(View.GONE);
            } else {
                cardViewCommission.setVisibility(View.VISIBLE);
                // In percent mode the commission is shown as a trimmed percent label. For example,
                // "2.50" becomes "(2.5%)", and a value that cannot be parsed shows "(0%)".
                if (isPercent.equals(CommissionMode.PERCENT.toString())) {
                    BigDecimal percent;
                    try {
                        percent = new BigDecimal(commission);
                    } catch (Exception e) {
                        percent = BigDecimal.ZERO;
                    }
                    commissionPercentText.setText("(" + percent.stripTrailingZeros().toPlainString() + "%)");
                } else {
                    // Otherwise the raw commission goes into commissionText, which submitRequest
                    // later reads back and adds to an add-funding amount.
                    commissionText.setText(commission);
                }
                // The amount watcher is only attached when the commission card is visible.
                amountEditText.addTextChangedListener(new SimpleTextWatcher(FundTransferRequest.this, 6));
            }
        }
        // The item click listener is attached whether or not the extras were present.
        selectFunding.setOnItemClickListener(new ItemClickListener(this, 6));
        ui.ViewUtils.applyClickEffect(submitButton);
    }

    /**
     * Checks the form in order and stops at the first failure, showing its message. Only a form
     * that passes every check reaches submitRequest.
     */
    public void onSubmitClick(View v) {
        Double amount, allowedAmount;
        try {
            // An empty or non-numeric amount becomes 0.0, so it fails the positive-amount check
            // below.
            amount = Double.parseDouble(amountEditText.getText().toString().trim());
        } catch (Exception e) {
            amount = 0.0;
        }
        try {
            // A null or unparseable balance becomes 0.0, so any positive deduction is then
            // rejected.
            allowedAmount = Double.parseDouble(balance);
        } catch (Exception e) {
            allowedAmount = 0.0;
        }

        String selectedFunding = selectFunding.getText().toString().trim();

        Boolean isValidated;

        if (selectedFunding.equals("")) {
            isValidated = false;
            AppUtils.showToast(FundTransferRequest.this, getResources().getString(R.string.please_select_funding));
        } else if (amount.compareTo(0.0) <= 0) {
            isValidated = false;
            amountEditText.setError(getResources().getString(R.string.please_enter_amount));
            amountEditText.requestFocus();
        } else if (selectedFunding.equals(getResources().getString(R.string.deduct_funding)) && amount.compareTo(allowedAmount) == 1) {
            isValidated = false;
            AppUtils.showToast(this, getResources().getString(R.string.amount_should_be_less_than_or_equal_to_balance));
        } else {
            isValidated = true;
        }

        if (isValidated) {
            submitRequest();
        }
    }

    /**
     * Every value put into the request map goes through AppUtils.encrypt. The remark goes through
     * FormUtils under the key "remark".
     */
    public final void submitRequest() {
        HashMap<String, String> map = new HashMap<>();
        FormUtils.putEncryptedText(remarkText, map, "remark");
        map.put("is_advance", isAdvanceCheckBox.isChecked() ? AppUtils.encrypt("1") : AppUtils.encrypt("0"));

        String amount = "";

        // The selected text is compared with the add_funding string. Any other text, including the
        // deduct option, is sent with status "0" and the plain amount.
        if (selectFunding.getText().toString().trim().equals(getResources().getString(R.string.add_funding))) {
            map.put("status", AppUtils.encrypt("1"));
            if (commissionType.equals("") || commissionType.equals("1")) {
                amount = amountEditText.getText().toString().trim();
            } else {
                // With a commission type other than "" or "1", the sent amount is the entered
                // amount plus the value in commissionText. For example, 1000 plus "10" sends
                // "1010". Either part that cannot be parsed counts as zero.
                BigDecimal amt, comm;
                try {
                    amt = new BigDecimal(amountEditText.getText().toString().trim());
                } catch (Exception e) {
                    amt = BigDecimal.ZERO;
                }
                try {
                    comm = new BigDecimal(commissionText.getText().toString().trim());
                } catch (Exception e) {
                    comm = BigDecimal.ZERO;
                }
                amount = amt.add(comm).toPlainString();
            }
        } else {
            map.put("status", AppUtils.encrypt("0"));
            amount = amountEditText.getText().toString().trim();
        }
        map.put("amount", AppUtils.encrypt(amount));

        map.put("downline_id", AppUtils.encrypt(member_id));
        // The transferer is the user name held in AppUtils, and the downline is the member ID from
        // the intent.
        map.put("transferer_id", AppUtils.encrypt(AppUtils.userName));

        String url;
        if (is_dmt_wallet) {
            url = ApiUrls.DMT_WALLET_FUND_TRANSFER;
        } else {
            url = ApiUrls.FUND_TRANSFER;
        }

        // This activity is passed as the context and as the status callback, so the server's
        // answer arrives in showStatus.
        ApiRequest apiRequest = new ApiRequest(FundTransferRequest.this, FundTransferRequest.this, url, map, this, true);
        apiRequest.execute();
    }

    @Override
    public final void showStatus(String message, boolean status) {
        // Only a false status closes the screen. It returns RESULT_OK with the message under
        // "Response". A true status leaves the form open.
        if (!status) {
            Intent intent = new Intent(FundTransferRequest.this, FundTransfer.class);
            intent.putExtra("Response", message);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 9874 whose data has Status true calls submitRequest again
        // with the current field values. Any other result, or missing data, does nothing.
        if (requestCode == 9874) {
            if (resultCode == RESULT_OK) {
                Boolean status = false;
                if (data != null) {
                    status = data.getBooleanExtra("Status", false);
                }
                if (status) {
                    submitRequest();
                }
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
