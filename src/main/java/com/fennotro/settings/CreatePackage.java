/*
 * Creates a package, or renames one passed in by the launching intent, from a name and a customer
 * type. onAddClick validates the two fields. A rename is sent at once, while a new package first
 * asks for confirmation in a dialog whose buttons carry callbacks built from this activity.
 * submitPackage builds the encrypted parameters and posts them, and showStatus turns the result
 * code into a toast, closing with RESULT_OK only on success.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.google.android.material.textfield.TextInputEditText;

import forms.FormUtils;

import app.callbacks.CallbackDispatcher;
import app.callbacks.MultiCallback;

import common.DialogMessage;
import common.DialogHeader;

import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import dialog.AlertDialogBuilder;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.DefaultValues2;
import app.util.ResultCodes;
import app.util.StatusCallback;
import app.util.StringTriple;

import buttons.DialogButton;

import ui.ViewUtils;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.ListItemAdapter;

public class CreatePackage extends AppCompatActivity implements StatusCallback {

    public static final int DEFAULT_TYPE;

    public TextInputEditText packageNameInput;
    public AutoCompleteTextView customerTypeInput;
    public Button addButton;

    /**
     * True only when the intent carries both extras and isEdit is true. It changes the title, the
     * button text and the messages, and it adds package_id to the request.
     */
    public Boolean isEditMode = false;
    /**
     * Package taken from the intent: first is sent as package_id, second fills the name, and third
     * is the type code "6", "5" or "4", matched to a label below.
     */
    public StringTriple editPackage;

    static {
        DEFAULT_TYPE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_package);

        getSupportActionBar().setTitle(R.string.create_package);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        packageNameInput = findViewById(R.id.txtPackageName);
        customerTypeInput = findViewById(R.id.txtCustomerType);
        addButton = findViewById(R.id.btnAdd);

        // Names are forced to upper case and limited to 25 characters as they are typed, so
        // onAddClick checks only for emptiness.
        packageNameInput.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(25) });

        ArrayList customerType = new ArrayList<>();
        customerType.add(getResources().getString(R.string.customer));
        customerType.add(getResources().getString(R.string.retailer));

        // The distributor option is offered only when the session's display id starts with "MD".
        if(AppUtils.session.customerDisplayId.startsWith("MD"))
            customerType.add(getResources().getString(R.string.distributor));

        ListItemAdapter customerTypeAdapter = new ListItemAdapter(this, customerType, 1);
        customerTypeInput.setAdapter(customerTypeAdapter);

        Intent intent = getIntent();
        if(intent.hasExtra("Package") && intent.hasExtra("isEdit")) {
            editPackage = (StringTriple) intent.getSerializableExtra("Package");
            isEditMode = intent.getBooleanExtra("isEdit", false);

            // Prefilled even when isEdit is false; in that case the form submits as a new package
            // without package_id.
            packageNameInput.setText(editPackage.second);

            if(editPackage.third.equals(String.valueOf(6)))
                customerTypeInput.setText(R.string.customer);
            else if(editPackage.third.equals(String.valueOf(5)))
                customerTypeInput.setText(R.string.retailer);
            else if(editPackage.third.equals(String.valueOf(4)))
                customerTypeInput.setText(R.string.distributor);

            if(isEditMode) {
                getSupportActionBar().setTitle(R.string.rename_package);
                addButton.setText(R.string.rename);
            }
        }

        ViewUtils.applyClickEffect(addButton);
    }

    /**
     * Checks the name and then the type, reporting only the first one missing; the name gets an
     * inline error and the type a toast.
     */
    public void onAddClick(View view) {
        Boolean isValidate = true;

        if(FormUtils.textEquals(packageNameInput, "")) {
            isValidate = false;
            packageNameInput.setError(getResources().getString(R.string.please_enter_package_name));
            packageNameInput.requestFocus();
        } else if(customerTypeInput.getText().toString().trim().equals("")) {
            isValidate = false;
            int toastType = DefaultValues2.toastType;
            AppUtils.showToast(this, getResources().getString(R.string.please_select_customer_type));
        }

        if(isValidate) {
            // Renames skip the confirmation dialog.
            if(isEditMode) {
                submitPackage();
            } else {
                DialogHeader dialogHeader = new DialogHeader(getResources().getString(R.string.create_package), TextAlignment.CENTER, Gravity.CENTER);
                DialogMessage dialogMessage = new DialogMessage(getResources().getString(R.string.are_you_sure_you_want_to_create));
                DialogButton positiveDialogButton = new DialogButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new MultiCallback(this, 8), 2);
                DialogButton negativeDialogButton = new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new CallbackDispatcher(this, 7), 2);

                new AlertDialogBuilder(this, dialogHeader, dialogMessage, false, positiveDialogButton, negativeDialogButton, -111, null).show();
            }
        }
    }

    /**
     * Maps the label back to its type code: the retailer label becomes 5, and text matching no
     * label sends 0.
     */
    public final void submitPackage() {
        HashMap<String, String> param = new HashMap<>();
        FormUtils.putEncryptedText(packageNameInput, param, "package_name");
        String selectedCustomerType = customerTypeInput.getText().toString().trim();
        int type = 0;
        if(selectedCustomerType.equals(getResources().getString(R.string.customer)))
            type = 6;
        else if(selectedCustomerType.equals(getResources().getString(R.string.retailer)))
            type = 5;
        else if(selectedCustomerType.equals(getResources().getString(R.string.distributor)))
            type = 4;
        param.put("customer_type", AppUtils.encrypt(String.valueOf(type)));

        // Only renames carry the package id.
        if(isEditMode)
            param.put("package_id", AppUtils.encrypt(editPackage.first));

        new ApiRequest(this, this, ApiUrls.CREATE_PACKAGE_URL, param, this, true).execute();
    }

    @Override
    public final void showStatus(String resultCode, boolean isError) {
        if (resultCode.equals(ResultCodes.SUCCESS.toString())) {
            if(isEditMode) {
                int toastType = DefaultValues2.toastType;
                AppUtils.showToast(this, getResources().getString(R.string.package_renamed_successfully));
            } else {
                int toastType = DefaultValues2.toastType;
                AppUtils.showToast(this, getResources().getString(R.string.package_created_successfully));
            }
            // The result intent names Packages and goes back to the caller together with
            // RESULT_OK.
            setResult(RESULT_OK, new Intent(CreatePackage.this, Packages.class));
            finish();
        } else if (resultCode.equals(ResultCodes.FAILURE.toString())) {
            if(isEditMode) {
                int toastType = DefaultValues2.toastType;
                AppUtils.showToast(this, getResources().getString(R.string.failed_to_rename_package));
            } else {
                int toastType = DefaultValues2.toastType;
                AppUtils.showToast(this, getResources().getString(R.string.failed_to_create_package));
            }
        } else if (resultCode.equals(ResultCodes.LIMIT_REACHED.toString())) {
            int toastType = DefaultValues2.toastType;
            AppUtils.showToast(this, getResources().getString(R.string.package_limit_error));
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
