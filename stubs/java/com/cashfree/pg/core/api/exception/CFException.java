// Stands in for the Cashfree payment gateway SDK's CFException (com.cashfree.pg:api, not served).
package com.cashfree.pg.core.api.exception;

public class CFException extends Exception {
    public CFException(String message) {
        super(message);
    }
}
