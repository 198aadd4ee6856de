/*
 * Shows the user's referral code and referral terms, and builds a shareable short link for
 * inviting others. onCreate sends a request with no parameters to the refer-and-earn endpoint.
 * showStatus parses the JSON reply into the message views, stores the refer message and image URL
 * in fields, and shows the invite area only while the user is under the referral limit.
 * onReferNowClick reads the code back from its view, so the link carries the server's code only
 * after the reply has been shown.
 */
package com.fennotro.profile;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import app.callbacks.ApiConfig;

import common.DialogMessage;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.CommissionMode;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

public class ReferAndEarn extends AppCompatActivity implements StatusCallback {

    public static final int DEFAULT_CODE;

    public TextView messageView, messageView1, messageView2, messageView3, referCodeView, referMessageView;

    public LinearLayout inviteLayout;

    /**
     * Both start empty and are overwritten from the "conditions" object once the server reply is
     * parsed.
     */
    public String referMessage = "", referImageUrl = "";

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earn);

        getSupportActionBar().setTitle(R.string.refer_and_earn);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        messageView = findViewById(R.id.tvMessage);
        messageView1 = findViewById(R.id.tvMessage1);
        messageView2 = findViewById(R.id.tvMessage2);
        messageView3 = findViewById(R.id.tvMessage3);
        referCodeView = findViewById(R.id.tvReferCode);
        referMessageView = findViewById(R.id.tvReferMessage);
        inviteLayout = findViewById(R.id.invite_layout);

        // This line only needs the app name, so it is set before the request rather than waiting
        // for the reply.
        messageView1.setText(getResources().getString(R.string.refer_msg_2, getResources().getString(R.string.app_name)));

        HashMap<String, String> params = new HashMap<>();

        ApiRequest apiRequest = new ApiRequest(ReferAndEarn.this, ReferAndEarn.this, ApiUrls.REFER_AND_EARN, params, this, true);
        apiRequest.execute();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void showStatus(String result, boolean hasError) {
        if (!hasError) {
            try {
                JSONObject object = new JSONObject(result);

                String referCode = object.getString("refer_code");
                // finish() does not return from this method, so an empty code still leaves the
                // rest of the parsing below to run before the activity closes.
                if (referCode.equals("")) {
                    AppUtils.showToast(ReferAndEarn.this, getResources().getString(R.string.refer_code_not_generated_for_your_account));
                    finish();
                } else {
                    referCodeView.setText(referCode);
                }

                // getString and getJSONObject throw if a key is missing. The outer catch then
                // skips every later step, so any views not yet set keep their layout text.
                JSONObject conditions = object.getJSONObject("conditions");
                String maxRefer = conditions.getString("max_refer");
                String minAmount = conditions.getString("minimum_amount");
                String message = conditions.getString("refer_message");
                String imageUrl = conditions.getString("refer_image");
                String cashbackAmount = conditions.getString("cashback_amount");

                // If the server omits is_flat_percent, the reward is treated as a flat amount.
                String is_flat_percent = CommissionMode.FLAT.toString();
                if (conditions.has("is_flat_percent")) {
                    is_flat_percent = conditions.getString("is_flat_percent");
                }

                referMessage = message;
                referImageUrl = imageUrl;

                // Unparsable amounts fall back to zero instead of aborting. stripTrailingZeros
                // followed by toPlainString turns "50.00" into "50", and "100.00" into "100"
                // rather than the "1E+2" that toString would give.
                BigDecimal cashback = BigDecimal.ZERO;
                try {
                    cashback = new BigDecimal(cashbackAmount);
                } catch (Exception ignore) {
                }
                cashback = cashback.stripTrailingZeros();

                BigDecimal min_amount = BigDecimal.ZERO;
                try {
                    min_amount = new BigDecimal(minAmount);
                } catch (Exception ignore) {
                }
                min_amount = min_amount.stripTrailingZeros();

                String rupee = getResources().getString(R.string.rupee) + " " + cashback.toPlainString();
                messageView.setText(getResources().getString(R.string.refer_msg_1, rupee));
                messageView2.setText(getResources().getString(R.string.refer_msg_3, min_amount.toPlainString()));
                // Flat mode shows the bare amount. Any other mode adds a percent sign, so "2.50"
                // is shown as "2.5%".
                if (is_flat_percent.equals(CommissionMode.FLAT.toString())) {
                    messageView3.setText(getResources().getString(R.string.refer_msg_4, cashback.toPlainString()));
                } else {
                    messageView3.setText(getResources().getString(R.string.refer_msg_7, cashback.toPlainString() + "%"));
                }

                String totalRefer = object.getString("refer_count");

                // Counts that fail to parse become 0. If max_refer cannot be read, 0 < 0 is false
                // and the invite area is hidden.
                int max_refer = 0;
                try {
                    max_refer = Integer.parseInt(maxRefer);
                } catch (Exception ignore) {
                }
                int total_refer = 0;
                try {
                    total_refer = Integer.parseInt(totalRefer);
                } catch (Exception ignore) {
                }

                // For example, refer_count "3" with max_refer "5" shows the invite area, while "5"
                // with "5" hides it.
                if (total_refer < max_refer) {
                    inviteLayout.setVisibility(View.VISIBLE);
                } else {
                    inviteLayout.setVisibility(View.GONE);
                }

                // This uses the raw max_refer string, so the text shows what the server sent even
                // when that value did not parse as a number.
                referMessageView.setText(getResources().getString(R.string.refer_msg_5) + " " + maxRefer + " " + getResources().getString(R.string.refer_msg_6));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onReferNowClick(View v) {
        final Dialog progressDialog = new Dialog(ReferAndEarn.this);
        progressDialog.setContentView(R.layout.progress_dialog);
        // The progress dialog cannot be dismissed by the user. It is handed to the completion
        // listener below together with the link result.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();

        // The referrer query value is the trimmed text of the code view, so it reflects whatever
        // that view showed at click time.
        String domain_url = "https://" + getResources().getString(R.string.website_url) + "/refer?referrer=" + referCodeView.getText().toString().trim();

        Uri deepLink = Uri.parse(domain_url);

        // The deep link is wrapped in a short Firebase Dynamic Link under the configured prefix.
        // Because the completion listener is registered with this activity, the Tasks API removes
        // it when the activity stops.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDomainUriPrefix(ApiConfig.DYNAMIC_LINK_PREFIX)
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("in.thedreammoney").setMinimumVersion(3)
                                .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(ReferAndEarn.this, new DialogMessage(ReferAndEarn.this, progressDialog, 18));
    }
}
