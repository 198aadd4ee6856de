/*
 * Callback that receives one text message from whatever it is registered with.
 */
package app.util;

public interface BalanceListener {
    void onMessage(String msg);
}
