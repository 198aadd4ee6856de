/*
 * Collects a fund request (source bank, destination bank, payment date, payment mode, reference
 * number, amount and remark) and submits it to the server. On creation it runs a chain of three
 * loads: destination banks, then the fund request settings, then source banks. showStatus starts
 * each step when the previous one succeeds. A single requestState field tells showStatus which
 * response it is handling, so only one request can be in flight at a time. With no source bank on
 * file it opens AddBank and reloads the source banks on return, and onSendRequestClick validates
 * the form before sending it.
 */
package com.fennotro.add_money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotro.settings.AddBank;

import common.BankItem;
import common.CommonUtils;
import common.MessageType;
import common.ResponseCode;
import app.util.StatusCallback;
import common.UrlPaths;

import forms.FormUtils;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import listeners.ListItemClickListener;
import listeners.ViewClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.ViewUtils;

/**
 * Implements StatusCallback so that every ApiRequest started here reports back through showStatus
 * on this same instance.
 */
public class FundRequest extends AppCompatActivity implements StatusCallback {

    /**
     * The text of the id and mode views is what validation tests and what gets submitted, not the
     * dropdown text; "0" is treated as nothing selected.
     */
    public TextView fromBankIdView, toBankIdView, paymentModeView;
    public AutoCompleteTextView fromBankInput, toBankInput, paymentModeInput;
    public TextInputEditText paymentDateInput, transactionNumberInput, amountInput, remarkInput;
    public TextInputLayout amountLayout, transactionNumberLayout;
    public Button sendRequestButton;
    /**
     * Holds the source banks from the last FROM_BANKS response, replaced on each load and read by
     * BankItem.isValidSelection on submit; destination banks are kept only by toBankInput's
     * adapter.
     */
    public ArrayList<BankItem> banks = new ArrayList<>();
    /**
     * Display labels for the payment mode dropdown, built from string resources in onCreate.
     */
    public ArrayList paymentModes;

    /**
     * Tells showStatus how to treat the next response and is set just before each ApiRequest
     * starts; the starting value 0 matches no branch.
     */
    public Integer requestState = 0;

    public static final int zeroValue = 0;

    /**
     * These codes are only compared with requestState, so they must stay distinct, but their
     * numeric order has no meaning.
     */
    public final Integer stateLoadToBanks = 1,
            stateLoadFromBanks = 8,
            stateLoadFundLock = 7,
            stateSubmitRequest = 2;

