/*
 * Carries the details of a chosen payment method (mode, id, name, code, phone number, icon data
 * and whether to save it). It converts them to a flat string map or a JSONObject and reads them
 * back from JSON. toMap and toJSON skip null strings and a zero code but always write saveMethod
 * and imageResource. fromJSONObject overwrites only the keys that are present, so output from
 * toJSON read into a freshly constructed instance gives the same values, except that null image
 * strings come back as the constructor's empty strings.
 */
package com.cashfree.pg.ui.hidden.checkout;

import com.cashfree.pg.base.IConversion;
import com.cashfree.pg.base.logger.CFLoggerService;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.hidden.network.response.ISerializable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentInitiationData implements IConversion, ISerializable {
    private PaymentMode paymentMode;
    private String id;
    private String name;
    private int code;
    private String phoneNo;
    private String imageRawData;
    private String imageURL;
    private int imageResource;

    // Use this field to indicate whether the method should be saved for the user or not.
    private boolean saveMethod;

    /**
     * Image strings start empty rather than null, so toMap and toJSON emit them unless a setter
     * sets them to null; saveMethod defaults to true, and every other field except paymentMode
     * stays null or zero until set.
     */
    public PaymentInitiationData(PaymentMode paymentMode) {
        this.imageRawData = "";
        this.imageURL = "";
        this.imageResource = 0;
        this.saveMethod = true;
        this.paymentMode = paymentMode;
    }

    @Override
    public Map<String, String> toMap() {
        // Every value is stored as text: the mode as its enum constant name, code and
        // imageResource through String.valueOf, and saveMethod as "true" or "false". For example,
        // code 12 becomes "12", while code 0 counts as unset and is left out.
        Map<String, String> map = new HashMap<>();
        if (this.paymentMode != null) {
            map.put("paymentMode", this.paymentMode.name());
        }
        if (this.id != null) {
            map.put("id", this.id);
        }
        if (this.name != null) {
            map.put("name", this.name);
        }
        if (this.code != 0) {
            map.put("code", String.valueOf(this.code));
        }
        if (this.phoneNo != null) {
            map.put("phoneNo", this.phoneNo);
        }
        if (this.imageRawData != null) {
            map.put("imageRawData", this.imageRawData);
        }
        if (this.imageURL != null) {
            map.put("imageURL", this.imageURL);
        }
        map.put("saveMethod", String.valueOf(this.saveMethod));
        map.put("imageResource", String.valueOf(this.imageResource));
        return map;
    }

    public PaymentMode getPaymentMode() {
        return this.paymentMode;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getCode() {
        return this.code;
    }

    public String getPhoneNo() {
        return this.phoneNo;
    }

    public String getImageRawData() {
        return this.imageRawData;
    }

    public String getImageURL() {
        return this.imageURL;
    }

    public boolean isSaveMethod() {
        return this.saveMethod;
    }

    public void setPaymentMode(PaymentMode paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setImageRawData(String imageRawData) {
        this.imageRawData = imageRawData;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setSaveMethod(boolean saveMethod) {
        this.saveMethod = saveMethod;
    }

    public int getImageResource() {
        return this.imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        // Failures from put are caught and logged at debug level, so the caller still gets an
        // object holding whatever keys were added before the error.
        try {
            if (this.paymentMode != null) {
                json.put("paymentMode", this.paymentMode.name());
            }

            if (this.id != null) {
                json.put("id", this.id);
            }

            if (this.name != null) {
                json.put("name", this.name);
            }

            // Unlike toMap, numeric and boolean values go in as JSON numbers and booleans, not
            // strings.
            if (this.code != 0) {
                json.put("code", this.code);
            }

            if (this.phoneNo != null) {
                json.put("phoneNo", this.phoneNo);
            }

            if (this.imageRawData != null) {
                json.put("imageRawData", this.imageRawData);
            }

            if (this.imageURL != null) {
                json.put("imageURL", this.imageURL);
            }

            json.put("saveMethod", this.saveMethod);
            json.put("imageResource", this.imageResource);

        } catch (final Exception e) {
            CFLoggerService.getInstance().d(this.getClass().getSimpleName(), e.getMessage());
        }

        return json;
    }

    @Override
    public void fromJSONObject(JSONObject object) {
        // Fields are read in this order, and each is replaced only when its key exists, so missing
        // keys keep their current values. A JSONException, such as a value of the wrong type, is
        // printed and stops the remaining reads, leaving the earlier fields already changed.
        try {
            if (object.has("paymentMode")) {
                // The stored text must match a PaymentMode constant name exactly as name() writes
                // it; otherwise valueOf throws IllegalArgumentException, which this catch block
                // does not handle and which reaches the caller.
                this.paymentMode = PaymentMode.valueOf(object.getString("paymentMode"));
            }

            if (object.has("id")) {
                this.id = object.getString("id");
            }

            if (object.has("name")) {
                this.name = object.getString("name");
            }

            if (object.has("code")) {
                this.code = object.getInt("code");
            }

            if (object.has("phoneNo")) {
                this.phoneNo = object.getString("phoneNo");
            }

            if (object.has("imageRawData")) {
                this.imageRawData = object.getString("imageRawData");
            }

            if (object.has("imageURL")) {
                this.imageURL = object.getString("imageURL");
            }

            if (object.has("imageResource")) {
                this.imageResource = object.getInt("imageResource");
            }

            if (object.has("saveMethod")) {
                this.saveMethod = object.getBoolean("saveMethod");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
