/*
 * Shows one transaction, passed in the launching intent, as a receipt and lets the user save it as
 * a PDF or print it. The options menu stores the chosen action in actionType and calls
 * checkStoragePermissionAndSave. That method calls savePdf at once, or first asks for storage
 * permission, and the permission callback then calls savePdf with actionType still set. savePdf
 * draws the receipt layout into a bitmap and writes it as a one-page PDF under Documents/<app
 * name>. For action 1 it then opens the file in a viewer, and for action 2 it passes the file's
 * Uri to printPdf.
 */
package com.fennotro.home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.FilterCodes;
import app.util.ReceiptPrintAdapter;
import app.util.TransactionItem;

import in.thedreammoney.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Objects;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class BillPaymentReceipt extends AppCompatActivity {

    /**
     * Root view of the receipt; savePdf draws it into a bitmap, so its size when laid out sets the
     * PDF page's aspect ratio.
     */
    public LinearLayout receiptLayout;
    public LinearLayout consumerNameLayout;
    /**
     * Filled from the TransactionItem in onCreate; the on-screen text of consumerNumberText and
     * transactionIdText also becomes the PDF file name.
     */
    public TextView amountText, dateText, operatorNameText, consumerNumberText, serviceText, statusText, transactionIdText, operatorReferenceText, messageText, consumerNameText;
    public ImageView operatorImage;

    /**
     * Action savePdf takes after writing the file: 1 opens the PDF, 2 prints it, and 0 (the start
     * value) only saves it. It is set before the permission check, so the choice is still there
     * when the asynchronous permission result arrives.
     */
    public int actionType = 0;
    /**
     * Holds the raw snapshot of receiptLayout, then is replaced by the copy scaled to the page
     * size.
     */
    public Bitmap receiptBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_payment_receipt);
        getSupportActionBar().setTitle(R.string.receipt);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountText = findViewById(R.id.tvAmount);
        dateText = findViewById(R.id.tvDate);
        operatorImage = findViewById(R.id.ivOperatorImage);
        operatorNameText = findViewById(R.id.tvOperatorName);
        consumerNumberText = findViewById(R.id.tvConsumerNumber);
        serviceText = findViewById(R.id.tvService);
        statusText = findViewById(R.id.tvStatus);
        transactionIdText = findViewById(R.id.tvTransactionID);
        operatorReferenceText = findViewById(R.id.tvOperatorReference);
        messageText = findViewById(R.id.tvMessage);
        receiptLayout = findViewById(R.id.linear_layout);
        consumerNameText = findViewById(R.id.tvConsumerName);
        consumerNameLayout = findViewById(R.id.consumerNameLayout);

        Intent intent = getIntent();
        // Without the Transaction extra, none of the fields below are filled and the views keep
        // their layout defaults.
        if(intent.hasExtra("Transaction")) {
            TransactionItem transactionItem = (TransactionItem) intent.getSerializableExtra("Transaction");
            dateText.setText(transactionItem.date);
            // The item's operatorImage is a path appended to the image base URL, not a full URL.
            AppUtils.loadImage(BillPaymentReceipt.this, operatorImage, ApiUrls.IMAGE_BASE_URL + transactionItem.operatorImage);
            operatorNameText.setText(transactionItem.operatorName);
            consumerNumberText.setText(transactionItem.number);
            serviceText.setText(transactionItem.service);
            transactionIdText.setText(transactionItem.transactionId);
            operatorReferenceText.setText(transactionItem.operatorReference);
            messageText.setText(transactionItem.apiMessage);
            consumerNameText.setText(transactionItem.consumerName);
            amountText.setText(transactionItem.amount);

            // Maps the status code to a colour and a label; a status matching none of the five
            // codes leaves statusText as the layout defines it. status must be non-null for equals
            // to be called on it.
            if (transactionItem.status.equals(FilterCodes.CODE_1.toString())) {
                statusText.setTextColor(getResources().getColor(R.color.green));
                statusText.setText(R.string.success);
            } else if (transactionItem.status.equals(FilterCodes.CODE_2.toString())) {
                statusText.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                statusText.setText(R.string.failed);
            } else if (transactionItem.status.equals(FilterCodes.CODE_3.toString())) {
                statusText.setTextColor(getResources().getColor(R.color.yellow));
                statusText.setText(R.string.pending);
            } else if (transactionItem.status.equals(FilterCodes.CODE_4.toString())) {
                statusText.setTextColor(getResources().getColor(R.color.blue));
                statusText.setText(R.string.refund);
            } else if (transactionItem.status.equals(FilterCodes.CODE_5.toString())) {
                statusText.setTextColor(getResources().getColor(R.color.gray));
                statusText.setText(R.string.request);
            }

            // An empty consumer name hides the whole row instead of showing a blank label.
            if(transactionItem.consumerName.equals("")) {
                consumerNameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after layout: it reads the receipt's measured width and height and relies on the
     * views already holding the transaction text used for the file name.
     */
    public void savePdf() {
        // createBitmap needs a positive width and height, and this call sits outside the try block
        // below.
        Bitmap bitmap = Bitmap.createBitmap(receiptLayout.getWidth(), receiptLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        receiptLayout.draw(canvas);
        receiptBitmap = bitmap;

        try {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int A4_WIDTH = metrics.widthPixels;
            // Page width is the screen width in pixels, and the height keeps the layout's ratio;
            // e.g. a 1080-pixel-wide screen and a 900x1500 layout give 1080 * (1500 / 900) = 1800
            // pixels.
            int A4_HEIGHT = (int) (A4_WIDTH * ((double) receiptLayout.getHeight() / receiptLayout.getWidth()));

            PdfDocument document = new PdfDocument();
            // A single page, numbered 1, sized to fit the whole receipt.
            android.graphics.pdf.PdfDocument.PageInfo pageInfo = new android.graphics.pdf.PdfDocument.PageInfo.Builder(A4_WIDTH, A4_HEIGHT, 1).create();
            android.graphics.pdf.PdfDocument.Page page = document.startPage(pageInfo);

            Canvas pagecanvas = page.getCanvas();
            Paint paint = new Paint();
            pagecanvas.drawPaint(paint);
            // Scaled to exactly the page size, so drawing it at (0,0) covers the page.
            receiptBitmap = Bitmap.createScaledBitmap(receiptBitmap, A4_WIDTH, A4_HEIGHT, true);
            paint.setColor(Color.BLUE);
            pagecanvas.drawBitmap(receiptBitmap, 0, 0, paint);
            document.finishPage(page);

            // Write PDF file
            String fileName = consumerNumberText.getText().toString().trim() + " (" + transactionIdText.getText().toString().trim() + ")";
            // The name joins the displayed consumer number and transaction ID; e.g. "123456" and
            // "TX9" give "123456 (TX9).pdf".
            Uri uri;
            OutputStream fileOutputStream;
            // From API 29, MediaStore stores the file under Documents/<app name> without
            // WRITE_EXTERNAL_STORAGE. Older versions write straight to the public Documents
            // folder, which is why checkStoragePermissionAndSave asks for that permission only
            // below API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver contentResolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".pdf");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, (Environment.DIRECTORY_DOCUMENTS + "/" + getResources().getString(R.string.app_name) + "/"));
                // If insert returns null, requireNonNull throws and the outer catch only logs it,
                // so no file is written and no action follows.
                uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
                fileOutputStream = contentResolver.openOutputStream(Objects.requireNonNull(uri));
            } else {
                String targetPdf = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + getResources().getString(R.string.app_name);
                File filePath = new File(targetPdf);
                if (!filePath.exists()) {
                    // mkdirs also creates any missing parent folders.
                    filePath.mkdirs();
                }
                // FileOutputStream truncates an existing file with the same name, so saving the
                // same receipt again replaces it.
                File file = new File(targetPdf, fileName + ".pdf");

                fileOutputStream = new FileOutputStream(file);
                // The file is shared through a FileProvider content Uri, which the viewer intent
                // and the print adapter read. The authority string must match the app's
                // FileProvider.
                uri = FileProvider.getUriForFile(BillPaymentReceipt.this, "in.thedreammoney.provider", file);
            }

            // The PDF is written and the stream closed before the document is closed; the uri is
            // used only after the file is complete.
            document.writeTo(fileOutputStream);
            Objects.requireNonNull(fileOutputStream).close();
            // close the document
            document.close();

            if(actionType == 1) {
                Intent pdfOpenIntent = new Intent(Intent.ACTION_VIEW);
                pdfOpenIntent.setDataAndType(uri, "application/pdf");
                pdfOpenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Grants read access to the content Uri so the viewer app can open the file.
                pdfOpenIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(pdfOpenIntent);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles a PDF view intent; the file has
                    // already been saved.
                    AppUtils.showToast(BillPaymentReceipt.this, getResources().getString(R.string.no_application_available_to_view_pdf));
                }
            } else if(actionType == 2) {
                printPdf(uri);
            }
        } catch (Exception e) {
            // Any failure while building or writing the PDF is only logged; the user gets no
            // message.
            e.printStackTrace();
        }
    }

    /**
     * Entry point from the menu; actionType must already be set, because savePdf may run now or
     * only later from onRequestPermissionsResult.
     */
    public void checkStoragePermissionAndSave() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Use MediaStore API. No need for runtime WRITE_EXTERNAL_STORAGE
            savePdf();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            savePdf();
        } else {
            requestPermission();
        }
    }

    /**
     * Asks for both storage permissions with request code 1234, which onRequestPermissionsResult
     * matches.
     */
    private void requestPermission(){
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(BillPaymentReceipt.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (showRationale) {
            ActivityCompat.requestPermissions(BillPaymentReceipt.this, permissions, 1234);
        } else {
            ActivityCompat.requestPermissions(BillPaymentReceipt.this, permissions, 1234);
        }
    }

    /**
     * Hands the saved file's Uri to the print framework through ReceiptPrintAdapter, with default
     * print attributes; failures are only logged.
     */
    public void printPdf(Uri uri) {
        try{
            PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
            String jobName = getString(R.string.app_name) + " Document";
            PrintAttributes pa = new PrintAttributes.Builder().build();
            printManager.print(jobName, new ReceiptPrintAdapter(this, uri), pa);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.download_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both receipt actions share one save path and differ only in the actionType set before it.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.miDownloadReceipt) {
            actionType = 1;
            checkStoragePermissionAndSave();
        }  else if(item.getItemId() == R.id.miPrintReceipt) {
            actionType = 2;
            checkStoragePermissionAndSave();
        }
        // Other items, including Up, go on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1234:
                // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE, the first
                // entry in requestPermission's array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // actionType still holds the menu choice made before the request, so the open
                    // or print step runs after saving.
                    savePdf();
                } else {
                    AppUtils.showToast(BillPaymentReceipt.this, getResources().getString(R.string.permission_denied));
                }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
