/*
 * Routes a tap on the reports grid to the report screen that the tapped title names. onItemClick
 * reads the title by position from the list it was given, compares it with the fragment's
 * localized string resources in a fixed order, and starts the first matching activity. Where one
 * screen serves several reports, a boolean extra tells it which one to show.
 */
package androidx.appcompat.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.fennotro.reports.CommissionReport;
import com.fennotro.reports.FundRequestSummary;
import com.fennotro.reports.InternalPaymentTransferReport;
import com.fennotro.reports.MemberCreditDebit;
import com.fennotro.reports.MemberReport;
import com.fennotro.reports.MemberTransactionHistory;
import com.fennotro.reports.MyEarning;
import com.fennotro.reports.QRCollectionReport;
import com.fennotro.reports.RechargeReport;
import com.fennotro.reports.TodaysSalesReport;
import com.fennotro.reports.TransactionHistory;
import com.fennotro.reports.TransactionReport;
import com.fennotro.reports.WalletSummary;

import in.thedreammoney.R;

import java.util.List;

/**
 * The app's item-click handlers that R8 merged into one class: the kind picks the action, the host is the screen,
 * the item is what the action needs.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    /**
     * Selects the branch in onItemClick; only 2 is handled, and every other value ignores the
     * click.
     */
    public final int kind;
    public final Object host;
    /**
     * For kind 2, the list of title strings behind the grid, indexed by the clicked position.
     */
    public final Object item;

    public ItemClickHandler(int kind, Object host, Object item) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 2: {
                // ReportsFragment's grid: the item is its list of titles; the tapped title names the report.
                Fragment fragment = (Fragment) host;
                // The position indexes this list directly, so it must hold the titles in the same
                // order as the grid shows them; otherwise the wrong report opens or get throws
                // IndexOutOfBoundsException.
                String title = (String) ((List) item).get(position);
                // Each branch builds its Intent with requireContext, which throws
                // IllegalStateException if the fragment is no longer attached when the tap
                // arrives.
                Intent intent;
                // Titles are compared with getString results, so matching follows the current
                // locale and the grid must be filled from the same string resources; the first
                // equal resource wins.
                if (title.equals(fragment.getString(R.string.transaction_history))) {
                    intent = new Intent(fragment.requireContext(), TransactionHistory.class);
                } else if (title.equals(fragment.getString(R.string.wallet_summary))) {
                    intent = new Intent(fragment.requireContext(), WalletSummary.class);
                } else if (title.equals(fragment.getString(R.string.my_earning))) {
                    intent = new Intent(fragment.requireContext(), MyEarning.class);
                } else if (title.equals(fragment.getString(R.string.commission_report))) {
                    intent = new Intent(fragment.requireContext(), CommissionReport.class);
                } else if (title.equals(fragment.getString(R.string.payment_history))) {
                    intent = new Intent(fragment.requireContext(), FundRequestSummary.class);
                } else if (title.equals(fragment.getString(R.string.todays_sales_report))) {
                    intent = new Intent(fragment.requireContext(), TodaysSalesReport.class);
                } else if (title.equals(fragment.getString(R.string.recharge_report))) {
                    intent = new Intent(fragment.requireContext(), RechargeReport.class);
                } else if (title.equals(fragment.getString(R.string.transaction_report))) {
                    intent = new Intent(fragment.requireContext(), TransactionReport.class);
                } else if (title.equals(fragment.getString(R.string.credit_debit_report))) {
                    // The self credit/debit report and the member credit/debit report share
                    // MemberCreditDebit; only isSelfReport, true here and absent for the member
                    // report, tells them apart.
                    intent = new Intent(fragment.requireContext(), MemberCreditDebit.class);
                    intent.putExtra("isSelfReport", true);
                } else if (title.equals(fragment.getString(R.string.qr_collection_report))) {
                    intent = new Intent(fragment.requireContext(), QRCollectionReport.class);
                } else if (title.equals(fragment.getString(R.string.internal_payment_transfer_report))) {
                    intent = new Intent(fragment.requireContext(), InternalPaymentTransferReport.class);
                } else if (title.equals(fragment.getString(R.string.member_credit_debit_report))) {
                    intent = new Intent(fragment.requireContext(), MemberCreditDebit.class);
                } else if (title.equals(fragment.getString(R.string.member_report))) {
                    intent = new Intent(fragment.requireContext(), MemberReport.class);
                } else if (title.equals(fragment.getString(R.string.member_transaction_history))) {
                    intent = new Intent(fragment.requireContext(), MemberTransactionHistory.class);
                } else if (title.equals(fragment.getString(R.string.member_profit_report))) {
                    // Three titles open MemberTransactionHistory: plain, with isProfitReport, or
                    // with isWalletTopupReport, and each flag is set to true only for its own
                    // title.
                    intent = new Intent(fragment.requireContext(), MemberTransactionHistory.class);
                    intent.putExtra("isProfitReport", true);
                } else if (title.equals(fragment.getString(R.string.member_wallet_topup))) {
                    intent = new Intent(fragment.requireContext(), MemberTransactionHistory.class);
                    intent.putExtra("isWalletTopupReport", true);
                } else {
                    // A title that matches no resource starts nothing.
                    return;
                }
                fragment.startActivity(intent);
                return;
            }
            default:
                break;
        }
    }
}