    /**
     * Minimum amount as a plain decimal string taken from the settings response; until that
     * arrives it does not parse, and onSendRequestClick uses a lock of 0.0.
     */
    public String fundRequestLock = "";
    /**
     * Set from the isDMT extra; it decides fund_request_type, which is "2" when true and "1"
     * otherwise.
     */
    public Boolean dmtMode = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request);

        getSupportActionBar().setTitle(R.string.fund_request);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fromBankIdView = (TextView) findViewById(R.id.tvFromBankID);
        fromBankInput = (AutoCompleteTextView) findViewById(R.id.txtFromBank);
        paymentDateInput = (TextInputEditText) findViewById(R.id.txtPaymentDate);
        transactionNumberInput = (TextInputEditText) findViewById(R.id.txtTransactionNumber);
        amountInput = (TextInputEditText) findViewById(R.id.txtAmount);
        remarkInput = (TextInputEditText) findViewById(R.id.txtRemark);
        amountLayout = (TextInputLayout) findViewById(R.id.ipAmount);
        sendRequestButton = (Button) findViewById(R.id.btnSendRequest);
        transactionNumberLayout = (TextInputLayout) findViewById(R.id.ipTransactionNumber);
        toBankIdView = (TextView) findViewById(R.id.tvToBankID);
        toBankInput = (AutoCompleteTextView) findViewById(R.id.txtToBank);
        paymentModeView = (TextView) findViewById(R.id.tvPaymentMode);
        paymentModeInput = (AutoCompleteTextView) findViewById(R.id.txtPaymentMode);

        // Each field's listener is built with a distinct index, 0 to 3, in the order source bank,
        // destination bank, payment mode, payment date.
        fromBankInput.setOnClickListener(new ViewClickListener(this, zeroValue));
        toBankInput.setOnClickListener(new ViewClickListener(this, 1));
        paymentModeInput.setOnClickListener(new ViewClickListener(this, 2));
        paymentDateInput.setOnClickListener(new ViewClickListener(this, 3));

        paymentModes = new ArrayList();
        paymentModes.add(getResources().getString(R.string.cash));
        paymentModes.add(getResources().getString(R.string.upi));
        paymentModes.add(getResources().getString(R.string.cheque));
        paymentModes.add(getResources().getString(R.string.neft));
        paymentModes.add(getResources().getString(R.string.rtgs));
        paymentModes.add(getResources().getString(R.string.imps));
        paymentModes.add(getResources().getString(R.string.third_party_app));
        paymentModes.add(getResources().getString(R.string.payment_gateway));

        ArrayAdapter paymentModeList = new ArrayAdapter(this, R.layout.list_item, R.id.txt, paymentModes);
        paymentModeInput.setAdapter(paymentModeList);
        // Picks from the payment mode list go to a listener with index 0; showStatus gives the
        // source and destination bank lists indexes 1 and 2.
        paymentModeInput.setOnItemClickListener(new ListItemClickListener(this, zeroValue));

        Intent data = getIntent();
        if (data.hasExtra("isDMT")) {
            dmtMode = data.getBooleanExtra("isDMT", false);
        }

        // A preset amount is written into the field and the field is disabled, so the user cannot
        // change the amount requested.
        if (data.hasExtra("Amount")) {
            String amount = data.getStringExtra("Amount");
            amountInput.setText(amount);
            amountLayout.setHelperTextEnabled(false);
            amountInput.setEnabled(false);
        }

        // The state is set before execute so that showStatus routes the TO_BANKS reply to the
        // destination bank branch.
        requestState = stateLoadToBanks;
        new ApiRequest(FundRequest.this, FundRequest.this, UrlPaths.TO_BANKS, new HashMap<String, String>(), FundRequest.this, true).execute();

        ViewUtils.applyClickEffect(sendRequestButton, paymentDateInput);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Treats the action bar Up arrow the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void showStatus(String result, boolean isError) {
        // Error results are ignored in every state, so a failed load ends the chain and the later
        // steps never run.
        if (!isError) {
            if (requestState.compareTo(stateLoadFromBanks) == 0) {
                // Each load builds a fresh list, so reloading after AddBank does not duplicate
                // entries; a missing key or bad JSON ends parsing at that entry and keeps the
                // banks already added.
                banks = new ArrayList<>();
                try {
                    JSONArray transaction_accounts = new JSONArray(result);
                    for (int i = 0; i < transaction_accounts.length(); i++) {
                        JSONObject jsonObject = transaction_accounts.getJSONObject(i);
                        String bank_id = jsonObject.getString("bank_id");
                        String name = jsonObject.getString("name");
                        BankItem bankItem = new BankItem(bank_id, name);
                        banks.add(bankItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ArrayAdapter fromBankList = new ArrayAdapter(FundRequest.this, R.layout.list_item, R.id.txt, banks);
                fromBankInput.setAdapter(fromBankList);
                // Source bank suggestions appear only after three characters have been typed.
                fromBankInput.setThreshold(3);
                fromBankInput.setOnItemClickListener(new ListItemClickListener(this, 1));
                // With no source bank, AddBank opens with request code 1, which onActivityResult
                // uses to reload; if the reload is still empty, AddBank opens again.
                if (banks.size() == 0) {
                    Intent intent = new Intent(FundRequest.this, AddBank.class);
                    intent.putExtra("isFundRequest", true);
                    startActivityForResult(intent, 1);
                }
            } else if (requestState.compareTo(stateLoadToBanks) == 0) {
                // Destination banks are read from the "id" key rather than "bank_id", and this
                // list is local, so only toBankInput's adapter keeps it.
                ArrayList<BankItem> banks = new ArrayList<>();
                try {
                    JSONArray transaction_accounts = new JSONArray(result);
                    for (int i = 0; i < transaction_accounts.length(); i++) {
                        JSONObject jsonObject = transaction_accounts.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");
                        BankItem bankItem = new BankItem(id, name);
                        banks.add(bankItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ArrayAdapter toBankList = new ArrayAdapter(FundRequest.this, R.layout.list_item, R.id.txt, banks);
                toBankInput.setAdapter(toBankList);
                toBankInput.setOnItemClickListener(new ListItemClickListener(this, 2));
                // Changing the state before the next call makes the settings reply land in the
                // lock branch.
                requestState = stateLoadFundLock;
                new ApiRequest(FundRequest.this, FundRequest.this, UrlPaths.FUND_REQUEST_SETTINGS, new HashMap<String, String>(), FundRequest.this, true).execute();
            } else if (requestState.compareTo(stateLoadFundLock) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    BigDecimal lock;
                    try {
                        // A missing or non-numeric fund_request_lock falls back to zero, so any
                        // positive amount then meets the minimum.
                        lock = new BigDecimal(jsonObject.getString("fund_request_lock"));
                    } catch (Exception e) {
                        lock = BigDecimal.ZERO;
                    }
                    // stripTrailingZeros together with toPlainString turns "500.00" into "500"
                    // rather than "5E+2", which gives readable helper text and a string that
                    // Double.parseDouble accepts later.
                    fundRequestLock = lock.stripTrailingZeros().toPlainString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the settings JSON fails to parse, and then shows whatever
                // fundRequestLock already holds.
                amountLayout.setHelperText(getResources().getString(R.string.inst_1, fundRequestLock));
                // Last step of the chain; the source bank reply is handled in the first branch
                // above.
                requestState = stateLoadFromBanks;
                new ApiRequest(FundRequest.this, FundRequest.this, UrlPaths.FROM_BANKS, new HashMap<String, String>(), FundRequest.this, true).execute();
            } else if (requestState.compareTo(stateSubmitRequest) == 0) {
                // The submit reply is a bare response code compared with each ResponseCode's
                // toString; any other value shows nothing.
                if (result.equals(ResponseCode.SUCCESS.toString())) {
                    int messageType = MessageType.DEFAULT;
                    CommonUtils.showMessage(FundRequest.this, getResources().getString(R.string.fund_request_sent_successfully));
                    // Only success closes the screen; the other codes leave the form filled so the
                    // user can try again.
                    finish();
                } else if (result.equals(ResponseCode.FAILED.toString())) {
                    int messageType = MessageType.DEFAULT;
                    CommonUtils.showMessage(FundRequest.this, getResources().getString(R.string.unable_to_send_fund_request));
                } else if (result.equals(ResponseCode.ALREADY_EXISTS.toString())) {
                    // The hint of the transaction number field is inserted into the message, so
                    // the message names the field as it is labelled on screen.
                    String message = String.format(getResources().getString(R.string.fund_request_already_exists), transactionNumberLayout.getHint().toString().trim());
                    int messageType = MessageType.DEFAULT;
                    CommonUtils.showMessage(FundRequest.this, message);
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed AddBank launch (request code 1 with RESULT_OK) reloads the source
        // banks; a cancel leaves the empty list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            requestState = stateLoadFromBanks;
            new ApiRequest(FundRequest.this, FundRequest.this, UrlPaths.FROM_BANKS, new HashMap<String, String>(), FundRequest.this, true).execute();
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing either a message
     * through CommonUtils.showMessage or an error on the field; a request is built and sent only
     * when every check passes.
     */
    public void onSendRequestClick(View view) {
        String amountText = amountInput.getText().toString().trim();
        String pMode = paymentModeView.getText().toString().trim();
        Double amount;
        try {
            // An empty or non-numeric amount becomes 0.0 and then fails the check for a positive
            // amount below.
            amount = Double.parseDouble(amountText);
        } catch (Exception e) {
            amount = 0.0;
        }
        Double fundLock;
        try {
            fundLock = Double.parseDouble(fundRequestLock);
        } catch (Exception e) {
            fundLock = 0.0;
        }
        Boolean isValid = false;
        if (FormUtils.textEquals(fromBankIdView, "0")) {
            isValid = false;
            int messageType = MessageType.DEFAULT;
            CommonUtils.showMessage(FundRequest.this, getResources().getString(R.string.please_enter_from_bank));
        } else if (!BankItem.isValidSelection(fromBankIdView.getText().toString().trim(), fromBankInput.getText().toString().trim(), banks)) {
            isValid = false;
            int messageType = MessageType.DEFAULT;
            CommonUtils.showMessage(FundRequest.this, getResources().getString(R.string.please_enter_valid_from_bank));
        } else if (FormUtils.textEquals(toBankIdView, "0")) {
            isValid = false;
            int messageType = MessageType.DEFAULT;
            CommonUtils.showMessage(FundRequest.this, getResources().getString(R.string.please_select_to_bank));
        } else if (FormUtils.textEquals(paymentDateInput, "")) {
            isValid = false;
            int messageType = MessageType.DEFAULT;
            CommonUtils.showMessage(FundRequest.this, getResources().getString(R.string.please_enter_payment_date));
        } else if (FormUtils.textEquals(paymentModeView, "0")) {
            isValid = false;
            int messageType = MessageType.DEFAULT;
            CommonUtils.showMessage(FundRequest.this, getResources().getString(R.string.please_select_payment_mode));
        } else if (FormUtils.textEquals(transactionNumberInput, "")) {
            isValid = false;
            transactionNumberInput.requestFocus();
            if (pMode.equals(String.valueOf(2))) {
                transactionNumberInput.setError(getResources().getString(R.string.please_enter_cheque_number));
            } else if (pMode.equals(String.valueOf(3)) || pMode.equals(String.valueOf(4))) {
                transactionNumberInput.setError(getResources().getString(R.string.please_enter_bank_utr_number));
            } else if (pMode.equals(String.valueOf(5))) {
                transactionNumberInput.setError(getResources().getString(R.string.please_enter_imps_reference_number));
            } else if (pMode.equals(String.valueOf(6)) || pMode.equals(String.valueOf(8)) ||
                    pMode.equals(String.valueOf(9)) || pMode.equals(String.valueOf(10)) || pMode.equals(String.valueOf(11))) {
                transactionNumberInput.setError(getResources().getString(R.string.please_enter_upi_transaction_id));
            } else if (pMode.equals(String.valueOf(7))) {
                transactionNumberInput.setError(getResources().getString(R.string.please_enter_payment_reference_number));
            } else if (pMode.equals(String.valueOf(12))) {
                transactionNumberInput.setError(getResources().getString(R.string.please_enter_transaction_number));
            } else {
                transactionNumberInput.setError(getResources().getString(R.string.please_enter_transaction_number));
            }
        } else if (pMode.equals(String.valueOf(5)) && FormUtils.textLength(transactionNumberInput) != 12) {
            isValid = false;
            transactionNumberInput.setError(getResources().getString(R.string.please_enter_valid_12_digit_imps_reference_number));
            transactionNumberInput.requestFocus();
        } else if (pMode.equals(String.valueOf(6)) && FormUtils.textLength(transactionNumberInput) != 12) {
            isValid = false;
            transactionNumberInput.setError(getResources().getString(R.string.please_enter_valid_12_digit_upi_transaction_id));
            transactionNumberInput.requestFocus();
        } else if (amount.compareTo(0.0) <= 0) {
            isValid = false;
            amountInput.setError(getResources().getString(R.string.please_enter_amount));
            amountInput.requestFocus();
        } else if (amount.compareTo(fundLock) >= 0) {
            if (FormUtils.textEquals(remarkInput, "")) {
                isValid = false;
                remarkInput.setError(getResources().getString(R.string.please_enter_remark));
                remarkInput.requestFocus();
            } else {
                // This is the only branch that sets isValid, so every submitted request has a
                // non-empty remark and an amount at or above the lock.
                isValid = true;
            }
        } else {
            isValid = false;
            amountInput.setError(getResources().getString(R.string.inst_1, fundRequestLock));
            amountInput.requestFocus();
        }
        if (isValid) {
            String saveCashDate = "";
            try {
                // Converts the dd/MM/yyyy text in the field to yyyy-MM-dd for the server; if
                // parsing fails, the initial empty value is what gets sent.
                saveCashDate = new SimpleDateFormat("yyyy-MM-dd")
                        .format(new SimpleDateFormat("dd/MM/yyyy").parse(paymentDateInput.getText().toString().trim()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            HashMap<String, String> data = new HashMap<>();
            // The ids and the payment mode go through CommonUtils.encode, while the amount, the
            // reference number (key utr_number) and the remark go through
            // FormUtils.putEncryptedText.
            data.put("from_bank", CommonUtils.encode(fromBankIdView.getText().toString().trim()));
            data.put("to_bank", CommonUtils.encode(toBankIdView.getText().toString().trim()));
            FormUtils.putEncryptedText(amountInput, data, "amount");
            data.put("payment_mode", CommonUtils.encode(paymentModeView.getText().toString().trim()));
            FormUtils.putEncryptedText(transactionNumberInput, data, "utr_number");
            data.put("payment_date", CommonUtils.encode(saveCashDate));
            FormUtils.putEncryptedText(remarkInput, data, "remark");
            data.put("fund_request_type", CommonUtils.encode((dmtMode) ? "2" : "1"));

            // Set before the call so that showStatus handles the reply in the submit branch.
            requestState = stateSubmitRequest;
            new ApiRequest(FundRequest.this, FundRequest.this, UrlPaths.SEND_FUND_REQUEST, data, FundRequest.this, true).execute();
        }
    }
}
