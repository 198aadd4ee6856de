/*
 * Shows one row per CommissionItem. getView inflates a fresh row and fills in the operator name
 * and image, the status, and two label/value pairs: the base commission and the given commission.
 * It also attaches an edit-button handler that receives this adapter and the row's item. The
 * status, type and mode strings are compared with the toString values of RequestKinds,
 * DialogButtons and CommissionMode constants. A string matching neither option leaves that label
 * or status as inflated and shows an empty value text.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.settings.EditPackageDetails;

import androidx.core.content.ContextCompat;
import text.StringBuilderUtils;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.CommissionItem;
import app.util.CommissionMode;
import app.util.DialogButtons;
import app.util.RequestKinds;
import ui.ViewUtils;

import in.thedreammoney.R;

import java.util.ArrayList;

public final class CommissionAdapter extends ArrayAdapter {
    public final EditPackageDetails activity;
    public final Context context;
    /**
     * This is the same list handed to the ArrayAdapter superclass. getView reads rows from it by
     * position, so every element must be a CommissionItem.
     */
    public final ArrayList items;
    public final int layoutId;

    public CommissionAdapter(EditPackageDetails editPackageDetails, Context context, ArrayList arrayList) {
        super(context, R.layout.commission_view, arrayList);
        this.activity = editPackageDetails;
        this.context = context;
        this.layoutId = R.layout.commission_view;
        this.items = arrayList;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        Context context = this.context;
        // Each call inflates a new row with no parent, so nothing set on an earlier row carries
        // over to this position.
        View inflate = LayoutInflater.from(context).inflate(this.layoutId, (ViewGroup) null);
        TextView textView = (TextView) inflate.findViewById(R.id.tvOperator);
        TextView commissionView = (TextView) inflate.findViewById(R.id.tvCommission);
        TextView commissionLabelView = (TextView) inflate.findViewById(R.id.tvCommissionLabel);
        TextView givenCommissionView = (TextView) inflate.findViewById(R.id.tvGivenCommission);
        TextView givenLabelView = (TextView) inflate.findViewById(R.id.tvGivenCommissionLabel);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView);
        Button button = (Button) inflate.findViewById(R.id.btnEdit);
        TextView statusView = (TextView) inflate.findViewById(R.id.tvStatus);
        CommissionItem commissionItem = (CommissionItem) this.items.get(i);
        textView.setText(commissionItem.operatorName);
        // The stored image name is appended to AppConstants.IMAGE_URL to form the address loaded
        // into the operator icon.
        AppUtils.loadImage(context, imageView, AppConstants.IMAGE_URL + commissionItem.image);
        // status must be non-null because equals is called on it. A value matching neither
        // RequestKinds.ONE nor TWO leaves the status view's text and color as inflated.
        if (commissionItem.status.equals(RequestKinds.ONE.toString())) {
            statusView.setText(R.string.active);
            statusView.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else if (commissionItem.status.equals(RequestKinds.TWO.toString())) {
            statusView.setText(R.string.deactive);
            statusView.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
        }
        // DialogButtons.ONE selects the commission label and TWO the surcharge label. This only
        // changes the label text, since the value formatting below depends on the mode instead.
        if (commissionItem.commissionType.equals(DialogButtons.ONE.toString())) {
            commissionLabelView.setText(R.string.commission);
        } else if (commissionItem.commissionType.equals(DialogButtons.TWO.toString())) {
            commissionLabelView.setText(R.string.surcharge);
        }
        String mode = commissionItem.commissionMode;
        String str = "";
        String str2 = commissionItem.commission;
        // PERCENT adds a percent sign and AMOUNT prefixes the rupee string resource, so "2.5"
        // shows as "2.5%" in percent mode or as the rupee sign followed by "2.5" in amount mode.
        // Any other mode shows an empty string.
        if (mode.equals(CommissionMode.PERCENT.toString())) {
            str = StringBuilderUtils.build(str2, "%").toString();
        } else if (mode.equals(CommissionMode.AMOUNT.toString())) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.activity.getResources().getString(R.string.rupee));
            sb.append(str2);
            str = sb.toString();
        }
        commissionView.setText(str);
        // The given commission has its own type and mode fields, so a row can show a percent
        // commission next to an amount given value.
        if (commissionItem.givenType.equals(DialogButtons.ONE.toString())) {
            givenLabelView.setText(R.string.given_commission);
        } else if (commissionItem.givenType.equals(DialogButtons.TWO.toString())) {
            givenLabelView.setText(R.string.given_surcharge);
        }
        String givenText = "";
        String str3 = commissionItem.givenCommission;
        if (commissionItem.givenMode.equals(CommissionMode.PERCENT.toString())) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(str3);
            sb2.append("%");
            givenText = sb2.toString();
        } else if (commissionItem.givenMode.equals(CommissionMode.AMOUNT.toString())) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(this.activity.getResources().getString(R.string.rupee));
            sb3.append(str3);
            givenText = sb3.toString();
        }
        givenCommissionView.setText(givenText);
        // The handler is given this adapter and this row's CommissionItem.
        button.setOnClickListener(new androidx.appcompat.widget.RowClickHandler(19, this, commissionItem));
        ViewUtils.applyClickEffect(button);
        return inflate;
    }
}
