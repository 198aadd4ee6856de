/*
 * Handles the action buttons of a row in the member credit/debit list. Each listener holds the
 * adapter host, the row's key-value details and a mode. Mode 0 opens MemberCreditDebitDetails and
 * passes the whole details map. Any other mode encrypts the row's fund_transfer_id and executes an
 * ApiRequest against FUND_TRANSFER_ACTION. Both paths cast the adapter's host to
 * MemberCreditDebit, so the listener works only inside that screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.ApiRequest;

import com.fennotro.reports.MemberCreditDebit;
import com.fennotro.reports.MemberCreditDebitDetails;

import app.callbacks.MultiTypeAdapter;

import app.util.ApiUrls;
import app.util.AppUtils;

import java.util.HashMap;

public final class MemberActionClickListener implements View.OnClickListener {
    public final MultiTypeAdapter host;
    /**
     * Row data for one entry. The action path reads only "fund_transfer_id" from it, while the
     * details path sends all of it.
     */
    public final HashMap<String,String> details;
    public final int mode;

    public MemberActionClickListener(MultiTypeAdapter host, HashMap<String, String> details, int mode) {
        this.mode = mode;
        this.host = host;
        this.details = details;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                Intent i = new Intent(host.context, MemberCreditDebitDetails.class);
                i.putExtra("Details", details);
                ((MemberCreditDebit)host.host).startActivity(i);
                break;
            default:
                HashMap<String, String> data = new HashMap<>();
                // Only the transfer id is sent, and it is encrypted before it is added to the
                // request data.
                data.put("fund_transfer_id", AppUtils.encrypt(details.get("fund_transfer_id")));
                new ApiRequest(host.context, ((MemberCreditDebit)host.host), ApiUrls.FUND_TRANSFER_ACTION, data, host, true).execute();
                break;
        }
    }
}
