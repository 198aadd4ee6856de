/*
 * Holds one VIP number offer as immutable strings, serializable for passing between screens.
 */
package app.recharge.ui;

import java.io.Serializable;

/**
 * A VIP number on offer: the number, its amount (registration charge) and the discount (rent).
 */
public final class DiscountPlan implements Serializable {
    public final String number;
    /**
     * Amount and discount are kept as text, so any calculation must parse them.
     */
    public final String amount;
    public final String discount;

    public DiscountPlan(String number, String amount, String discount) {
        this.number = number;
        this.amount = amount;
        this.discount = discount;
    }
}
