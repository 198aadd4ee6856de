/*
 * Holds the merchant's id, name, email and logo, read as strings from the merchant object. The
 * keys are read in that order; the first missing key stops the reading and is logged, and fields
 * not yet reached stay null.
 */
package com.cashfree.pg.ui.hidden.network.response.models.config;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.ui.hidden.network.response.ISerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantInfo implements ISerializable {

    private String merchantId;
    private String merchantName;
    private String merchantEmail;
    private String merchantLogo;

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            // getString throws JSONException for a missing key, which jumps straight to the catch.
            this.merchantId = jsonObject.getString("merchantId");
            this.merchantName = jsonObject.getString("merchantName");
            this.merchantEmail = jsonObject.getString("merchantEmail");
            this.merchantLogo = jsonObject.getString("merchantLogo");
        } catch (JSONException e) {
            CFLoggerService.getInstance().e("MerchantInfo", e.getMessage());
        }
    }

    public String getMerchantEmail() {
        return merchantEmail;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantName() {
        return merchantName;
    }

}
