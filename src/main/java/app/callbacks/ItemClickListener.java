/*
 * Handles taps on operator grid rows by moving the owning adapter's selectedPosition to the tapped
 * row. Each listener is bound to one adapter, one row position and a type that picks which adapter
 * class to cast to. Any type other than 1 or 2 is treated as OperatorPickerAdapter. The adapter is
 * redrawn only when the selection actually moves.
 */
package app.callbacks;

import android.view.View;
import android.widget.ArrayAdapter;

import app.recharge.ui.OperatorAdapter;
import app.recharge.ui.OperatorListAdapter;
import app.recharge.ui.OperatorPickerAdapter;

/**
 * A tap on an operator grid's row selects it: type 1 is OperatorAdapter, 2 OperatorListAdapter and
 * 3 OperatorPickerAdapter. The screen reads the adapter's selectedPosition when it submits.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final ArrayAdapter adapter;
    /**
     * Captured at construction, so the tap selects this value even if the list has changed since.
     */
    public final int position;
    public final int type;

    public ItemClickListener(ArrayAdapter adapter, int position, int type) {
        this.adapter = adapter;
        this.position = position;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // The previous selection, kept to decide whether a redraw is needed.
        int selected;
        switch (type) {
            case 1:
                selected = ((OperatorAdapter) adapter).selectedPosition;
                ((OperatorAdapter) adapter).selectedPosition = position;
                break;
            case 2:
                selected = ((OperatorListAdapter) adapter).selectedPosition;
                ((OperatorListAdapter) adapter).selectedPosition = position;
                break;
            default:
                selected = ((OperatorPickerAdapter) adapter).selectedPosition;
                ((OperatorPickerAdapter) adapter).selectedPosition = position;
                break;
        }
        // Redrawn only on a change: OperatorAdapter clicks its preselected row on every draw.
        if (selected != position) {
            adapter.notifyDataSetChanged();
        }
    }
}
