/*
 * Edits the given commission of one package item and returns the item to the caller. onCreate
 * reads a CommissionItem from the PackageDetails extra, shows the item's own commission as text
 * with a percent sign or rupee prefix, and checks the radios matching its given type, given mode
 * and status. onOkClick parses the entered given commission, checks it against the item's
 * commission when type and mode are unchanged, writes the chosen values back into the same item
 * and returns it with RESULT_OK. packageDetails must be set from the extra before OK is tapped,
 * since onOkClick reads it without a null check.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.CommissionMode;
import app.util.DialogButtons;
import app.util.CommissionItem;
import app.util.RequestKinds;

import in.thedreammoney.R;

import java.math.BigDecimal;

import ui.ViewUtils;

public class EditCommission extends AppCompatActivity {

    public TextInputLayout commissionLayout, givenCommissionLayout;
    public TextInputEditText commissionInput, givenCommissionInput;
    public RadioButton commissionRadio, surchargeRadio, percentRadio, flatRadio, activeRadio, deactiveRadio;
    public Button okButton;
    /**
     * The item passed in and later sent back; onOkClick overwrites its givenCommission, givenType,
     * givenMode and status in place.
     */
    public CommissionItem packageDetails;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_commission);
        getSupportActionBar().setTitle(R.string.edit_package);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        commissionLayout = (TextInputLayout) findViewById(R.id.txtIpCommission);
        commissionInput = (TextInputEditText) findViewById(R.id.txtCommission);
        givenCommissionInput = (TextInputEditText) findViewById(R.id.txtGivenCommission);
        commissionRadio = (RadioButton) findViewById(R.id.rbCommission);
        surchargeRadio = (RadioButton) findViewById(R.id.rbSurcharge);
        percentRadio = (RadioButton) findViewById(R.id.rbPercent);
        flatRadio = (RadioButton) findViewById(R.id.rbFlat);
        activeRadio = (RadioButton) findViewById(R.id.rbActive);
        deactiveRadio = (RadioButton) findViewById(R.id.rbDeactive);
        okButton = (Button) findViewById(R.id.btnOk);
        givenCommissionLayout = (TextInputLayout) findViewById(R.id.txtIpGivenCommission);

        Intent intent = getIntent();
        if (intent.hasExtra("PackageDetails")) {
            packageDetails = (CommissionItem) intent.getSerializableExtra("PackageDetails");
            getSupportActionBar().setTitle(packageDetails.operatorName);

            // The hint names the item's own commission type; a value matching neither ONE nor TWO
            // keeps the layout's default hint.
            if (packageDetails.commissionType.equals(DialogButtons.ONE.toString())) {
                commissionLayout.setHint(getResources().getString(R.string.commission));
            } else if (packageDetails.commissionType.equals(DialogButtons.TWO.toString())) {
                commissionLayout.setHint(getResources().getString(R.string.surcharge));
            }

            // Display only: the field holds text such as 2.5 % or a rupee sign followed by 2.5.
            // onOkClick never parses it and reads packageDetails.commission instead.
            String commission = "";
            if (packageDetails.commissionMode.equals(CommissionMode.PERCENT.toString())) {
                commission = packageDetails.commission + " %";
            } else if (packageDetails.commissionMode.equals(CommissionMode.FLAT.toString())) {
                commission = getResources().getString(R.string.rupee) + " " + packageDetails.commission;
            }

            commissionInput.setText(commission);
            givenCommissionInput.setText(packageDetails.givenCommission);

            // A radio group stays unchecked when the stored value matches neither option, and
            // onOkClick then writes 0 for that field.
            if (packageDetails.givenType.equals(DialogButtons.ONE.toString())) {
                commissionRadio.setChecked(true);
                givenCommissionLayout.setHint(getResources().getString(R.string.given_commission));
            } else if (packageDetails.givenType.equals(DialogButtons.TWO.toString())) {
                surchargeRadio.setChecked(true);
                givenCommissionLayout.setHint(getResources().getString(R.string.given_surcharge));
            }

            if (packageDetails.givenMode.equals(CommissionMode.PERCENT.toString())) {
                percentRadio.setChecked(true);
            } else if (packageDetails.givenMode.equals(CommissionMode.FLAT.toString())) {
                flatRadio.setChecked(true);
            }

            if (packageDetails.status.equals(RequestKinds.ONE.toString())) {
                activeRadio.setChecked(true);
            } else if (packageDetails.status.equals(RequestKinds.TWO.toString())) {
                deactiveRadio.setChecked(true);
            }
        }

        ViewUtils.applyClickEffect(okButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onOkClick(View view) {
        Boolean isValid = false;

        // An unparsable stored commission counts as zero, as does an empty or non-numeric given
        // commission below.
        BigDecimal commission;
        try {
            commission = new BigDecimal(packageDetails.commission);
        } catch (Exception e) {
            commission = BigDecimal.ZERO;
        }
        BigDecimal givenCommission;
        try {
            givenCommission = new BigDecimal(givenCommissionInput.getText().toString().trim());
        } catch (Exception e) {
            givenCommission = BigDecimal.ZERO;
        }

        // 0 marks that neither radio of the pair is checked.
        String commissionType = "0";
        if (commissionRadio.isChecked()) {
            commissionType = DialogButtons.ONE.toString();
        } else if (surchargeRadio.isChecked()) {
            commissionType = DialogButtons.TWO.toString();
        }

        String commissionMode = "0";
        if (percentRadio.isChecked()) {
            commissionMode = CommissionMode.PERCENT.toString();
        } else if (flatRadio.isChecked()) {
            commissionMode = CommissionMode.FLAT.toString();
        }

        // The limit applies only when the selected given type and mode equal the item's own type
        // and mode; otherwise any value is accepted. For a commission of 2.5 with matching type
        // ONE, a given value of 3 fails because compareTo returns 1, while 2.5 passes. For type
        // TWO the given value must not be below the commission, so 2 fails. An empty field parses
        // as zero, so it passes for ONE and fails for TWO whenever the commission is positive.
        if (packageDetails.commissionType.equals(commissionType) && packageDetails.commissionMode.equals(commissionMode)) {
            if (commissionType.equals(DialogButtons.ONE.toString()) && givenCommission.compareTo(commission) == 1) {
                givenCommissionInput.setError(getResources().getString(R.string.commission_message));
                givenCommissionInput.requestFocus();
            } else if (commissionType.equals(DialogButtons.TWO.toString()) && givenCommission.compareTo(commission) == -1) {
                givenCommissionInput.setError(getResources().getString(R.string.surcharge_message));
                givenCommissionInput.requestFocus();
            } else {
                isValid = true;
            }
        } else {
            isValid = true;
        }

        if (isValid) {
            // Parsed again with the same zero fallback, so the stored value equals the one
            // validated. stripTrailingZeros with toPlainString stores 2.50 as 2.5, and 100 as 100
            // rather than 1E+2.
            BigDecimal enteredGivenCommission;
            try {
                enteredGivenCommission = new BigDecimal(givenCommissionInput.getText().toString().trim());
            } catch (Exception e) {
                enteredGivenCommission = BigDecimal.ZERO;
            }
            packageDetails.givenCommission = enteredGivenCommission.stripTrailingZeros().toPlainString();

            if (commissionRadio.isChecked()) {
                packageDetails.givenType = DialogButtons.ONE.toString();
            } else if (surchargeRadio.isChecked()) {
                packageDetails.givenType = DialogButtons.TWO.toString();
            } else {
                packageDetails.givenType = "0";
            }

            if (percentRadio.isChecked()) {
                packageDetails.givenMode = CommissionMode.PERCENT.toString();
            } else if (flatRadio.isChecked()) {
                packageDetails.givenMode = CommissionMode.FLAT.toString();
            } else {
                packageDetails.givenMode = "0";
            }

            // Reset first, so with neither status radio checked the item goes back with status 0.
            packageDetails.status = "0";
            if (activeRadio.isChecked()) {
                packageDetails.status = RequestKinds.ONE.toString();
            } else if (deactiveRadio.isChecked()) {
                packageDetails.status = RequestKinds.TWO.toString();
            }

            // The result intent carries the modified item under the same PackageDetails key it
            // arrived with.
            Intent intent = new Intent(EditCommission.this, EditPackageDetails.class);
            intent.putExtra("PackageDetails", packageDetails);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
