// Stands in for the Cashfree payment gateway SDK's CFPaymentComponent (com.cashfree.pg:api, not served): the payment
// modes the checkout offers.
package com.cashfree.pg.ui.api;

import java.util.ArrayList;
import java.util.List;

public class CFPaymentComponent {
    public enum CFPaymentModes {CARD, UPI, NB, WALLET, EMI, PAY_LATER, PAYPAL}

    final List<CFPaymentModes> modes;

    CFPaymentComponent(List<CFPaymentModes> modes) {
        this.modes = modes;
    }

    public static class CFPaymentComponentBuilder {
        private final List<CFPaymentModes> modes = new ArrayList<>();

        public CFPaymentComponentBuilder add(CFPaymentModes mode) {
            if (mode != null && !modes.contains(mode)) modes.add(mode);
            return this;
        }

        public CFPaymentComponent build() {
            return new CFPaymentComponent(new ArrayList<>(modes));
        }
    }
}
