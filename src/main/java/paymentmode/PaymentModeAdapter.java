/*
 * A single-choice list built on ArrayAdapter. getView fills a row from its PaymentModeItem and
 * checks the radio button only at selectedPosition. A tap on the row or the button stores that
 * position and redraws every row, which clears the old choice.
 */
package paymentmode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import in.thedreammoney.R;

import java.util.ArrayList;

/**
 * The payment modes as rows with a radio button; a tap on a row selects it. selectedPosition is -1
 * until one is picked.
 */
public final class PaymentModeAdapter extends ArrayAdapter<PaymentModeItem> {
    public int selectedPosition = -1;

    public PaymentModeAdapter(Context context, ArrayList<PaymentModeItem> items) {
        super(context, R.layout.payment_mode_view, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and every field below is set on each bind, so a reused row shows
        // nothing of its old item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.payment_mode_view, parent, false);
        }
        PaymentModeItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.ivPaymentMode)).setImageResource(item.iconRes);
        ((TextView) convertView.findViewById(R.id.tvPaymentMode)).setText(item.labelRes);
        TextView messageView = convertView.findViewById(R.id.tvPaymentModeMessage);
        messageView.setText(item.message);
        // The note line is hidden when the note is missing or blank, so a mode without a note
        // takes no space.
        messageView.setVisibility(item.message == null || item.message.trim().isEmpty() ? View.GONE : View.VISIBLE);
        RadioButton radioButton = convertView.findViewById(R.id.rbPaymentMode);
        radioButton.setChecked(position == selectedPosition);

        // The position is captured at each bind, so a recycled row gets a new listener for its new
        // place.
        View.OnClickListener select = v -> {
            selectedPosition = position;
            notifyDataSetChanged();
        };
        convertView.setOnClickListener(select);
        // Set on the button too, because a RadioButton handles its own clicks and the row's
        // listener would not see them.
        radioButton.setOnClickListener(select);
        return convertView;
    }
}
