// Stands in for the Cashfree SDK's card networks (not served): each with the pattern of the digits that start its
// card numbers (com.cashfree.pg.ui.hidden.utils.CardUtil tries them in its own order).
package com.cashfree.pg.ui.hidden.utils;

import java.util.regex.Pattern;

public enum CardType {
    VISA("^4\\d*$"),
    MASTERCARD("^(5[1-5]|2[2-7])\\d*$"),
    RU_PAY("^(508|60|65|81|82)\\d*$"),
    DISCOVER("^(6011|64[4-9])\\d*$"),
    AMEX("^3[47]\\d*$"),
    DINERS_CLUB("^3(0[0-5]|[689])\\d*$"),
    JCB("^35\\d*$"),
    MAESTRO("^(50|5[6-9]|6)\\d*$"),
    UNKNOWN("^\\d+$"),
    EMPTY("^$");

    private final Pattern pattern;

    CardType(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public Pattern getPattern() {
        return pattern;
    }
}
