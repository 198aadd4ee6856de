/*
 * Pairs a billing unit's code with its name, serializable for passing between screens.
 */
package app.recharge.ui;

import java.io.Serializable;

/**
 * A billing unit of an electricity board: its code (title) and its name (subtitle).
 */
public final class BillingUnit implements Serializable {
    public final String title;
    public final String subtitle;

    public BillingUnit(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
