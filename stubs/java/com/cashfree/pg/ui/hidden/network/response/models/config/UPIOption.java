// Stands in for the Cashfree SDK's UPI option of an order config (not served): the UPI entries of
// paymentSettings.paymentModes, read like the other modes' lists.
package com.cashfree.pg.ui.hidden.network.response.models.config;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.ui.hidden.network.response.ISerializable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UPIOption implements ISerializable {
    private final ArrayList<PaymentOption> options = new ArrayList<>();

    @Override
    public void fromJSONObject(JSONObject json) {
        options.clear();
        try {
            JSONObject modes = json.getJSONObject("paymentSettings").getJSONObject("paymentModes");
            if (!modes.has("UPI") || modes.isNull("UPI")) {
                return;
            }
            JSONArray upi = modes.getJSONArray("UPI");
            for (int i = 0; i < upi.length(); i++) {
                PaymentOption option = new PaymentOption();
                option.fromJSONObject(upi.getJSONObject(i));
                options.add(option);
            }
        } catch (JSONException e) {
            CFLoggerService.getInstance().e("UPIOption", e.getMessage());
        }
    }
}
