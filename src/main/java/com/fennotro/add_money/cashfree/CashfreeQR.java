/*
 * Shows the user's payment QR code with the business name and a customer care entry, and lets the
 * user save the rendered card to the gallery or share it. The flow is a chain of callbacks.
 * onCreate queries the support endpoint, and showStatus fills the customer care text, decides from
 * the vpa extra whether a VPA must be fetched, and makes a customer support request.
 * onTokenReceived then either requests the VPA, whose arrival in onVpaReceived triggers
 * fetchQrCode, or calls fetchQrCode directly. requestType is the shared state that routes each
 * ApiRequest reply to the right branch of showStatus. Save and share both pass through the storage
 * permission check before saveQrImage captures the details layout.
 */
package com.fennotro.add_money.cashfree;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;
import androidx.appcompat.widget.ParsedApiRequest;
import androidx.core.content.FileProvider;

import callbacks.TokenCallback;
import callbacks.VpaCallback;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class CashfreeQR extends AppCompatActivity implements StatusCallback, TokenCallback, VpaCallback {
    public ImageView qrImage;
    public LinearLayout buttonLayout;
    public TextView companyNameText;
    public TextView customerCareText;
    public LinearLayout detailsLayout;

    /**
     * Chosen action for saveQrImage: 1 shares the saved image, and 2 or any other value opens it
     * in a viewer.
     */
    public int actionType = 0;

    public String vpa = "";
    public String token = "";

    /**
     * Set together in showStatus from the vpa extra, then read by onTokenReceived to choose
     * between fetching the VPA first and fetching the QR directly.
     */
    public Boolean vpaPresent = false;
    public Boolean tokenRequired = false;

    /**
     * Selects which branch of showStatus handles a reply. onCreate sets the support code, and
     * fetchQrCode switches to the QR code before its own request.
     */
    public Integer requestType = 0;
    public final Integer qrRequestCode = 1;
    public final Integer supportRequestCode = 2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashfree_qr);

        getSupportActionBar().setTitle(R.string.my_qr);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        qrImage = findViewById(R.id.ivQR);
        buttonLayout = findViewById(R.id.buttonLayout);
        companyNameText = findViewById(R.id.tvCompanyName);
        customerCareText = findViewById(R.id.tvCustomerCare);
        detailsLayout = findViewById(R.id.detailsLayout);
        companyNameText.setText(AppUtils.session.businessName);
        // Save and share stay hidden until a QR image is decoded, so neither action is offered
        // before then.
        buttonLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        if(intent.hasExtra("vpa"))
            vpa = intent.getStringExtra("vpa");

        requestType = supportRequestCode;
        ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.supportUrl, new HashMap<>(), this, true);
        apiRequest.execute();
    }

    public void onSaveClick(View view) {
        actionType = 2;
        checkStoragePermissionAndSave();
    }

    public void onShareClick(View view) {
        actionType = 1;
        checkStoragePermissionAndSave();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void showStatus(String result, boolean isError) {
        if(!isError) {
            if(requestType.compareTo(qrRequestCode) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if(status.equals("1")) {
                        // A missing "qr" key or an empty value keeps the buttons hidden and shows
                        // no message.
                        String qr = "";
                        if (jsonObject.has("qr"))
                            qr = jsonObject.getString("qr");

                        if (!qr.equals("")) {
                            // Strip a data-URI prefix before decoding the Base64 image
                            int idx = qr.indexOf(",");
                            // Without a comma, indexOf gives -1 and substring(0) decodes the whole
                            // string. With "data:image/png;base64,XYZ", only "XYZ" is decoded.
                            byte[] imageBytes = Base64.decode(qr.substring(idx+1), Base64.DEFAULT);
                            // decodeByteArray returns null for bytes that are not an image, which
                            // clears the view while the buttons are still revealed.
                            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                            qrImage.setImageBitmap(decodedImage);

                            buttonLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        AppUtils.showToast(this, jsonObject.getString("message"));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(requestType.compareTo(supportRequestCode) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String customerSupport = jsonObject.getString("customer_support");

                    // Only the first comma-separated entry is shown, trimmed: "X, Y" displays "X".
                    if(customerSupport.contains(",")) {
                        String[] values = customerSupport.split(",");
                        customerSupport = values[0].trim();
                    }

                    customerCareText.setText(customerSupport);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty or "null" vpa means a token must be used to fetch the VPA first;
                // otherwise the token alone is enough to fetch the QR.
                if(!vpa.equals("") && !vpa.equals("null")) {
                    tokenRequired = false;
                    vpaPresent = true;
                }
                else {
                    tokenRequired = true;
                    vpaPresent = false;
                }

                // The callbacks given to this request continue the flow in onTokenReceived.
                fetchCustomerSupport();
            }
        }
    }

    public final void checkStoragePermissionAndSave() {
        // From Android 10 (Q), the MediaStore path in saveQrImage is used and saving proceeds
        // directly. Older versions need WRITE_EXTERNAL_STORAGE to be granted first.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveQrImage();
        } else {
            // Both branches request the same pair of permissions under code 1234;
            // onRequestPermissionsResult receives the answer and retries saveQrImage.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(CashfreeQR.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);
            }
            else
                ActivityCompat.requestPermissions(CashfreeQR.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);
        }
    }

    public final void saveQrImage() {
        Drawable drawable = qrImage.getDrawable();
        // Nothing is saved or shared while the QR view has no drawable.
        if(drawable != null) {
            // Draws the whole details layout at its current size into a bitmap, so the saved image
            // holds everything laid out in it, not just the QR.
            Bitmap capturedBitmap = Bitmap.createBitmap(detailsLayout.getWidth(), detailsLayout.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(capturedBitmap);
            detailsLayout.draw(canvas);

            String imageName = getResources().getString(R.string.app_name) + " QR Code";
            try {
                OutputStream outputStream;
                Uri uri;
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    ContentResolver resolver = getContentResolver();

                    ContentValues contentValues = new ContentValues();
                    // Inserts a Pictures entry named after app_name plus " QR Code.jpg"; the
                    // returned Uri is used both to write and to share or view.
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName + ".jpg");
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                    // requireNonNull turns a failed insert into an exception, which the catch
                    // below logs, and nothing is shared.
                    outputStream = resolver.openOutputStream(Objects.requireNonNull(uri));
                }
                else {
                    // Before Q, the file is written directly into the public Pictures folder, and
                    // a FileProvider Uri with this authority exposes it to other apps. A file of
                    // the same name is overwritten.
                    String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                    File image = new File(imagesDir, imageName + ".jpg");

                    outputStream = new FileOutputStream(image);
                    uri = FileProvider.getUriForFile(CashfreeQR.this, "in.thedreammoney.provider", image);
                }

                // Written as JPEG at quality 100; the stream is closed before the Uri is handed to
                // another app.
                capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                Objects.requireNonNull(outputStream).close();

                if(actionType == 1)
                    shareQrImage(uri);
                else {
                    Intent viewImg = new Intent(Intent.ACTION_VIEW);
                    viewImg.setDataAndType(uri, "image/jpg");
                    viewImg.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // setFlags replaces the whole flag set, so after this line only the read-grant
                    // flag remains on the intent.
                    viewImg.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(viewImg);
                    } catch (ActivityNotFoundException e) {
                        // With no viewer installed, the exception message is shown as a toast.
                        AppUtils.showToast(this, e.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void shareQrImage(Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " QR Code");
        shareIntent.setType("image/jpg");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)  + " QR Code");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the MediaStore or FileProvider Uri.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share using"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1234:
                // Only the first result, for the write permission, is checked; a denial shows
                // permission_denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveQrImage();
                } else {
                    AppUtils.showToast(this, getResources().getString(R.string.permission_denied));
                }
                break;
        }
    }

    public final void fetchQrCode() {
        final HashMap<String, String> params = new HashMap<>();
        // Uses the token stored by onTokenReceived, encrypted by AppUtils.
        params.put("token", AppUtils.encrypt(token));
        // Must change before execute so that the reply reaches the QR branch of showStatus, not
        // the support branch.
        requestType = qrRequestCode;
        ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.qrUrl, params, this, true);
        apiRequest.execute();
    }

    public final void fetchCustomerSupport() {
        final HashMap<String, String> params = new HashMap<>();
        ParsedApiRequest apiRequest = new ParsedApiRequest(this, this, ApiUrls.customerSupportUrl, params, this, true, 2);
        apiRequest.execute();
    }

    @Override
    public void onTokenReceived(String token) {
        this.token = token;
        // Both flags are set in showStatus before fetchCustomerSupport runs. If neither is set, no
        // further request is made.
        if(tokenRequired) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("token", AppUtils.encrypt(this.token));
            // The activity is passed as the callbacks here, and onVpaReceived stores the VPA and
            // fetches the QR.
            ParsedApiRequest apiRequest = new ParsedApiRequest(this, this, ApiUrls.vpaUrl, params, this, true, 3);
            apiRequest.execute();
        }
        else if(vpaPresent) {
            fetchQrCode();
        }
    }

    @Override
    public void onVpaReceived(String vpa) {
        // The fetched VPA is stored, but the QR request sends only the token.
        this.vpa = vpa;
        fetchQrCode();
    }
}
