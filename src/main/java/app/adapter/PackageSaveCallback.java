/*
 * Dialog action callback whose mode, fixed at construction, decides what confirming does. Mode 0
 * only dismisses the dialog; any other mode dismisses it and saves the edited package. Saving
 * flattens the CommissionItem lists of every OperatorPackage in the activity's serviceGroups into
 * one JSON array. That array is encrypted as package_list and posted to UPDATE_PACKAGE_URL.
 */
package app.adapter;

import androidx.appcompat.widget.ApiRequest;

import com.fennotro.settings.EditPackage;

import dialogs.ActionCallback;
import dialogs.DialogAction;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.CommissionItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PackageSaveCallback implements ActionCallback {
    public final EditPackage activity;
    public final int mode;

    public PackageSaveCallback(EditPackage editPackage, int i) {
        this.mode = i;
        this.activity = editPackage;
    }

    public final void runAction(DialogAction dialogAction) {
        switch (this.mode) {
            case 0:
                dialogAction.dismiss();
                return;
            default:
                dialogAction.dismiss();
                int state = EditPackage.STATE_NONE;
                EditPackage editPackage = this.activity;
                editPackage.getClass();
                HashMap hashMap = new HashMap();
                JSONArray jSONArray = new JSONArray();
                try {
                    // The array follows list order, group by group and then item by item. With no
                    // groups, the encrypted text is an empty array "[]".
                    for (int i = 0; i < editPackage.serviceGroups.size(); i++) {
                        ArrayList arrayList = ((OperatorPackage) editPackage.serviceGroups.get(i)).commissions;
                        for (int j = 0; j < arrayList.size(); j++) {
                            CommissionItem commissionItem = (CommissionItem) arrayList.get(j);
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("details_id", commissionItem.detailsId);
                            jSONObject.put("status", commissionItem.status);
                            // Only the given commission, its type and its mode are sent, under the
                            // keys commission_surcharge, type and is_flat_percent. The item's own
                            // commission fields are not included.
                            jSONObject.put("commission_surcharge", commissionItem.givenCommission);
                            jSONObject.put("type", commissionItem.givenType);
                            jSONObject.put("is_flat_percent", commissionItem.givenMode);
                            jSONArray.put(jSONObject);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hashMap.put("package_list", AppUtils.encrypt(jSONArray.toString()));
                // requestType is set before the request starts, so the activity can recognise the
                // reply as the update response.
                editPackage.requestType = editPackage.UPDATE_REQUEST;
                new ApiRequest(editPackage, editPackage, AppConstants.UPDATE_PACKAGE_URL, hashMap, editPackage, Boolean.TRUE).execute();
                return;
        }
    }
}
