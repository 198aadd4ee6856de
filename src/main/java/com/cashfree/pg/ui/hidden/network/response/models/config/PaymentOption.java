/*
 * Holds one payment option parsed from a JSON object, plus a sanitized name that callers set
 * separately and that is never read from JSON. Keys are read in a fixed order, and a failure on
 * any key is logged, leaving that field and all later fields at their previous values.
 */
package com.cashfree.pg.ui.hidden.network.response.models.config;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.ui.hidden.network.response.ISerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentOption implements ISerializable {

    private int code;
    private String nick;
    private String display;
    private boolean isActive;
    private String paymentGroup;

    /**
     * Starts as an empty string rather than null, and changes only through setSanitizedName.
     */
    private String sanitizedName = "";

    @Override
    public void fromJSONObject(JSONObject json) {
        try {
            this.code = json.getInt("code");
            this.nick = json.getString("nick");
            this.display = json.getString("display");
            this.isActive = json.getBoolean("isActive");
            this.paymentGroup = json.getString("paymentGroup");
        } catch (JSONException e) {
            CFLoggerService.getInstance().e("PaymentOption", e.getMessage());
        }
    }

    public int getCode() {
        return code;
    }

    public String getDisplay() {
        return display;
    }

    public String getNick() {
        return nick;
    }

    public String getPaymentGroup() {
        return paymentGroup;
    }

    public String getSanitizedName() {
        return sanitizedName;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setSanitizedName(String sanitizedName) {
        this.sanitizedName = sanitizedName;
    }
}
