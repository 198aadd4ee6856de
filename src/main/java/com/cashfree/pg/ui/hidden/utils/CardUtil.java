/*
 * Formats, strips and classifies card numbers, and checks MM/YY expiry dates.
 * getCardNumberFormatted removes whitespace, regroups digits in blocks of four, and reports
 * whether the text changed and where the cursor should go. getCardType tries each pattern in
 * validCardTypes in array order and returns the first match.
 */
package com.cashfree.pg.ui.hidden.utils;

import com.cashfree.pg.base.util.CFTextUtil;

import java.util.Calendar;

public class CardUtil {

    /**
     * Order matters because the first matching pattern wins. Earlier types take precedence where
     * patterns overlap, and UNKNOWN and EMPTY are tried last.
     */
    private static final CardType[] validCardTypes = new CardType[]{
            CardType.VISA,
            CardType.MASTERCARD,
            CardType.RU_PAY,
            CardType.DISCOVER,
            CardType.AMEX,
            CardType.DINERS_CLUB,
            CardType.JCB,
            CardType.MAESTRO,
            CardType.UNKNOWN,
            CardType.EMPTY,
    };

    public static class CardFormatResult {

        String formattedNumber;
        String input;
        boolean isUpdated;
        int cursorPosition;

        public CardFormatResult(String formattedNumber, String input, boolean isUpdated, int cursorPosition) {
            this.formattedNumber = formattedNumber;
            this.input = input;
            this.isUpdated = isUpdated;
            this.cursorPosition = cursorPosition;
        }

        public int getCursorPosition() {
            return cursorPosition;
        }

        public String getFormattedNumber() {
            return formattedNumber;
        }

        public boolean isUpdated() {
            return isUpdated;
        }
    }

    public static CardFormatResult getCardNumberFormatted(String input, int cursorPosition) {
        if (CFTextUtil.isEmpty(input)) {
            // Empty input comes back unchanged, with isUpdated false and the cursor at its end.
            return new CardFormatResult(input, input, false, input.length());
        }
        String sanitizedCardNumber = input.replaceAll("\\s", "");
        StringBuilder formattedNumberBuilder = new StringBuilder();
        int sanitizedLength = sanitizedCardNumber.length();
        // Only the first 16 digits are kept. For example, 19 digits "4111111111111111999" format
        // as "4111 1111 1111 1111", and "41111" becomes "4111 1".
        formattedNumberBuilder.append(sanitizedCardNumber.substring(0, Math.min(4, sanitizedLength)));

        if (sanitizedLength > 4) {
            formattedNumberBuilder.append(" ");
            formattedNumberBuilder.append(sanitizedCardNumber.substring(4, Math.min(8, sanitizedLength)));
        }

        if (sanitizedLength > 8) {
            formattedNumberBuilder.append(" ");
            formattedNumberBuilder.append(sanitizedCardNumber.substring(8, Math.min(12, sanitizedLength)));
        }

        if (sanitizedLength > 12) {
            formattedNumberBuilder.append(" ");
            formattedNumberBuilder.append(sanitizedCardNumber.substring(12, Math.min(16, sanitizedLength)));
        }

        String formattedNumber = formattedNumberBuilder.toString();

        // A cursor at the end of the input moves to the end of the formatted text. For "41111"
        // with cursor 5, the result "4111 1" gets cursor 6. Any other cursor is returned unchanged
        // even if spaces shifted.
        if (cursorPosition == input.length()) {
            cursorPosition = formattedNumber.length();
        }

        // isUpdated is true whenever formatting altered the text, as in "41111" becoming "4111 1".
        return new CardFormatResult(formattedNumber, input, !formattedNumber.equals(input), cursorPosition);
    }


    public static String getCardNumberSanitised(String input) {
        if (CFTextUtil.isEmpty(input)) {
            return input;
        }
        return input.replaceAll("\\s", "");
    }

    public static CardType getCardType(String input) {
        // Whitespace is stripped before matching, so "4111 1111" and "41111111" classify the same.
        String sanitizedCardNumber = input.replaceAll("\\s", "");

        for (CardType cardType : validCardTypes) {
            if (cardType.getPattern().matcher(sanitizedCardNumber).matches()) {
                return cardType;
            }
        }

        return CardType.UNKNOWN;
    }

    public static boolean isValidDateInMMYY(String date) {
        // Expects "MM/YY". A missing slash or a non-numeric part throws, is caught below, and the
        // method returns false.
        String[] split = date.split("/");

        try {
            int month = Integer.parseInt(split[0]);
            int year = Integer.parseInt(split[1]);

            // Call to GregorianCalendar.get(Calendar.YEAR) will return the full 4 digit year such as 2022
            // % 100 will convert it into 2 digit year like 22
            int currentYearInMMFormat = Calendar.getInstance().get(Calendar.YEAR) % 100;

            // get(Calendar.MONTH) has a range of 0 to 11 months, due to which 1 needs to
            // be added to get the correct month
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

            if (month < 0 || month > 12) {
                return false;
            }

            if (year < currentYearInMMFormat) {
                return false;
            }

            // With a current year of 22 and month 5, "04/22" gives false, "05/22" gives true, and
            // "01/23" gives true because its year is later.
            return !(year == currentYearInMMFormat) || month >= currentMonth;
        } catch (Exception ignored) {

        }

        return false;
    }

}
