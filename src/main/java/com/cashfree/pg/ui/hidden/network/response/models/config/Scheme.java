/*
 * Holds one EMI scheme parsed from JSON: payment code, total amount, months, emiAmount, interest
 * and plan id, exposed through getters only.
 */
package com.cashfree.pg.ui.hidden.network.response.models.config;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.ui.hidden.network.response.ISerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Scheme implements ISerializable {
    private int paymentCode;
    private double totalAmount;
    private int months;
    private double emiAmount;
    private double interest;
    private int emiPlan;

    @Override
    public void fromJSONObject(JSONObject json) {
        // Keys are read in this order. On a JSONException the failing field and the ones after it
        // keep their prior values, which are 0 or 0.0 on a new instance, and the error is only
        // logged.
        try {
            this.paymentCode = json.getInt("paymentCode");
            this.totalAmount = json.getDouble("totalAmount");
            this.months = json.getInt("months");
            this.emiAmount = json.getDouble("emiAmount");
            this.interest = json.getDouble("interest");
            this.emiPlan = json.getInt("emiPlan");
        } catch (JSONException e) {
            CFLoggerService.getInstance().e("Scheme", e.getMessage());
        }
    }

    public double getEmiAmount() {
        return emiAmount;
    }

    public int getEmiPlan() {
        return emiPlan;
    }

    public double getInterest() {
        return interest;
    }

    public int getMonths() {
        return months;
    }

    public int getPaymentCode() {
        return paymentCode;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
