/*
 * Backs the member report list: each row is a HashMap of strings and is shown with the member_view
 * layout. getView builds a new row view, fills the name, mobile number and balance, and hides the
 * business name, display id and package parts. Row clicks go to a RowClickHandler that is given
 * this adapter and the mobile number view. dial starts a phone call through the report activity.
 * The permission callback retries the call for pendingNumber once request code 6479 is granted.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotro.reports.MemberReport;

import ui.search.ItemFilter;
import androidx.core.app.ActivityCompat;
import app.util.AppUtils;
import ui.ViewUtils;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class MemberAdapter extends ArrayAdapter implements ActivityCompat.OnRequestPermissionsResultCallback {
    public final Context context;
    /**
     * Holds a HashMap<String, String> for each position; getView casts each element to that type.
     */
    public final ArrayList members;
    public final int layoutId;
    /**
     * Created lazily by getFilter. SearchQueryListener mode 0 may create it directly as well, and
     * both use this same field.
     */
    public ItemFilter filter;
    public final MemberReport report;
    /**
     * The number to call after a permission grant; it has to be set before the permission result
     * comes in, or dial receives whatever value is stored.
     */
    public String pendingNumber;

    public MemberAdapter(MemberReport report, Context applicationContext, ArrayList arrayList) {
        super(applicationContext, R.layout.member_view, arrayList);
        this.layoutId = R.layout.member_view;
        this.report = report;
        this.context = applicationContext;
        this.members = arrayList;
    }

    public void dial(String mobileNumber) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // The number is prefixed with "+91" and sent as a tel: URI with ACTION_CALL, which Android
        // allows only when the CALL_PHONE permission has been granted.
        callIntent.setData(Uri.parse("tel:+91" + mobileNumber));
        report.startActivity(callIntent);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ItemFilter(this);
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new view is inflated on every call and convertView is never reused. A null parent
        // means the layout's root parameters are not applied.
        View view = inflater.inflate(layoutId, null);
        TextView tvMemberName = (TextView) view.findViewById(R.id.tvMemberName);
        TextView tvMobileNumber = (TextView) view.findViewById(R.id.tvMobileNumber);
        TextView tvBalance = (TextView) view.findViewById(R.id.tvBalance);
        ImageView ivCall = (ImageView) view.findViewById(R.id.ivCall);

        TextView tvBusinessName = (TextView) view.findViewById(R.id.tvBusinessName);
        TextView tvDisplayID = (TextView) view.findViewById(R.id.tvDisplayID);
        LinearLayout packageLayout = (LinearLayout) view.findViewById(R.id.packageLayout);
        TextView tvPackage = (TextView) view.findViewById(R.id.tvPackage);

        // These views are hidden but still get text below, so making them visible would show data
        // that is already loaded.
        tvBusinessName.setVisibility(View.GONE);
        tvDisplayID.setVisibility(View.GONE);
        packageLayout.setVisibility(View.GONE);


        HashMap<String, String> member = (HashMap<String, String>) members.get(position);

        tvMemberName.setText(member.get("member_name"));
        tvMobileNumber.setText(member.get("mobile_number"));
        tvBalance.setText(member.get("balance"));
        tvBusinessName.setText(member.get("business_name"));
        tvDisplayID.setText(member.get("customer_display_id"));
        tvPackage.setText(member.get("package_name"));

        view.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(15, this, tvMobileNumber));

        ViewUtils.applyClickEffect(view);

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only this request code is handled; results for any other code are ignored. The call
            // is retried only when the first grant result is PERMISSION_GRANTED, and an empty
            // result array counts as denied.
            case 6479:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    dial(pendingNumber);
                } else {
                    AppUtils.showToast(report, report.getResources().getString(R.string.permission_denied));
                }
                break;
        }
    }
}
