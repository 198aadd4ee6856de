/*
 * Immutable pair of an amount string and its display label.
 */
package app.recharge.ui;

public final class AmountOption {
        public final String amount;
        public final String label;

        public AmountOption(String amount, String label) {
            this.amount = amount;
            this.label = label;
        }

}
