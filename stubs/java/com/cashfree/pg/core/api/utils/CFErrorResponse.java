// Stands in for the Cashfree payment gateway SDK's CFErrorResponse (com.cashfree.pg:api, not served).
package com.cashfree.pg.core.api.utils;

public class CFErrorResponse {
    private final String message;

    public CFErrorResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
