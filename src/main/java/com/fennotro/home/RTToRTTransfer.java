/*
 * Lets a retailer pick another retailer to pay, either by typing a mobile number or by scanning
 * that retailer's QR code, and then opens the payment screen with the chosen retailer's details. A
 * typed number is checked, encrypted and sent to the retailer-info endpoint, and
 * onRetailerSelected is the listener method this activity offers for the answer. A scan first
 * needs the camera permission and then runs RetailerQRScanner for request code 6666. Both paths
 * end in openPayment, which starts RTToRTTransferPayment for request code 9874, and a RESULT_OK
 * from that screen closes this one too.
 */
package com.fennotro.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ParsedApiRequest;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

import app.util.ApiUrls;
import app.util.AppUtils;
import util.RetailerSelectListener;

import in.thedreammoney.R;

import java.util.HashMap;

import ui.ViewUtils;
import forms.FormUtils;

public class RTToRTTransfer extends AppCompatActivity implements RetailerSelectListener {

    public ImageView scanQrImage;
    public Button proceedButton;
    public TextInputEditText mobileNumberInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtto_rttransfer);

        mobileNumberInput = findViewById(R.id.txtMobileNumber);
        proceedButton = findViewById(R.id.btnProceed);
        scanQrImage = findViewById(R.id.ivScanQR);
        LinearLayout myQRLayout = findViewById(R.id.myQRLayout);

        // Applies the shared click effect to the three tappable views: the proceed button, the
        // scan icon and the own-QR layout.
        ViewUtils.applyClickEffect(proceedButton, scanQrImage, myQRLayout);
    }

    /**
     * Runs three checks in order and stops at the first failure, putting its error on the field.
     * The number must not be empty, must be exactly 10 characters and pass AppUtils.isValidMobile,
     * and must differ from the logged-in retailer's own number. For example, typing the session's
     * own number passes the first two checks and fails the third.
     */
    public void onProceedClick(View view) {
        // cancel ends up true only when every check passes, and only then is the lookup request
        // sent.
        Boolean cancel = false;

        if (FormUtils.textEquals(mobileNumberInput, "")) {
            cancel = false;
            mobileNumberInput.setError(getResources().getString(R.string.please_enter_mobile_number));
            mobileNumberInput.requestFocus();
        } else if (FormUtils.textLength(mobileNumberInput) != 10 || !AppUtils.isValidMobile(mobileNumberInput.getText().toString().trim())) {
            cancel = false;
            mobileNumberInput.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            mobileNumberInput.requestFocus();
        } else if (AppUtils.session.mobileNumber.equals(mobileNumberInput.getText().toString().trim())) {
            cancel = false;
            mobileNumberInput.setError(getResources().getString(R.string.please_enter_another_mobile_number));
            mobileNumberInput.requestFocus();
        } else {
            cancel = true;
        }

        if (cancel) {
            HashMap<String, String> params = new HashMap<>();
            // The number is encrypted before it goes into the request parameters; this activity is
            // handed to the request as one of its arguments.
            params.put("retailer_mobile_number", AppUtils.encrypt(mobileNumberInput.getText().toString().trim()));
            new ParsedApiRequest(this, this, ApiUrls.RETAILER_INFO_URL, params, this, true, 7).execute();
        }
    }

    /**
     * Starts the scanner at once when camera permission is already held. Otherwise it asks for the
     * permission with request code 6874, and onRequestPermissionsResult starts the scanner once it
     * is granted.
     */
    public void onScanQRClick(View view) {
        boolean cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        if (!cameraPermission) {
            // The rationale result is not used; the permission request below is made either way.
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 6874);
        } else {
            startActivityForResult(new Intent(this, RetailerQRScanner.class), 6666);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request is handled here. An empty grant array, which a cancelled dialog
        // can give, counts as denied.
        if (requestCode == 6874) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startActivityForResult(new Intent(this, RetailerQRScanner.class), 6666);
            else
                AppUtils.showToast(this, getResources().getString(R.string.permission_denied));
        }
    }

    /**
     * The listener call carries no mobile number, so the number the user typed is passed on to the
     * payment screen.
     */
    @Override
    public final void onRetailerSelected(String retailerID, String retailerName, String displayID, String businessName, String profileImage) {
        openPayment(retailerID, retailerName, displayID, businessName, profileImage, mobileNumberInput.getText().toString().trim());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9874 is the payment screen, which returns RESULT_OK only when the server reports status
        // "1", so this screen closes as well.
        if (requestCode == 9874 && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == 6666 && resultCode == Activity.RESULT_OK && data != null) {
                openPayment(
                        data.getStringExtra("RetailerID"),
                        data.getStringExtra("RetailerName"),
                        data.getStringExtra("DisplayID"),
                        data.getStringExtra("BusinessName"),
                        data.getStringExtra("ProfileImage"),
                        data.getStringExtra("MobileNumber")
                );
        }
    }

    /**
     * These six extra keys must match the ones RTToRTTransferPayment.onCreate checks, because it
     * fills its card only when all six are present.
     */
    public final void openPayment(String retailerID, String retailerName, String displayID, String businessName, String profileImage, String mobileNumber) {
        Intent intent = new Intent(this, RTToRTTransferPayment.class);
        intent.putExtra("RetailerID", retailerID);
        intent.putExtra("RetailerName", retailerName);
        intent.putExtra("DisplayID", displayID);
        intent.putExtra("BusinessName", businessName);
        intent.putExtra("ProfileImage", profileImage);
        intent.putExtra("MobileNumber", mobileNumber);
        startActivityForResult(intent, 9874);
    }

    /**
     * Shows this retailer's own QR code for others to scan; no result is expected back.
     */
    public void onMyQRClick(View view) {
        startActivity(new Intent(this, RetailerQRView.class));
    }
}
