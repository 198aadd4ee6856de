/*
 * Fills a filterable list with one of three kinds of row, chosen by the kind value given at
 * construction: downline members that open a member report when tapped, members with a balance on
 * a fund-transfer screen, or operator commission rates. For each position, getView casts the list
 * element and the host activity to the types that belong to that kind. Kind, list contents and
 * activity must agree, or a ClassCastException follows. getFilter builds one ItemFilter on first
 * use and returns the same one afterwards.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennotro.reports.MemberTransactionHistory;
import com.fennotro.reports.MemberProfitReport;
import com.fennotro.reports.MemberTransactionHistoryDetails;
import com.fennotro.reports.WalletTopup;
import com.fennotro.settings.FundTransfer;
import com.fennotro.settings.MyCommission;

import app.adapter.AccountEntry;
import app.adapter.OperatorCommission;
import ui.search.ItemFilter;
import ui.ViewUtils;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.CommissionMode;
import app.util.DialogButtons;
import app.util.DownlineDetails;

import in.thedreammoney.R;

import java.util.ArrayList;

public final class ReportListAdapter extends ArrayAdapter {
    /**
     * Null until getFilter first runs; from then on the same instance is handed out.
     */
    public ItemFilter filter;
    // 0: member list, 1: fund transfer members, otherwise: operator commissions
    public final int kind;

    /**
     * Cast in getView to MemberTransactionHistory, FundTransfer or MyCommission according to kind,
     * so it must be an instance of the matching class.
     */
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final Context context;
    /**
     * The same list passed to the ArrayAdapter superclass. getView indexes it directly and casts
     * each element to DownlineDetails, AccountEntry or OperatorCommission.
     */
    public final ArrayList items;
    /**
     * Inflated for every row, so it must contain each view id that the branch for this kind looks
     * up.
     */
    public final int layoutResId;
    public ReportListAdapter(androidx.appcompat.app.AppCompatActivity activity, Context context, int layoutResId, ArrayList objects, int _kind) {
        super(context, layoutResId, objects);
        this.kind = _kind;
        this.activity = activity;
        this.context = context;
        this.items = objects;
        this.layoutResId = layoutResId;
    }

    @Override
    public @NonNull Filter getFilter() {
        // Which ItemFilter constructor runs depends on kind, but only on the first call; later
        // calls return the cached filter.
        switch (kind) {
            case 0:
                if (filter == null) {
                    filter = new ItemFilter(this);
                }
                return filter;

            case 1:
                if (filter == null) {
                    filter = new ItemFilter(this, 0);
                }
                return filter;

            default:
                if (filter == null) {
                    filter = new ItemFilter(this, null);
                }
                return filter;
        }
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        switch (kind) {
            case 0: {
                // A fresh row is inflated on each call, and convertView is not reused, so nothing
                // carries over between rows.
                View view = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView tvMemberName = view.findViewById(R.id.tvMemberName);
                TextView txtDisplayID = view.findViewById(R.id.tvDisplayID);
                ImageView ivCall = view.findViewById(R.id.ivCall);
                TextView txtBusinessName = view.findViewById(R.id.txtBusinessName);
                TextView txtMobileNumber = view.findViewById(R.id.txtMobileNumber);
                // These two views are hidden, but their text is still filled in below.
                txtBusinessName.setVisibility(View.GONE);
                txtMobileNumber.setVisibility(View.GONE);
                final DownlineDetails downlineDetails = (DownlineDetails) items.get(position);
                tvMemberName.setText(downlineDetails.firstName + " " + downlineDetails.lastName);
                txtDisplayID.setText(downlineDetails.displayId);
                txtBusinessName.setText(downlineDetails.businessName);
                txtMobileNumber.setText(downlineDetails.mobileNumber);
                // In downline-report mode the call icon is hidden; otherwise it keeps the
                // visibility set in the layout.
                if (((MemberTransactionHistory) activity).isMyDownlineReport) {
                    ivCall.setVisibility(View.GONE);
                }
                view.setOnClickListener(view1 -> {
                    // The picker's flag names the member report that the row opens.
                    MemberTransactionHistory picker = (MemberTransactionHistory) activity;
                    // The flags are read when the row is tapped, not when it is bound. The profit
                    // report takes priority over wallet top-up, and with neither flag set the
                    // transaction history details screen opens.
                    Intent intent = new Intent(context, picker.isProfitReport ? MemberProfitReport.class
                            : picker.isWalletTopupReport ? WalletTopup.class : MemberTransactionHistoryDetails.class);
                    Bundle bundle = new Bundle();
                    // The row's DownlineDetails is put under the key "Details". putSerializable
                    // requires it to be Serializable.
                    bundle.putSerializable("Details", downlineDetails);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                });
                ViewUtils.applyClickEffect(view);
                return view;
            }
            case 1: {
                View view = LayoutInflater.from(context).inflate(layoutResId, null);

                TextView txtID = (TextView) view.findViewById(R.id.txtID);
                TextView txtName = (TextView) view.findViewById(R.id.txtName);
                TextView txtBalance = (TextView) view.findViewById(R.id.txtBalance);
                TextView tvBalance = (TextView) view.findViewById(R.id.tvBalance);
                TextView txtBusinessName = (TextView) view.findViewById(R.id.txtBusinessName);
                TextView txtMobileNumber = (TextView) view.findViewById(R.id.txtMobileNumber);

                txtBusinessName.setVisibility(View.GONE);
                txtMobileNumber.setVisibility(View.GONE);

                // The label is the balance string resource followed by a colon.
                tvBalance.setText(((FundTransfer) activity).getResources().getString(R.string.balance) + ":");

                AccountEntry accountEntry = (AccountEntry) items.get(position);
                txtID.setText(accountEntry.displayId);
                txtName.setText(accountEntry.firstName + " " + accountEntry.lastName);
                // The balance is concatenated after a fixed currency sign and a space, with no
                // number formatting applied.
                txtBalance.setText("\u20b9 " + accountEntry.balance);
                txtBusinessName.setText(accountEntry.businessName);
                txtMobileNumber.setText(accountEntry.mobileNumber);
                return view;
            }
            default: {
                View view = LayoutInflater.from(context).inflate(layoutResId, null);
                TextView txtOperatorName = view.findViewById(R.id.tvOperator);
                TextView txtCommissionSlab = view.findViewById(R.id.tvCommission);
                TextView txtServiceType = view.findViewById(R.id.tvServiceType);
                ImageView ivOperatorIcon = view.findViewById(R.id.imageView);
                OperatorCommission operatorCommission = (OperatorCommission) items.get(position);
                txtOperatorName.setText(operatorCommission.operatorName);
                txtServiceType.setText(operatorCommission.serviceType);
                // The icon address is IMAGE_BASE_URL with iconPath appended unchanged.
                AppUtils.loadImage(context, ivOperatorIcon, ApiUrls.IMAGE_BASE_URL + operatorCommission.iconPath);
                // Stays empty if charge type and mode match none of the four pairs checked below.
                String commission = "";
                // Charge type is compared with the string form of DialogButtons TWO or ONE, and
                // the mode with CommissionMode PERCENT or FLAT. A null chargeType throws a
                // NullPointerException at this first check. Example: commission 2.5 with TWO and
                // PERCENT shows "2.5 % " plus the surcharge text.
                if (operatorCommission.chargeType.equals(DialogButtons.TWO.toString()) && operatorCommission.commissionMode.equals(CommissionMode.PERCENT.toString())) {
                    commission = operatorCommission.commission + " % " + ((MyCommission) activity).getResources().getString(R.string.surcharge);
                } else if (operatorCommission.chargeType.equals(DialogButtons.ONE.toString()) && operatorCommission.commissionMode.equals(CommissionMode.FLAT.toString())) {
                    // Flat amounts put the rupee string resource before the value. ONE appends the
                    // flat label, and TWO (below) appends the surcharge label.
                    commission = ((MyCommission) activity).getResources().getString(R.string.rupee) + " " + operatorCommission.commission + " " + ((MyCommission) activity).getResources().getString(R.string.flat);
                } else if (operatorCommission.chargeType.equals(DialogButtons.ONE.toString()) && operatorCommission.commissionMode.equals(CommissionMode.PERCENT.toString())) {
                    // Example: commission 2.5 with ONE and PERCENT gives "2.5 %".
                    commission = operatorCommission.commission + " %";
                } else if (operatorCommission.chargeType.equals(DialogButtons.TWO.toString()) && operatorCommission.commissionMode.equals(CommissionMode.FLAT.toString())) {
                    commission = ((MyCommission) activity).getResources().getString(R.string.rupee) + " " + operatorCommission.commission + " " + ((MyCommission) activity).getResources().getString(R.string.surcharge);
                }
                txtCommissionSlab.setText(commission);
                return view;
            }
        }
    }
}
