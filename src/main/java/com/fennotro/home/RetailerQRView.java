/*
 * Shows the logged-in retailer's own QR code, built from their account details, and lets them save
 * or share an image of it. onCreate asks the retailer-info endpoint about the session's mobile
 * number, and onRetailerSelected handles the answer. It fills in the names and photo and encodes a
 * JSON object of six fields that RetailerQRScanner reads back. Save and share both set
 * pendingAction, pass the storage-permission check and call saveQrImage. That method snapshots the
 * details panel to a JPEG in Pictures, then either shares it or opens it in a viewer.
 */
package com.fennotro.home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ParsedApiRequest;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import images.ImageDownloadTask;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import app.callbacks.ApiConfig;

import app.util.ApiUrls;
import app.util.AppUtils;
import util.QrCodeGenerator;
import util.RetailerSelectListener;

import in.thedreammoney.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import com.google.zxing.qrcode.QRCodeWriter;

public class RetailerQRView extends AppCompatActivity implements RetailerSelectListener {

    public ImageView profileImage, qrCodeImage;
    public TextView retailerNameText, businessNameText, shareView, saveView;
    public LinearLayout detailsLayout, buttonLayout;

    /**
     * The latest snapshot of the details panel, set by saveQrImage just before it is compressed.
     */
    public Bitmap qrBitmap;
    /**
     * 1 means share and 2 means save. The click handlers set it before the permission check, so
     * saveQrImage knows which to do even when it runs later from the permission callback. Any
     * value other than 1 opens the image in a viewer.
     */
    public int pendingAction = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_qrview);

        profileImage = findViewById(R.id.civImage);
        retailerNameText = findViewById(R.id.tvRetailerName);
        businessNameText = findViewById(R.id.tvBusinessName);
        qrCodeImage = findViewById(R.id.ivQRCode);
        buttonLayout = findViewById(R.id.buttonLayout);
        shareView = findViewById(R.id.tvShare);
        saveView = findViewById(R.id.tvSave);
        detailsLayout = findViewById(R.id.detailsLayout);

        HashMap<String, String> params = new HashMap<>();
        // Looks up this retailer's own record by the encrypted session number, the same lookup
        // RTToRTTransfer makes for a typed number.
        params.put("retailer_mobile_number", AppUtils.encrypt(AppUtils.session.mobileNumber));
        new ParsedApiRequest(this, this, ApiUrls.RETAILER_INFO_URL, params, this, true, 7).execute();

        ViewUtils.applyClickEffect(shareView, saveView);
    }

    /**
     * The JSON keys here are the ones RetailerQRScanner.handleResult reads, and the mobile number
     * comes from the session rather than from the callback. A JSONException skips the names, the
     * photo and the QR code alike.
     */
    @Override
    public final void onRetailerSelected(String retailerID, String retailerName, String displayID, String businessName, String profileImage) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("retailer_id", retailerID);
            jsonObject.put("retailer_name", retailerName);
            jsonObject.put("display_id", displayID);
            jsonObject.put("business_name", businessName);
            jsonObject.put("profile_image", profileImage);
            jsonObject.put("mobile_number", AppUtils.session.mobileNumber);

            retailerNameText.setText(retailerName);
            businessNameText.setText(businessName);
            new ImageDownloadTask(this).execute(ApiConfig.IMAGE_BASE_URL + profileImage);
            generateQrCode(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the shared QrCodeGenerator instance, created on first use with this activity, for the
     * width and height. The content, error level and margin written here stay on that shared
     * object afterwards.
     */
    public final void generateQrCode(String content) {
        if (QrCodeGenerator.instance == null) {
            QrCodeGenerator.instance = new QrCodeGenerator(this);
        }
        QrCodeGenerator generator = QrCodeGenerator.instance;
        generator.content = content;
        int width = generator.width;
        int height = generator.height;
        // Sets error correction level Q and a margin of 2, which go to the writer along with UTF-8
        // so that non-ASCII names encode intact.
        generator.errorCorrection = ErrorCorrectionLevel.Q;
        generator.margin = 2;

        HashMap<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, generator.errorCorrection);
        hints.put(EncodeHintType.MARGIN, generator.margin);

        Bitmap bitmap = null;
        try {
            com.google.zxing.common.BitMatrix matrix = new QRCodeWriter().encode(generator.content, com.google.zxing.BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major pixel buffer: with a width of 400, module (x=5, y=2) goes to index 2*400+5
            // = 805.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque white 0xFFFFFFFF, and unset ones take the other
                    // constant.
                    if (matrix.get(x, y)) {
                        pixels[offset + x] = 0xFFFFFFFF;
                    } else {
                        pixels[offset + x] = 0x282946;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // After a WriterException the bitmap is still null, which clears the image view.
        qrCodeImage.setImageBitmap(bitmap);
    }

    /**
     * From Android 10 (Q) onward no storage permission is checked, since the image goes through
     * MediaStore, so saving runs at once. Earlier versions need WRITE_EXTERNAL_STORAGE and ask for
     * it with request code 1234.
     */
    public final void checkStoragePermission() {
        Boolean readStoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (!readStoragePermission) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);
        } else {
            saveQrImage();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant, WRITE_EXTERNAL_STORAGE in the order asked, decides the outcome;
        // the read result is not looked at.
        if (requestCode == 1234) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                saveQrImage();
            else
                AppUtils.showToast(this, getResources().getString(R.string.permission_denied));
        }
    }

    public void onSaveClick(View view) {
        pendingAction = 2;
        checkStoragePermission();
    }

    public void onShareClick(View view) {
        pendingAction = 1;
        checkStoragePermission();
    }

    /**
     * Needs detailsLayout already laid out with a non-zero size, because createBitmap rejects a
     * zero width or height. The button row is hidden while the panel is drawn to the canvas and is
     * shown again straight after.
     */
    public final void saveQrImage() {
        buttonLayout.setVisibility(View.GONE);

        Bitmap viewBitmap = Bitmap.createBitmap(
                detailsLayout.getWidth(),
                detailsLayout.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(viewBitmap);
        detailsLayout.draw(canvas);

        qrBitmap = viewBitmap;
        buttonLayout.setVisibility(View.VISIBLE);

        OutputStream fos;
        Uri imageUri;
        // Named after the shown retailer name, so a name of Shop gives Shop QR Code.jpg.
        String fileName = retailerNameText.getText().toString().trim() + " QR Code";

        try {
            // From Q onward, a MediaStore row in Pictures supplies the output URI. Before Q, a
            // file in the public Pictures folder is written directly and exposed through the app's
            // FileProvider authority so that other apps can read it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
            } else {
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                File image = new File(imagesDir, fileName + ".jpg");
                fos = new FileOutputStream(image);
                imageUri = FileProvider.getUriForFile(this, "in.thedreammoney.provider", image);
            }

            // Written as a JPEG at quality 100, and the stream is closed before the URI is handed
            // to another app.
            qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            Objects.requireNonNull(fos).close();

            // Sharing goes through a chooser; otherwise the saved image opens in any viewer, and
            // if there is none, only a toast with the error message appears.
            if (pendingAction == 1) {
                shareImage(imageUri);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(imageUri, "image/jpg");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppUtils.showToast(this, e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the image URI as the stream, with a read grant so the chosen app can open it. The
     * retailer's name followed by "QR Code" fills both the subject and the text.
     */
    public final void shareImage(Uri imageUri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, retailerNameText.getText().toString().trim() + " QR Code");
        shareIntent.setType("image/jpg");
        shareIntent.putExtra(Intent.EXTRA_TEXT, retailerNameText.getText().toString().trim() + " QR Code");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share using"));
    }
}
