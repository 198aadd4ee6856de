// Stands in for the Cashfree SDK's JSON model contract (not served): a model filled from a JSON object.
package com.cashfree.pg.ui.hidden.network.response;

import org.json.JSONObject;

public interface ISerializable {
    void fromJSONObject(JSONObject jsonObject);
}
