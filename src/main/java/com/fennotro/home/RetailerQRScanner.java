/*
 * Scans a retailer's QR code, preferring a back-facing camera, and returns its details to
 * RTToRTTransfer. onCreate builds the scanner view and limits it to QR codes. onResume registers
 * this activity for results and starts the camera on a background handler thread, while onPause
 * releases the camera and quits that thread, so each resume begins afresh. handleResult turns the
 * decoded JSON into result extras and closes the activity.
 */
package com.fennotro.home;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import f2.e_2;

import in.thedreammoney.R;

import app.recharge.ui.QrScannerView;

import java.util.ArrayList;
import java.util.List;

import oa.b_2;

import org.json.JSONException;
import org.json.JSONObject;

import pa.a_2;

import q6.i_2;

public class RetailerQRScanner extends AppCompatActivity implements a_2 {

    public QrScannerView qrScanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_qrscanner);

        ViewGroup contentFrame = findViewById(R.id.content_frame);
        qrScanner = new QrScannerView(this);

        // Only QR_CODE is decoded, so other barcode types give no result.
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        formats.add(BarcodeFormat.QR_CODE);

        if(qrScanner != null) {
            qrScanner.setFormats(formats);
        }

        // The scanner view is created in code and added to the content frame from the layout.
        contentFrame.addView(qrScanner);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered on every resume, before the camera thread is started.
        qrScanner.setResultHandler(this);
        // This is -1 when the device reports no cameras; see getDefaultCameraId.
        int cameraId = getDefaultCameraId();
        // opens the camera on the scanner's background handler thread
        if (qrScanner.q == null) {
            qrScanner.q = new i_2(qrScanner);
        }
        HandlerThread cameraThread = qrScanner.q;
        new Handler(cameraThread.getLooper()).post(new e_2(cameraId, 7, cameraThread));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // stops the preview, releases the camera and ends its handler thread
        oa.a_2 scannerView = qrScanner;
        // Each step is guarded by a null check, so a second onPause, or one that comes before any
        // onResume, does nothing more.
        if (scannerView.m != null) {
            scannerView.n.c();
            b_2 preview = scannerView.n;
            preview.m = null;
            preview.s = null;
            scannerView.m.a.release();
            scannerView.m = null;
        }
        HandlerThread cameraThread = scannerView.q;
        if (cameraThread != null) {
            cameraThread.quit();
            // Cleared so the next onResume builds a new thread, because a quit HandlerThread
            // cannot be started again.
            scannerView.q = null;
        }
    }

    /**
     * The scanned text is the JSON of a retailer's code drawn by RetailerQRView; its six fields go
     * back to RTToRTTransfer as the extras it reads. Any other code is refused with a message.
     */
    @Override
    public final void handleResult(Result result) {
        try {
            JSONObject jsonObject = new JSONObject(result.getText());
            Intent data = new Intent();
            data.putExtra("RetailerID", jsonObject.getString("retailer_id"));
            data.putExtra("RetailerName", jsonObject.getString("retailer_name"));
            data.putExtra("DisplayID", jsonObject.getString("display_id"));
            data.putExtra("BusinessName", jsonObject.getString("business_name"));
            data.putExtra("ProfileImage", jsonObject.getString("profile_image"));
            data.putExtra("MobileNumber", jsonObject.getString("mobile_number"));
            setResult(RESULT_OK, data);
            finish();
        } catch (JSONException e) {
            // A code that is not JSON, or that lacks any of the six keys, ends up here; no result
            // is set and the activity stays open.
            AppUtils.showToast(this, getResources().getString(R.string.invalid_qr_code));
        }
    }

    /**
     * Walks the cameras in order and stops at the first back-facing one. defaultId is set before
     * the check, so with no back camera the last index is returned, and with zero cameras the
     * result is -1. Example: cameras 0 front, 1 back, 2 back give 1, and cameras 0 and 1 both
     * front also give 1.
     */
    private int getDefaultCameraId() {
        int numberOfCameras = Camera.getNumberOfCameras();
        int defaultId = -1;

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            defaultId = i;
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        return defaultId;
    }
}
