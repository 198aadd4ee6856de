// Stands in for the Cashfree SDK's action callback (not served), as the SDK pieces in this tree use it: the receiver
// of a result (analytics events read from the store, an image's bytes).
package com.cashfree.pg.base;

public interface IAction {
    void onAction(Object result);
}
