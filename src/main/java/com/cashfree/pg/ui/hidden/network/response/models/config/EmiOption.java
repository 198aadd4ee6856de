/*
 * Holds one EMI option: a payment code, a nick, a name and a list of schemes. The fields are read
 * in order, and the first missing or mistyped key stops the reading and is logged. Fields not yet
 * reached keep their defaults: zero, null, or the empty scheme list.
 */
package com.cashfree.pg.ui.hidden.network.response.models.config;

import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.ui.hidden.network.response.ISerializable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmiOption implements ISerializable {

    private int paymentCode;
    private String name;
    private String nick;
    /**
     * An immutable empty list until the "schemes" array is parsed.
     */
    private List<Scheme> schemes = Collections.emptyList();

    /**
     * Builds a new list and stops at the first element that is not an object, returning the
     * schemes gathered up to that point.
     */
    private List<Scheme> getSchemeList(JSONArray schemeArray) {
        List<Scheme> schemeList = new ArrayList<>();

        try {
            for (int i = 0; i < schemeArray.length(); i++) {
                Scheme scheme = new Scheme();
                scheme.fromJSONObject(schemeArray.getJSONObject(i));
                schemeList.add(scheme);
            }
        } catch (JSONException e) {
            CFLoggerService.getInstance().d("EmiOption", e.getMessage());
        }
        return schemeList;
    }

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            // The order matters: if "nick" is missing, paymentCode is set but name and schemes
            // keep null and the empty list.
            this.paymentCode = jsonObject.getInt("paymentCode");
            this.nick = jsonObject.getString("nick");
            this.name = jsonObject.getString("name");
            this.schemes = getSchemeList(jsonObject.getJSONArray("schemes"));
        } catch (JSONException e) {
            CFLoggerService.getInstance().e("EmiOption", e.getMessage());
        }
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public int getPaymentCode() {
        return paymentCode;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

}
