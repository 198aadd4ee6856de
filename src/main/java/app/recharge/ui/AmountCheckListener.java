/*
 * Copies the amount of a checked option into a text view, normalised through BigDecimal.
 */
package app.recharge.ui;

import android.widget.CompoundButton;
import android.widget.TextView;

import java.math.BigDecimal;

public final class AmountCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AmountOption option;
    public final TextView amountView;


    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Unchecking does nothing, so the view keeps the last amount set.
        if (checked) {
            BigDecimal value = null;
            try {
                value = new BigDecimal(option.amount.trim());
            } catch (Exception e) {
                // A null or non-numeric amount shows as 0.
                value = BigDecimal.ZERO;
            }
            // Drops trailing zeros without scientific notation: "199.00" becomes "199", "100.0"
            // becomes "100" and "1.50" becomes "1.5".
            String plain = value.stripTrailingZeros().toPlainString();
            amountView.setText(plain);
        }
    }

    public AmountCheckListener(AmountOption option, TextView amountView) {
        this.option = option;
        this.amountView = amountView;
    }
}
