/*
 * Lists operator customer-care entries and places phone calls to them. Each row is a HashMap whose
 * operator_name, care_number and operator_image values are shown. Clicking a row passes the
 * care-number TextView and this adapter to a click handler. dialNumber sends an ACTION_CALL intent
 * through the activity. onRequestPermissionsResult dials phoneNumber once the request with code
 * 6479 is granted, so phoneNumber must be set before that result arrives.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.settings.DTHCustomerCare;

import androidx.core.app.ActivityCompat;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.ResponseCodes;
import ui.ViewUtils;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class CustomerCareAdapter extends ArrayAdapter implements ActivityCompat.OnRequestPermissionsResultCallback {
    public final ArrayList items;
    public final DTHCustomerCare activity;
    public final int layoutId;
    public final Context context;
    /**
     * Holds the number waiting to be dialled. Only onRequestPermissionsResult reads it, after a
     * grant.
     */
    public String phoneNumber;

    public CustomerCareAdapter(DTHCustomerCare dTHCustomerCare, Context context, ArrayList arrayList) {
        super(context, R.layout.customer_care_view, arrayList);
        this.activity = dTHCustomerCare;
        this.context = context;
        this.layoutId = R.layout.customer_care_view;
        this.items = arrayList;
    }

    public final void dialNumber(String str) {
        // ACTION_CALL starts the call without a confirmation screen and needs the CALL_PHONE
        // permission. The number is appended to a tel: URI exactly as given.
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + str));
        this.activity.startActivity(intent);
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        Context context = this.context;
        View inflate = LayoutInflater.from(context).inflate(this.layoutId, (ViewGroup) null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.ivOperator);
        ImageView callView = (ImageView) inflate.findViewById(R.id.ivCall);
        TextView textView = (TextView) inflate.findViewById(R.id.tvOperatorName);
        TextView careView = (TextView) inflate.findViewById(R.id.tvCustomerCare);
        HashMap hashMap = (HashMap) this.items.get(i);
        String str = (String) hashMap.get("operator_id");
        String str2 = (String) hashMap.get("operator_name");
        String str3 = (String) hashMap.get("care_number");
        String str4 = (String) hashMap.get("operator_image");
        AppUtils.loadImage(context, imageView, AppConstants.IMAGE_URL + str4);
        textView.setText(str2);
        careView.setText(str3);
        inflate.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(18, this, careView));
        ViewUtils.applyClickEffect(inflate);
        return inflate;
    }

    public final void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        if (i == 6479) {
            // An empty result array counts as a denial, as does a first result other than
            // PERMISSION_GRANTED (0). Either case shows a toast and does not dial.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                int code = ResponseCodes.DEFAULT_TYPE;
                AppUtils.showToast(this.context, this.activity.getResources().getString(R.string.permission_denied));
                return;
            }
            dialNumber(this.phoneNumber);
        }
    }
}
