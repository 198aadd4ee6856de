/*
 * Shows the support phone numbers, WhatsApp number, emails and address fetched from the support
 * endpoint, and dials the phone numbers. onCreate gives each contact view a SupportClickListener
 * with its own index and sends the request. showStatus fills the views, splitting comma-separated
 * phone lists across two views. Dialling goes through dialWithPermission, which either dials at
 * once or requests the call permission; in the second case onRequestPermissionsResult finishes the
 * call using the same request code. Each of the four codes belongs to one phone view, and both
 * methods must keep that mapping identical.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.adapter.SupportClickListener;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import ui.ViewUtils;

public class Support extends AppCompatActivity implements StatusCallback {

    /**
     * Set to pendingRequestState just before the request is sent. showStatus parses a response
     * only while the two values are equal, and nothing here resets it.
     */
    public Integer requestState = 0;
    public final Integer pendingRequestState = 1;
    public TextView customerSupport1, customerSupport2, salesSupport1, salesSupport2, whatsAppSupport, supportEmail, salesEmail, address;
    public LinearLayout contactLayout1, contactLayout2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        getSupportActionBar().setTitle(R.string.support);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        customerSupport1 = findViewById(R.id.tvCustomerSupport1);
        customerSupport2 = findViewById(R.id.tvCustomerSupport2);
        salesSupport1 = findViewById(R.id.tvSalesSupport1);
        salesSupport2 = findViewById(R.id.tvSalesSupport2);
        whatsAppSupport = findViewById(R.id.tvWhatsAppSupport);
        supportEmail = findViewById(R.id.tvSupportEmail);
        salesEmail = findViewById(R.id.tvSalesEmail);
        address = findViewById(R.id.tvAddress);

        contactLayout1 = findViewById(R.id.linear1);
        contactLayout2 = findViewById(R.id.linear2);

        Intent intent = getIntent();
        // Any email extra, whatever its value, hides both contact layouts.
        if (intent.hasExtra("email")) {
            contactLayout1.setVisibility(View.GONE);
            contactLayout2.setVisibility(View.GONE);
        }

        customerSupport1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        customerSupport2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        salesSupport1.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        salesSupport2.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        whatsAppSupport.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Each view gets its own listener index, 0 to 5; the two email views get no click listener
        // here.
        customerSupport1.setOnClickListener(new SupportClickListener(Support.this, 0));
        customerSupport2.setOnClickListener(new SupportClickListener(Support.this, 1));
        salesSupport1.setOnClickListener(new SupportClickListener(Support.this, 2));
        salesSupport2.setOnClickListener(new SupportClickListener(Support.this, 3));
        whatsAppSupport.setOnClickListener(new SupportClickListener(Support.this, 4));
        address.setOnClickListener(new SupportClickListener(Support.this, 5));

        requestState = pendingRequestState;
        new ApiRequest(this, Support.this, ApiUrls.SUPPORT, new HashMap<>(), this, true).execute();

        ViewUtils.applyClickEffect(customerSupport1, customerSupport2, salesSupport1, salesSupport2, whatsAppSupport, address);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    @Override
    public final void showStatus(String status, boolean isError) {
        if (!isError) {
            // Integer values are compared with compareTo rather than ==, so the check depends on
            // the values and not on the object identities.
            if (requestState.compareTo(pendingRequestState) == 0) {
                try {
                    JSONObject object = new JSONObject(status);

                    String cs = "" + object.getString("customer_support");
                    String ss = "" + object.getString("sales_support");

                    String ws = object.getString("whatsapp_support");
                    String se = object.getString("support_email");
                    String sales = object.getString("sales_email");
                    String addr = object.getString("address");

                    // A comma splits the list: "111, 222" puts "111" and "222" in the two views.
                    // Without a comma the whole value goes to the first view, and the second keeps
                    // its layout text.
                    if (cs.contains(",")) {
                        String[] css = cs.split(",");
                        customerSupport1.setText(css[0].trim());
                        customerSupport2.setText(css[1].trim());
                    } else
                        customerSupport1.setText(cs);

                    if (ss.contains(",")) {
                        String[] sss = ss.split(",");
                        salesSupport1.setText(sss[0].trim());
                        salesSupport2.setText(sss[1].trim());
                    } else
                        salesSupport1.setText(ss);

                    whatsAppSupport.setText(ws);
                    supportEmail.setText(se);
                    salesEmail.setText(sales);
                    address.setText(addr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case re-reads its phone view when the result arrives, so the number dialled is
        // whatever that view shows at that moment. A denial or an empty result shows a toast, and
        // unknown codes are ignored.
        switch (requestCode) {
            case 6479:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    dialNumber(customerSupport1.getText().toString().trim());
                else
                    AppUtils.showToast(Support.this, getResources().getString(R.string.permission_denied));
                break;
            case 6578:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    dialNumber(customerSupport2.getText().toString().trim());
                else
                    AppUtils.showToast(Support.this, getResources().getString(R.string.permission_denied));
                break;
            case 3678:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    dialNumber(salesSupport1.getText().toString().trim());
                else
                    AppUtils.showToast(Support.this, getResources().getString(R.string.permission_denied));
                break;
            case 3154:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    dialNumber(salesSupport2.getText().toString().trim());
                else
                    AppUtils.showToast(Support.this, getResources().getString(R.string.permission_denied));
                break;
            default:
                break;
        }
    }

    // Asks for the call permission if it is missing, otherwise dials the number that belongs to the request code
    public static void dialWithPermission(Support support, int requestCode) {
        // checkSelfPermission returns 0 when the permission is granted, so any other value leads
        // to a request. The result arrives later in onRequestPermissionsResult with this same
        // code.
        if (ContextCompat.checkSelfPermission(support, "android.permission.CALL_PHONE") != 0) {
            ActivityCompat.shouldShowRequestPermissionRationale(support, "android.permission.CALL_PHONE");
            ActivityCompat.requestPermissions(support, new String[]{"android.permission.CALL_PHONE"}, requestCode);
        } else {
            // When the permission is already held, a code outside the four handled here dials
            // nothing.
            if (requestCode == 6479)
                support.dialNumber(support.customerSupport1.getText().toString().trim());
            else if (requestCode == 6578)
                support.dialNumber(support.customerSupport2.getText().toString().trim());
            else if (requestCode == 3678)
                support.dialNumber(support.salesSupport1.getText().toString().trim());
            else if (requestCode == 3154)
                support.dialNumber(support.salesSupport2.getText().toString().trim());
        }
    }

    public final void dialNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The trimmed view text is prefixed with +91, so "12345" becomes tel:+9112345. ACTION_CALL
        // places the call directly, which is why CALL_PHONE is checked first.
        intent.setData(Uri.parse("tel:+91" + phoneNumber));
        startActivity(intent);
    }
}
