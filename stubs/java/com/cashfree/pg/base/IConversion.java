// Stands in for the Cashfree SDK's conversion contract (not served): a model written as a string map and as JSON
// (com.cashfree.pg.ui.hidden.checkout.PaymentInitiationData).
package com.cashfree.pg.base;

import java.util.Map;

import org.json.JSONObject;

public interface IConversion {
    Map<String, String> toMap();

    JSONObject toJSON();
}
