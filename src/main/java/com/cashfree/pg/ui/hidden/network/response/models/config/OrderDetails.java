/*
 * Reads an order's status, currency, amount, id, customer phone and expiry time, and marks the
 * status EXPIRED once the expiry has passed. Status parsing has its own try, so an unknown status
 * name only leaves orderStatus null. A missing key for any other field stops the reading at that
 * point. The expiry is parsed in the IST zone, moved back by five and a half hours and compared
 * with the device clock, which can override the status the server sent.
 */
package com.cashfree.pg.ui.hidden.network.response.models.config;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.ui.hidden.network.response.ISerializable;
import com.cashfree.pg.ui.hidden.utils.OrderStatus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetails implements ISerializable {

    private OrderStatus orderStatus;
    private String orderCurrency;
    /**
     * Read with getDouble, so the amount is a floating-point value.
     */
    private double orderAmount;
    private String customerPhone;
    private String orderId;

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            // An unknown status name throws IllegalArgumentException, which is logged here
            // while the remaining fields are still read.
            try {
                this.orderStatus = OrderStatus.valueOf(jsonObject.getString("orderStatus"));
            } catch (IllegalArgumentException e) {
                CFLoggerService.getInstance().e("OrderDetails", e.getMessage());
            }
            this.orderCurrency = jsonObject.getString("orderCurrency");
            this.orderAmount = jsonObject.getDouble("orderAmount");
            this.orderId = jsonObject.getString("orderId");
            this.customerPhone = jsonObject.getString("customerPhone");
            // A missing expiry key throws here and skips the expiry check, but the fields already
            // read are kept.
            String orderExpiryTime = jsonObject.getString("orderExpiryTime");
            // The pattern expects a space between the date and the time, with 24-hour hours; a new
            // formatter is built on each call.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("IST"));
            Date date = null;
            try {
                date = formatter.parse(orderExpiryTime);
                if (date != null) {
                    // shift back by 5h30m
                    date.setTime(date.getTime() - (5 * 60 * 60 * 1000 + 30 * 60 * 1000));
                    // The shift subtracts 19,800,000 ms (5 × 3,600,000 + 30 × 60,000). At or past
                    // the shifted instant, the status becomes EXPIRED whatever the server
                    // reported.
                    if (System.currentTimeMillis() >= date.getTime()) {
                        orderStatus = OrderStatus.EXPIRED;
                    }
                }
            } catch (ParseException e) {
                // An expiry that cannot be parsed is only printed, and the status stays as it was
                // read.
                e.printStackTrace();
            }
        } catch (JSONException e) {
            CFLoggerService.getInstance().e("OrderDetails", e.getMessage());
        }
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

}
