/*
 * Builds a four-by-three grid of buttons in code and turns each press into an edit on the attached
 * InputConnection. The constructor lays out one horizontal row per KEYS entry, tagging each button
 * with its label; onClick reads the tag back and either commits the digit, deletes, or calls the
 * submit listener. setInputConnection and setSubmitListener must be called before keys are
 * pressed, since onClick uses both without a null check.
 */
package com.fennotro.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

import keyboard.KeyboardSubmitListener;

/**
 * The numeric keypad of the OTP and PIN screens, shown in place of the system keyboard. It types
 * into the field whose InputConnection it is given; its enter key calls the submit listener.
 */
public class InAppKeyboard extends LinearLayout implements View.OnClickListener {
    private static final String DELETE = "\u232B";
    private static final String ENTER = "\u2713";
    /**
     * Rows as drawn on screen, top to bottom; the last row holds the delete and enter keys on
     * either side of zero.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {DELETE, "0", ENTER},
    };

    private InputConnection inputConnection;
    private KeyboardSubmitListener submitListener;

    public InAppKeyboard(Context context) {
        this(context, null);
    }

    public InAppKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InAppKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setTag(key);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(this);
                // Width 0 with weight 1 gives the three keys of a row equal shares of its width.
                rowLayout.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    public void setSubmitListener(KeyboardSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onClick(View view) {
        String key = (String) view.getTag();
        if (ENTER.equals(key)) {
            // Always passes true; what submitting means is up to the listener.
            submitListener.onSubmit(true);
        } else if (DELETE.equals(key)) {
            // A selection is deleted as a whole; otherwise the character before the cursor.
            CharSequence selected = inputConnection.getSelectedText(0);
            if (TextUtils.isEmpty(selected)) {
                // Deletes one character before the cursor and none after; with the cursor at the
                // start there is nothing to delete.
                inputConnection.deleteSurroundingText(1, 0);
            } else {
                inputConnection.commitText("", 1);
            }
        } else {
            // A newCursorPosition of 1 leaves the cursor just after the typed digit, so the next
            // key appends.
            inputConnection.commitText(key, 1);
        }
    }
}
