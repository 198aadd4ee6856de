/*
 * An immutable row of the payment mode list. Icon and label are resource ids, and the note is free
 * text that may be null or blank.
 */
package paymentmode;

/**
 * A payment mode of the gateway screen: its id (7 net banking, 8 wallet, 9 UPI, 10 credit card, 11
 * debit card), icon, label and the server's note on it.
 */
public final class PaymentModeItem {
    public final int modeId;
    public final int iconRes;
    public final int labelRes;
    public final String message;

    public PaymentModeItem(int modeId, int iconRes, int labelRes, String message) {
        this.modeId = modeId;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.message = message;
    }
}
