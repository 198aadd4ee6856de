// Stands in for the R class of the Cashfree checkout UI library (not served): its names point at the app's own
// resources of the same names (in.thedreammoney.R), which the payment-verification sheet uses.
package com.cashfree.pg.ui;

public final class R {
    public static final class layout {
        public static final int cf_dialog_item_pv = in.thedreammoney.R.layout.cf_dialog_item_pv;
    }

    public static final class id {
        public static final int iv_logo = in.thedreammoney.R.id.iv_logo;
        public static final int btn_cancel = in.thedreammoney.R.id.btn_cancel;
        public static final int pb_pv = in.thedreammoney.R.id.pb_pv;
        public static final int tv_time = in.thedreammoney.R.id.tv_time;
        public static final int tv_message = in.thedreammoney.R.id.tv_message;
        public static final int ll_timer = in.thedreammoney.R.id.ll_timer;
        public static final int cf_crcl_success = in.thedreammoney.R.id.cf_crcl_success;
        public static final int cf_crcl_failure = in.thedreammoney.R.id.cf_crcl_failure;
    }

    public static final class drawable {
        public static final int cf_ic_card = in.thedreammoney.R.drawable.cf_ic_card;
        public static final int cf_ic_upi = in.thedreammoney.R.drawable.cf_ic_upi;
        public static final int cf_ic_bank_placeholder = in.thedreammoney.R.drawable.cf_ic_bank_placeholder;
        public static final int cf_ic_pay_later = in.thedreammoney.R.drawable.cf_ic_pay_later;
        public static final int cf_ic_wallet = in.thedreammoney.R.drawable.cf_ic_wallet;
    }

    public static final class string {
        public static final int cf_pv_timer = in.thedreammoney.R.string.cf_pv_timer;
    }

    private R() {
    }
}
