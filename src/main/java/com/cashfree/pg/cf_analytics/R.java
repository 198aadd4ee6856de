package com.cashfree.pg.cf_analytics;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int cashfree_pg_core_reporting_enabled = 0x7f050003;

        private bool() {
        }
    }

}
