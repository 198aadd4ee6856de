/*
 * Stateless helpers that the form screens call directly. The text readers trim before they compare
 * or measure, so input of only spaces counts as empty, and the param writers build on those
 * readers. The formatting helpers round BigDecimal amounts and print them with toPlainString,
 * which never uses exponent notation, and they colour views from resources.
 */
package forms;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.util.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Static helpers of the screens' forms: reading a field's trimmed text, putting it into a request's
 * params, and showing amounts, dates and coloured statuses. Every request value is put encrypted,
 * because EncryptedPostRequest decrypts each value before it builds the payload.
 */
public final class FormUtils {
    private FormUtils() {
    }

    /** Whether the field's trimmed text equals text; with "" it tells an empty field. */
    public static boolean textEquals(TextView view, String text) {
        return view.getText().toString().trim().equals(text);
    }

    /**
     * Counts the length after trimming, so "  12 " counts as 2.
     */
    public static int textLength(TextView view) {
        return view.getText().toString().trim().length();
    }

    /** Puts the field's trimmed text, encrypted, under key. */
    public static void putEncryptedText(TextView view, HashMap<String, String> params, String key) {
        params.put(key, AppUtils.encrypt(view.getText().toString().trim()));
    }

    /** Like putEncryptedText, but leaves key out while the field is empty. */
    public static void putIfNotEmpty(TextView view, HashMap<String, String> params, String key) {
        // Empty is judged after trimming, so a field holding only spaces is left out too.
        if (!textEquals(view, "")) {
            putEncryptedText(view, params, key);
        }
    }

    /** Shows amount rounded to scale places, e.g. 12.5 with 2 and HALF_UP as "12.50". */
    public static void setScaledAmount(BigDecimal amount, int scale, RoundingMode mode, TextView view) {
        // setScale throws ArithmeticException when RoundingMode.UNNECESSARY is passed and rounding
        // is needed.
        view.setText(amount.setScale(scale, mode).toPlainString());
    }

    /** The prefix's text, the rounded amount and the suffix, e.g. "+" 12.50 " CR". */
    public static String appendScaledAmount(BigDecimal amount, int scale, RoundingMode mode, StringBuilder prefix, String suffix) {
        // The appends change prefix in place, so a builder passed in twice grows each time.
        return prefix.append(amount.setScale(scale, mode).toPlainString()).append(suffix).toString();
    }

    public static String formatDate(String pattern, Date date) {
        // Builds a new SimpleDateFormat on each call in the default locale, so no formatter is
        // shared between threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static void setColoredText(Context context, int colorRes, TextView view, int textRes) {
        view.setText(textRes);
        // The colour is resolved through context, while the text comes from a string resource.
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /** Colours label with labelColorRes and returns colorRes's colour for the value beside it. */
    public static int colorLabel(Resources resources, int labelColorRes, TextView label, Context context, int colorRes) {
        // Passing null as the theme resolves the label's colour without theme attributes.
        label.setTextColor(ResourcesCompat.getColor(resources, labelColorRes, null));
        return ContextCompat.getColor(context, colorRes);
    }

    /** start + fraction * (to - from): with start = from, the value that fraction of the way from from to to, e.g. 0.4 for 0.2 to 1.0 at 0.25. */
    public static float lerp(float to, float from, float fraction, float start) {
        return start + fraction * (to - from);
    }

    /** The text of an enum value that is carried as an int. */
    public static String nameOf(int value) {
        // For example, 3 gives "3"; the text is the number itself, not a constant's name.
        return String.valueOf(value);
    }

    /** An enum value carried as an int is 0 when it is null. */
    public static void checkParameter(int value, String name) {
        // Zero can't stand for a real value, so it throws a NullPointerException naming the
        // parameter, e.g. "... is null: mode".
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
