/*
 * On a focus change in the dispute form, asks the server to check the entered transaction. If the
 * transaction-id field is not empty, it sends the encrypted id to CHECK_TRANSACTION_URL. When
 * isDmt is set, it also sends an encrypted dispute_type of "2".
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.widget.ApiRequest;

import com.fennotro.settings.Dispute;

import forms.FormUtils;
import app.util.AppConstants;
import app.util.AppUtils;

import java.util.HashMap;

public final class DisputeFocusListener implements View.OnFocusChangeListener {
    public final Dispute dispute;

    public DisputeFocusListener(Dispute dispute) {
        this.dispute = dispute;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        Dispute current = this.dispute;
        if (!FormUtils.textEquals(current.transactionIdInput, "")) {
            HashMap hashMap = new HashMap();
            FormUtils.putEncryptedText(current.transactionIdInput, hashMap, "txn_id");
            if (current.isDmt) {
                hashMap.put("dispute_type", AppUtils.encrypt("2"));
            }
            Dispute owner = this.dispute;
            // pendingRequest is set to checkRequest before sending, marking which request the
            // Dispute has in flight when the reply comes back.
            owner.pendingRequest = owner.checkRequest;
            new ApiRequest(owner, owner, AppConstants.CHECK_TRANSACTION_URL, hashMap, owner, Boolean.TRUE).execute();
        }
    }
}
