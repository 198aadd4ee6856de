/*
 * Parses a payment configuration JSON into one list of payment options per mode, plus a UPI
 * option. fromJSONObject walks down to paymentSettings.paymentModes and fills each list through
 * getPaymentOptionList, using the enum constant's name() as the JSON key. It then hands the whole
 * top-level JSON to the UPI option. Parse errors are logged and swallowed, so any list not yet
 * reassigned keeps its earlier value.
 */
package com.cashfree.pg.ui.hidden.network.response.models.config;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.ui.hidden.network.response.ISerializable;
import com.cashfree.pg.ui.hidden.utils.TransactionPaymentModes;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentModes implements ISerializable {

    private ArrayList<PaymentOption> netBanking = new ArrayList<>();

    private ArrayList<PaymentOption> wallet = new ArrayList<>();

    private ArrayList<PaymentOption> paypal = new ArrayList<>();

    private ArrayList<PaymentOption> payLater = new ArrayList<>();

    /**
     * Final and filled in place rather than replaced, so getUpiOption always returns the same
     * instance.
     */
    private final UPIOption upiOption = new UPIOption();

    /**
     * Returns a fresh list each time. Options parsed before a failing entry stay in the returned
     * list.
     */
    private ArrayList<PaymentOption> getPaymentOptionList(TransactionPaymentModes modes, JSONObject paymentModes) {
        ArrayList<PaymentOption> paymentOptionsList = new ArrayList<>();
        try {
            // A JSON null for the mode gives an empty list. A missing key makes get throw
            // JSONException, which is logged and also gives an empty list.
            if (paymentModes.get(modes.name()) == JSONObject.NULL) {
                return paymentOptionsList;
            }

            JSONArray methodOptions = paymentModes.getJSONArray(modes.name());
            for (int i = 0; i < methodOptions.length(); i++) {
                PaymentOption paymentOption = new PaymentOption();
                paymentOption.fromJSONObject(methodOptions.getJSONObject(i));
                paymentOptionsList.add(paymentOption);
            }

        } catch (JSONException e) {
            CFLoggerService.getInstance().e("PaymentModes", e.getMessage());
        }

        return paymentOptionsList;
    }

    @Override
    public void fromJSONObject(JSONObject json) {
        try {
            JSONObject paymentSettingsJSONObject = json.getJSONObject("paymentSettings");
            JSONObject paymentModesJSONObject = paymentSettingsJSONObject.getJSONObject("paymentModes");

            this.netBanking = getPaymentOptionList(TransactionPaymentModes.NET_BANKING, paymentModesJSONObject);
            this.wallet = getPaymentOptionList(TransactionPaymentModes.Wallet, paymentModesJSONObject);
            this.paypal = getPaymentOptionList(TransactionPaymentModes.Paypal, paymentModesJSONObject);
            this.payLater = getPaymentOptionList(TransactionPaymentModes.PAY_LATER, paymentModesJSONObject);

            // Receives the top-level json, not paymentModes, and runs only if both nested lookups
            // above succeeded.
            upiOption.fromJSONObject(json);
        } catch (JSONException e) {
            CFLoggerService.getInstance().e("PaymentModes", e.getMessage());
        }
    }

    public ArrayList<PaymentOption> getNetBanking() {
        return netBanking;
    }

    public ArrayList<PaymentOption> getPayLater() {
        return payLater;
    }

    public ArrayList<PaymentOption> getPaypal() {
        return paypal;
    }

    public UPIOption getUpiOption() {
        return upiOption;
    }

    public ArrayList<PaymentOption> getWallet() {
        return wallet;
    }
}
