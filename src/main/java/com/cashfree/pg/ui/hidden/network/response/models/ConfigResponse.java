/*
 * Parses the configuration JSON into four parts. Order details and merchant info come from nested
 * objects, while payment settings and EMI details are handed the whole top-level object so each
 * can read its own keys. GET creates the instance and fills it in one call. A JSONException stops
 * parsing where it is thrown and is only logged, so parts not yet reached stay null.
 */
package com.cashfree.pg.ui.hidden.network.response.models;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.ui.hidden.network.response.ISerializable;
import com.cashfree.pg.ui.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.ui.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.ui.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.network.response.models.config.PaymentSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResponse implements ISerializable {

    private OrderDetails orderDetails;
    private PaymentSettings paymentSettings;
    private MerchantInfo merchantInfo;
    private EmiDetails emiDetails;

    public static ConfigResponse GET(JSONObject jsonObject) {
        ConfigResponse configResponse = new ConfigResponse();
        configResponse.fromJSONObject(jsonObject);
        return configResponse;
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            orderDetails = new OrderDetails();
            // If "orderDetails" is missing, orderDetails stays as an empty object, and
            // merchantInfo, paymentSettings and emiDetails remain null.
            JSONObject orderDetailsJSONObject = jsonObject.getJSONObject("orderDetails");
            orderDetails.fromJSONObject(orderDetailsJSONObject);

            merchantInfo = new MerchantInfo();
            JSONObject merchantInfoJSONObject = jsonObject.getJSONObject("merchantInfo");
            merchantInfo.fromJSONObject(merchantInfoJSONObject);

            paymentSettings = new PaymentSettings();
            // Receives the top-level object rather than a nested one.
            paymentSettings.fromJSONObject(jsonObject);

            emiDetails = new EmiDetails();
            // EmiDetails finds the top-level "emiDetails" array on its own.
            emiDetails.fromJSONObject(jsonObject);
        } catch (JSONException e) {
            CFLoggerService.getInstance().e("ConfigResponse", e.getMessage());
        }
    }

    public EmiDetails getEmiDetails() {
        return emiDetails;
    }

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    public PaymentSettings getPaymentSettings() {
        return paymentSettings;
    }

}
