/*
 * Collects a bank account's details, checks them field by field and submits them, each value
 * encrypted, to the add-bank endpoint. The account is sent either as a new one or as an update of
 * an account passed in through the launching intent. onCreate sets up the inputs, prefills them in
 * edit mode and starts a bank-list request. onAddClick validates and sends, and showStatus answers
 * the add response through the pendingRequest marker. A successful response sets RESULT_OK and
 * closes the screen, while a failure only shows a toast so the user can try again.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;
import androidx.appcompat.widget.ParsedApiRequest;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.add_money.FundRequest;

import forms.FormUtils;

import ui.ViewUtils;

import app.util.AccountType;
import app.util.ActionListener;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.BankAccount;
import app.util.DefaultValues2;
import app.util.KeyedPair;
import app.util.ResultCodes;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.ListItemAdapter;

public class AddBank extends AppCompatActivity implements ActionListener, StatusCallback {

    /**
     * Holds the selected bank's id; onAddClick treats the text "0" as no bank chosen.
     */
    public TextView bankIdText;
    public TextInputEditText accountHolderInput, accountNumberInput, ifscInput, branchInput, mobileInput;
    public AutoCompleteTextView bankNameInput, accountTypeInput;
    public Button addButton;
    /**
     * isEdit makes the request carry the existing record's id and switches the success and failure
     * messages; isFundRequest only decides which activity the result intent names.
     */
    public Boolean isEdit = false, isFundRequest = false;
    /**
     * Server id of the record being edited, sent as "id" only when isEdit is true.
     */
    public String editBankId = "";

    /**
     * Marks which request showStatus is answering; it stays 0 until onAddClick sends, so any
     * status that arrives before then is ignored.
     */
    public Integer pendingRequest = 0;
    public final Integer ADD_REQUEST_CODE = 2;

    /**
     * Bank entries that onAddClick checks the chosen id and typed name against, via
     * KeyedPair.hasEntry.
     */
    public ArrayList bankNames = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);

        getSupportActionBar().setTitle(R.string.add_bank);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bankIdText = findViewById(R.id.txtBankID);
        bankNameInput = findViewById(R.id.txtBank);
        accountHolderInput = findViewById(R.id.txtAccountHolderName);
        accountNumberInput = findViewById(R.id.txtAccountNumber);
        ifscInput = findViewById(R.id.txtIFSCCode);
        branchInput = findViewById(R.id.txtBranch);
        mobileInput = findViewById(R.id.txtMobileNumber);
        addButton = findViewById(R.id.btnAdd);
        accountTypeInput = findViewById(R.id.txtAccountType);

        // Opens the list on a plain tap instead of waiting for typed text.
        accountTypeInput.setOnClickListener(view -> accountTypeInput.showDropDown());

        // Forces IFSC input to upper case and caps it at 11 characters, the exact length
        // onAddClick later demands.
        ifscInput.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(11) });

        ArrayList accountType = new ArrayList<>();
        accountType.add(getResources().getString(R.string.saving));
        accountType.add(getResources().getString(R.string.current));
        // These labels must match the strings onAddClick compares against when it maps the choice
        // back to an AccountType value.
        ListItemAdapter accountTypeAdapter = new ListItemAdapter(this, accountType, 0);
        accountTypeInput.setAdapter(accountTypeAdapter);

        Intent intent = getIntent();
        // A fund-request launch skips the edit branch entirely, so edit extras on the same intent
        // are ignored.
        if (intent.hasExtra("isFundRequest")) {
            isFundRequest = intent.getBooleanExtra("isFundRequest", false);
        } else {
            // Both extras are needed before prefilling; with only one of them the screen opens
            // empty in add mode.
            if (intent.hasExtra("isEdit") && intent.hasExtra("Bank")) {
                isEdit = intent.getBooleanExtra("isEdit", false);
                BankAccount bank = (BankAccount) intent.getSerializableExtra("Bank");

                editBankId = bank.id;
                bankIdText.setText(bank.bankId);
                bankNameInput.setText(bank.bankName);
                accountHolderInput.setText(bank.holderName);
                accountNumberInput.setText(bank.accountNumber);
                ifscInput.setText(bank.ifscCode);
                branchInput.setText(bank.branch);
                mobileInput.setText(bank.mobileNumber);
                // A stored type that matches neither constant leaves the field empty, so saving
                // will then ask for a type.
                if (bank.accountType.equals(AccountType.SAVING.toString()))
                    accountTypeInput.setText(R.string.saving);
                else if (bank.accountType.equals(AccountType.CURRENT.toString()))
                    accountTypeInput.setText(R.string.current);

                addButton.setText(R.string.update);
            }
        }

        // Runs on every creation with empty parameters; if its outcome reaches showStatus,
        // pendingRequest is still 0 there, so it is not taken for the add result.
        new ParsedApiRequest(AddBank.this, AddBank.this, ApiUrls.BANK_LIST_URL, new HashMap<>(), this, true, 4).execute();

        ViewUtils.applyClickEffect(addButton);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, marking that field with
     * an error and moving focus to it. Only when every check passes are the parameters built and
     * the request sent. For example, a 9-digit mobile number passes the empty check but fails the
     * length-10 test, so nothing is sent.
     */
    public void onAddClick(View v) {
        Boolean isValidate = true;

        if (FormUtils.textEquals(bankIdText, "0")) {
            isValidate = false;
            bankNameInput.setError(getResources().getString(R.string.please_enter_bank));
            bankNameInput.requestFocus();
        } else {
            // Rejects a name that was typed rather than picked, or edited after picking, because
            // the id and the name must appear together as a pair in bankNames.
            if (!KeyedPair.hasEntry(bankIdText.getText().toString().trim(), bankNameInput.getText().toString().trim(), bankNames)) {
                isValidate = false;
                bankNameInput.setError(getResources().getString(R.string.please_enter_valid_bank));
                bankNameInput.requestFocus();
            } else {
                if (FormUtils.textEquals(accountHolderInput, "")) {
                    isValidate = false;
                    accountHolderInput.setError(getResources().getString(R.string.please_enter_account_holder_name));
                    accountHolderInput.requestFocus();
                } else {
                    if (FormUtils.textEquals(accountNumberInput, "")) {
                        isValidate = false;
                        accountNumberInput.setError(getResources().getString(R.string.please_enter_account_number));
                        accountNumberInput.requestFocus();
                    } else {
                        // A missing account type is reported by toast, and focus is not moved.
                        if (accountTypeInput.getText().toString().trim().equals("")) {
                            isValidate = false;
                            int toastType = DefaultValues2.toastType;
                            AppUtils.showToast(this, getResources().getString(R.string.please_select_account_type));
                        } else {
                            if (FormUtils.textEquals(ifscInput, "")) {
                                isValidate = false;
                                ifscInput.setError(getResources().getString(R.string.please_enter_ifsc_code));
                                ifscInput.requestFocus();
                            } else {
                                // Because of the 11-character filter, this only catches codes that
                                // are too short: "ABCD0123" has 8 characters and fails.
                                if (FormUtils.textLength(ifscInput) != 11) {
                                    isValidate = false;
                                    ifscInput.setError(getResources().getString(R.string.please_enter_valid_ifsc_code));
                                    ifscInput.requestFocus();
                                } else {
                                    if (FormUtils.textEquals(branchInput, "")) {
                                        isValidate = false;
                                        branchInput.setError(getResources().getString(R.string.please_enter_branch));
                                        branchInput.requestFocus();
                                    } else {
                                        if (FormUtils.textEquals(mobileInput, "")) {
                                            isValidate = false;
                                            mobileInput.setError(getResources().getString(R.string.please_enter_registered_mobile_number));
                                            mobileInput.requestFocus();
                                        } else {
                                            // Requires exactly 10 characters and also the AppUtils
                                            // mobile check.
                                            if (FormUtils.textLength(mobileInput) != 10 || !AppUtils.isValidMobile(mobileInput.getText().toString().trim())) {
                                                isValidate = false;
                                                mobileInput.setError(getResources().getString(R.string.please_enter_valid_registered_mobile_number));
                                                mobileInput.requestFocus();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (isValidate) {
            HashMap<String, String> param = new HashMap<>();
            // Each value is encrypted on its own before it goes into the parameter map.
            param.put("bank_id", AppUtils.encrypt(bankIdText.getText().toString().trim()));
            FormUtils.putEncryptedText(accountHolderInput, param, "ac_holder_name");
            FormUtils.putEncryptedText(accountNumberInput, param, "account_number");
            // Stays 0 if the text matches neither label, which can happen when the text was typed
            // rather than picked from the list.
            int type = 0;
            String selectedAccountType = accountTypeInput.getText().toString().trim();
            if (selectedAccountType.equals(getResources().getString(R.string.saving)))
                type = AccountType.SAVING;
            else if (selectedAccountType.equals(getResources().getString(R.string.current)))
                type = AccountType.CURRENT;
            param.put("ac_type", AppUtils.encrypt(String.valueOf(type)));
            FormUtils.putEncryptedText(ifscInput, param, "ifsc");
            FormUtils.putEncryptedText(branchInput, param, "branch");
            FormUtils.putEncryptedText(mobileInput, param, "mobile_number");
            // Only updates carry the record id.
            if (isEdit)
                param.put("id", AppUtils.encrypt(editBankId));
            // Set before sending so that showStatus can recognise the response as the add request.
            pendingRequest = ADD_REQUEST_CODE;
            new ApiRequest(AddBank.this, this, ApiUrls.ADD_BANK_URL, param, this, true).execute();
        }
    }

    @Override
    public final void showStatus(String resultCode, boolean isError) {
        // Acts only when no error is reported and the add request is the one pending; any result
        // code other than SUCCESS or FAILURE is ignored.
        if (!isError) {
            if (pendingRequest.compareTo(ADD_REQUEST_CODE) == 0) {
                if (resultCode.equals(ResultCodes.SUCCESS.toString())) {
                    if (isEdit) {
                        int toastType = DefaultValues2.toastType;
                        AppUtils.showToast(this, getResources().getString(R.string.bank_updated_successfully));
                    } else {
                        int toastType = DefaultValues2.toastType;
                        AppUtils.showToast(this, getResources().getString(R.string.bank_added_successfully));
                    }
                    // The result intent names FundRequest when the screen was opened for a fund
                    // request, and CustomerBanks otherwise.
                    setResult(RESULT_OK, isFundRequest ? new Intent(this, FundRequest.class) : new Intent(AddBank.this, CustomerBanks.class));
                    finish();
                } else if (resultCode.equals(ResultCodes.FAILURE.toString())) {
                    if (isEdit) {
                        int toastType = DefaultValues2.toastType;
                        AppUtils.showToast(this, getResources().getString(R.string.failed_to_update_bank));
                    } else {
                        int toastType = DefaultValues2.toastType;
                        AppUtils.showToast(this, getResources().getString(R.string.failed_to_add_bank));
                    }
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
