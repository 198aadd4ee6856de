// Stands in for the Cashfree SDK's helpers (not served), as the SDK pieces in this tree call them: an error reply
// read as a CFErrorResponse, the reply that stands for no internet, and a request id made from the session.
package com.cashfree.pg.core.api.utils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class CFUtil {
    public static CFErrorResponse getResponseFromError(JSONObject error) {
        return new CFErrorResponse(error.optString("message", "Something went wrong"));
    }

    public static JSONObject getNoInternetJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", "FAILED");
            json.put("message", "No internet connection");
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** The same token and environment always give the same id. */
    public static String getRequestId(String token, String environment) {
        return UUID.nameUUIDFromBytes((token + "|" + environment).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private CFUtil() {
    }
}
