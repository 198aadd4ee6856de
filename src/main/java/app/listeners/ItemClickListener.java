/*
 * Handles taps on list rows for several screens, and chooses the behaviour by the mode fixed at
 * construction. Each mode casts the stored activity to one specific screen type, reads the tapped
 * row from that screen's list adapter by position, and then either opens a detail or request
 * screen with the row's values as intent extras or updates fields on the current screen. Mode 5
 * expects a result back, mode 6 toggles commission controls, and any mode above 6 may fire a
 * package-list API request for member registration.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.adapter.AccountEntry;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.KeyedPair;
import app.util.WalletEntry;

import com.fennotro.reports.FundRequestDetails;
import com.fennotro.reports.FundRequestSummary;
import com.fennotro.reports.MemberProfitReport;
import com.fennotro.reports.MyEarning;
import com.fennotro.reports.MyEarningDetails;
import com.fennotro.reports.WalletSummary;
import com.fennotro.reports.WalletSummaryDetails;
import com.fennotro.settings.AddBank;
import com.fennotro.settings.FundTransfer;
import com.fennotro.settings.FundTransferRequest;
import com.fennotro.settings.MemberRegistration;

import in.thedreammoney.R;

import java.util.HashMap;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Selects the branch in onItemClick; the activity passed in must be of the type that branch
     * casts to, or the cast throws ClassCastException.
     */
    public final int mode;
    public final AppCompatActivity activity;

    public ItemClickListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (mode) {
            case 0:
                // A mode 0 listener is only valid on a FundRequestSummary screen; its row object
                // is read from that screen's listView.
                FundRequestSummary fundRequestSummary = (FundRequestSummary) activity;
                Intent intent = new Intent(fundRequestSummary, FundRequestDetails.class);
                FundRequestItem item = (FundRequestItem) fundRequestSummary.listView.getAdapter().getItem(position);
                // Each field is sent under a literal key string, so the opened screen has to read
                // the same key names.
                intent.putExtra("TransactionNumber", item.transactionNumber);
                intent.putExtra("Amount", item.amount);
                intent.putExtra("FromBank", item.fromBank);
                intent.putExtra("ToBank", item.toBank);
                intent.putExtra("Status", item.status);
                intent.putExtra("RequestDate", item.requestDate);
                intent.putExtra("PaymentMode", item.paymentMode);
                intent.putExtra("ProcessDate", item.processDate);
                intent.putExtra("Remark", item.remark);
                intent.putExtra("PaymentDate", item.paymentDate);
                fundRequestSummary.startActivity(intent);
                break;
            case 1:
                MemberProfitReport memberProfitReport = (MemberProfitReport) activity;
                Intent i = new Intent(memberProfitReport, MyEarningDetails.class);
                // Modes 1 and 2 send the same ten keys to MyEarningDetails and differ only in the
                // source screen and list: reportList here, earningList in mode 2.
                OperatorTransactionItem operatorTransactionItemOne = (OperatorTransactionItem) memberProfitReport.reportList.getAdapter().getItem(position);
                i.putExtra("MobileNumber", operatorTransactionItemOne.mobileNumber);
                i.putExtra("RechargeAmount", operatorTransactionItemOne.rechargeAmount);
                i.putExtra("OperatorID", operatorTransactionItemOne.operatorId);
                i.putExtra("TransactionID", operatorTransactionItemOne.transactionId);
                i.putExtra("Commission", operatorTransactionItemOne.commission);
                i.putExtra("OperatorName", operatorTransactionItemOne.operatorName);
                i.putExtra("ServiceType", operatorTransactionItemOne.serviceType);
                i.putExtra("TransactionDate", operatorTransactionItemOne.transactionDate);
                i.putExtra("CustomerName", operatorTransactionItemOne.customerName);
                i.putExtra("OperatorImage", operatorTransactionItemOne.operatorImage);
                memberProfitReport.startActivity(i);
                break;
            case 2:
                MyEarning myEarning = (MyEarning) activity;
                Intent it = new Intent(myEarning, MyEarningDetails.class);
                OperatorTransactionItem operatorTransactionItem = (OperatorTransactionItem) myEarning.earningList.getAdapter().getItem(position);
                it.putExtra("MobileNumber", operatorTransactionItem.mobileNumber);
                it.putExtra("RechargeAmount", operatorTransactionItem.rechargeAmount);
                it.putExtra("OperatorID", operatorTransactionItem.operatorId);
                it.putExtra("TransactionID", operatorTransactionItem.transactionId);
                it.putExtra("Commission", operatorTransactionItem.commission);
                it.putExtra("OperatorName", operatorTransactionItem.operatorName);
                it.putExtra("ServiceType", operatorTransactionItem.serviceType);
                it.putExtra("TransactionDate", operatorTransactionItem.transactionDate);
                it.putExtra("CustomerName", operatorTransactionItem.customerName);
                it.putExtra("OperatorImage", operatorTransactionItem.operatorImage);
                myEarning.startActivity(it);
                break;
            case 3:
                WalletSummary walletSummary = (WalletSummary) activity;
                Intent ii = new Intent(walletSummary, WalletSummaryDetails.class);
                WalletEntry walletEntry = (WalletEntry) walletSummary.lvWalletSummary.getAdapter().getItem(position);
                // The whole wallet entry is sent as a single "Wallet" extra instead of field by
                // field.
                ii.putExtra("Wallet", walletEntry);
                walletSummary.startActivity(ii);
                break;
            case 4:
                // Mode 4 does not navigate; it copies the chosen entry's id into the bank id
                // field.
                AddBank addBank = (AddBank) activity;
                KeyedPair keyedPair = (KeyedPair) addBank.bankNameInput.getAdapter().getItem(position);
                // The selected pair's code, not its displayed text, goes into bankIdText.
                addBank.bankIdText.setText(keyedPair.code);
                break;
            case 5:
                FundTransfer fundTransfer = (FundTransfer) activity;
                AccountEntry member = (AccountEntry) fundTransfer.memberList.getAdapter().getItem(position);
                Intent iii = new Intent(fundTransfer, FundTransferRequest.class);
                // Member values from the tapped row are combined with the FundTransfer screen's
                // own isCredit, isDebit and isDmtWallet flags, so the request screen gets both.
                iii.putExtra("ID", member.id);
                iii.putExtra("FirstName", member.firstName);
                iii.putExtra("LastName", member.lastName);
                iii.putExtra("Balance", member.balance);
                iii.putExtra("DisplayID", member.displayId);
                iii.putExtra("is_credit", fundTransfer.isCredit);
                iii.putExtra("is_debit", fundTransfer.isDebit);
                iii.putExtra("is_dmt_wallet", fundTransfer.isDmtWallet);
                iii.putExtra("BusinessName", member.businessName);
                iii.putExtra("commission_type", member.commissionType);
                iii.putExtra("commission", member.commission);
                iii.putExtra("is_percent", member.isPercent);
                // The result comes back to FundTransfer's onActivityResult with request code 555,
                // so that handler has to check the same number.
                fundTransfer.startActivityForResult(iii, 555);
                break;
            case 6:
                FundTransferRequest fundTransferRequest = (FundTransferRequest) activity;
                // The tapped entry is matched by its toString text against the add_funding string
                // resource, so the match depends on the current locale's resources.
                if (fundTransferRequest.selectFunding.getAdapter().getItem(position).toString().equals(fundTransferRequest.getResources().getString(R.string.add_funding))) {
                    fundTransferRequest.isAdvanceCheckBox.setVisibility(View.VISIBLE);
                    // The commission card is shown only for a set commission type other than "1"
                    if (!fundTransferRequest.commissionType.equals("") && !fundTransferRequest.commissionType.equals("1")) {
                        fundTransferRequest.cardViewCommission.setVisibility(View.VISIBLE);
                    } else {
                        fundTransferRequest.cardViewCommission.setVisibility(View.GONE);
                    }
                } else {
                    // The checkbox is unchecked before it is hidden, so a choice other than add
                    // funding does not keep a hidden advance selection.
                    fundTransferRequest.isAdvanceCheckBox.setChecked(false);
                    fundTransferRequest.isAdvanceCheckBox.setVisibility(View.GONE);
                    fundTransferRequest.cardViewCommission.setVisibility(View.GONE);
                }
                break;
            default:
                // Any other mode handles member registration; nothing happens unless the commission
                // type is "1" (a package is chosen).
                final MemberRegistration memberRegistration = (MemberRegistration) activity;
                if (memberRegistration.commissionType.equals("1")) {
                    // An empty or whitespace-only account type shows a toast and sends no request.
                    // The package fields are still cleared below.
                    if (memberRegistration.accountType.getText().toString().trim().equals("")) {
                        AppUtils.showToast(memberRegistration, memberRegistration.getResources().getString(R.string.please_select_account_type));
                    } else {
                        // The pending request is recorded before the package-list request is
                        // started.
                        memberRegistration.pendingRequest = memberRegistration.packageRequest;
                        HashMap<String, String> data = new HashMap<>();
                        // Numeric account type codes sent with the package request
                        String type = "";
                        // The trimmed account type text is compared with string resources to give
                        // 6 for customer, 5 for retailer and 4 for distributor. Any other text
                        // leaves type empty, and that value is still encrypted and sent.
                        if (memberRegistration.accountType.getText().toString().trim().equals(memberRegistration.getResources().getString(R.string.customer))) {
                            type = String.valueOf(6);
                        } else if (memberRegistration.accountType.getText().toString().trim().equals(memberRegistration.getResources().getString(R.string.retailer))) {
                            type = String.valueOf(5);
                        } else if (memberRegistration.accountType.getText().toString().trim().equals(memberRegistration.getResources().getString(R.string.distributor))) {
                            type = String.valueOf(4);
                        }
                        data.put("type", AppUtils.encrypt(type));
                        new ApiRequest(memberRegistration, memberRegistration, ApiUrls.PACKAGE_LIST, data, memberRegistration, true).execute();
                    }
                    // The package id is reset to "0" and the package text is cleared whenever the
                    // commission type is "1", whether or not a request was sent, so an earlier
                    // package choice does not remain.
                    memberRegistration.packageId.setText("0");
                    memberRegistration.selectPackage.setText("");
                }
                break;
        }
    }
}
