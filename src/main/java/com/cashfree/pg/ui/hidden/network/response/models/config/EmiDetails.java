/*
 * Reads the top-level "emiDetails" array into a list of EmiOption, one per element and in array
 * order. If the array is missing, the list stays the immutable empty list set at declaration. If
 * an element is not an object, the options parsed before it are kept.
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

public class EmiDetails implements ISerializable {

    /**
     * Never null: the list is either this immutable empty list or the ArrayList built by
     * fromJSONObject.
     */
    private List<EmiOption> emiOptions = Collections.emptyList();

    @Override
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            JSONArray emiDetails = jsonObject.getJSONArray("emiDetails");
            // Replaced only after the array is found, so a missing key leaves the empty default.
            emiOptions = new ArrayList<>();
            for (int i = 0; i < emiDetails.length(); i++) {
                EmiOption emiOption = new EmiOption();
                emiOption.fromJSONObject(emiDetails.getJSONObject(i));
                emiOptions.add(emiOption);
            }
        } catch (JSONException e) {
            CFLoggerService.getInstance().d("EmiDetails", e.getMessage());
        }
    }

    public List<EmiOption> getEmiOptions() {
        return emiOptions;
    }
}
