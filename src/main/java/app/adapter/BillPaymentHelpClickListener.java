/*
 * Opens a help-detail screen from the bill-payment help activity, choosing one of two fixed sets
 * of help strings by the option passed in. On click it reads string resources from the held
 * HelpBillPayment activity and packs a title plus its lines into an ItemGroup. It puts that group
 * under the "Help" extra and starts HelpDetails with it. Option 0 selects the electricity set, and
 * any nonzero option selects the insurance set.
 */
package app.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.fennotro.settings.HelpBillPayment;
import com.fennotro.settings.HelpDetails;

import app.util.ItemGroup;

import in.thedreammoney.R;

import java.util.ArrayList;

public final class BillPaymentHelpClickListener implements android.view.View.OnClickListener {
	/**
	 * Picks the help set: 0 gives electricity, and every other value, negative included, gives
	 * insurance.
	 */
	public final int option;
	/**
	 * Activity that supplies the string resources, serves as the Intent's context and starts the
	 * detail screen.
	 */
	public final HelpBillPayment payment;

    public BillPaymentHelpClickListener(HelpBillPayment payment, int option) {
        this.option = option;
        this.payment = payment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        HelpBillPayment billPayment = payment;
        // Lines are added in a fixed order, so the insurance list holds h7 first, then h71 to h76,
        // and the formatted h70 line last, eight entries in all.
        if (option != 0) {
            ArrayList<String> arrayList = new ArrayList<>();
            Resources resources = billPayment.getResources();
            arrayList.add(resources.getString(R.string.h7));
            arrayList.add(billPayment.getResources().getString(R.string.h71));
            arrayList.add(billPayment.getResources().getString(R.string.h72));
            arrayList.add(billPayment.getResources().getString(R.string.h73));
            arrayList.add(billPayment.getResources().getString(R.string.h74));
            arrayList.add(billPayment.getResources().getString(R.string.h75));
            arrayList.add(billPayment.getResources().getString(R.string.h76));
            Resources resources2 = billPayment.getResources();
            // h70 is a format string whose placeholder is filled with the app name, the only
            // argument given, so this formatted line closes the list.
            arrayList.add(resources2.getString(R.string.h70, billPayment.getResources().getString(R.string.app_name)));
            ItemGroup itemGroup = new ItemGroup(billPayment.getResources().getString(R.string.insurance), arrayList);
            intent = new Intent(billPayment, HelpDetails.class);
            // The same "Help" key is used by RechargeHelpClickListener, so both listeners feed
            // HelpDetails through one extra.
            intent.putExtra("Help", itemGroup);
        } else {
            // Option 0 adds eight plain lines, h6 and h61 through h67, one more than the insurance
            // set, before the formatted h60 line.
            ArrayList<String> arrayList2 = new ArrayList<>();
            Resources resources3 = billPayment.getResources();
            arrayList2.add(resources3.getString(R.string.h6));
            arrayList2.add(billPayment.getResources().getString(R.string.h61));
            arrayList2.add(billPayment.getResources().getString(R.string.h62));
            arrayList2.add(billPayment.getResources().getString(R.string.h63));
            arrayList2.add(billPayment.getResources().getString(R.string.h64));
            arrayList2.add(billPayment.getResources().getString(R.string.h65));
            arrayList2.add(billPayment.getResources().getString(R.string.h66));
            arrayList2.add(billPayment.getResources().getString(R.string.h67));
            Resources resources4 = billPayment.getResources();
            arrayList2.add(resources4.getString(R.string.h60, billPayment.getResources().getString(R.string.app_name)));
            ItemGroup itemGroup2 = new ItemGroup(billPayment.getResources().getString(R.string.electricity), arrayList2);
            intent = new Intent(billPayment, HelpDetails.class);
            intent.putExtra("Help", itemGroup2);
        }
        // Both branches assign intent, so it is non-null here and every click opens exactly one
        // detail screen.
        billPayment.startActivity(intent);
    }

}
