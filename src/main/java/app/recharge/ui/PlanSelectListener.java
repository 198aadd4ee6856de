/*
 * Returns a chosen plan to whatever started DTHPlansActivity. On click it joins the description
 * text, the detail text and the first checked validity chip into one string. It puts that string
 * and the amount text into a result Intent and finishes the host with RESULT_OK. planHost.host
 * must be a DTHPlansActivity for the casts to work.
 */
package app.recharge.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.callbacks.MultiTypeAdapter;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.fennotro.home.DTHPlansActivity;
import com.fennotro.home.Service;

public final class PlanSelectListener implements View.OnClickListener {
    public final MultiTypeAdapter planHost;
    public final ChipGroup validityGroup;
    public final TextView descriptionView;
    public final TextView detailView;
    public final TextView amountView;

    @Override
    public final void onClick(View view) {
        String validity = "";
        for (int i = 0; i < validityGroup.getChildCount(); i++) {
            Chip child = (Chip) validityGroup.getChildAt(i);
            if (child.isChecked()) {
                // Only the first checked chip counts; when none is checked, no validity line is
                // added.
                validity = "\nValidity: " + child.getText().toString();
                break;
            }
        }
        // Service is only the Intent's target class; the Intent is handed to setResult, not
        // started.
        Intent intent7 = new Intent(planHost.context, Service.class);
        String description = descriptionView.getText().toString().trim();
        String detail = detailView.getText().toString().trim();
        // For example "Plan A", "2 GB/day" and the chip "28 days" give "Plan A\n2
        // GB/day\nValidity: 28 days".
        String operator = description + "\n" + detail + validity;
        intent7.putExtra("Description", operator);
        String amount = amountView.getText().toString().trim();
        intent7.putExtra("Amount", amount);
        ((DTHPlansActivity) planHost.host).setResult(Activity.RESULT_OK, intent7);
        ((DTHPlansActivity) planHost.host).finish();

    }


    public PlanSelectListener(MultiTypeAdapter planHost, ChipGroup validityGroup, TextView descriptionView, TextView detailView, TextView amountView) {
        this.planHost = planHost;
        this.validityGroup = validityGroup;
        this.descriptionView = descriptionView;
        this.detailView = detailView;
        this.amountView = amountView;
    }
}
