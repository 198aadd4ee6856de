/*
 * Builds a help page for one of four recharge topics and opens it in HelpDetails, choosing the
 * topic by the option set at construction. Each branch reads a title and a fixed series of string
 * resources from the HelpRecharge activity, ending with a line formatted with the app name. It
 * wraps them in an ItemGroup and stores that under the "Help" extra. Option 0 gives prepaid, 1
 * postpaid, 2 DTH, and every other value the landline bill topic.
 */
package app.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.fennotro.settings.HelpDetails;
import com.fennotro.settings.HelpRecharge;

import app.util.ItemGroup;

import in.thedreammoney.R;

import java.util.ArrayList;

public final class RechargeHelpClickListener implements android.view.View.OnClickListener {
	/**
	 * 0, 1 and 2 pick specific topics; any other value, negative included, lands in default.
	 */
	public final int option;
	public final HelpRecharge recharge;

    public RechargeHelpClickListener(HelpRecharge recharge, int option) {
        this.option = option;
        this.recharge = recharge;
    }

    @Override
	public final void onClick(View v) {
		Intent intent;
		HelpRecharge recharge = this.recharge;
		// default is written first, but Java still matches cases 0 to 2 before falling back to it,
		// so the order of the labels does not change the result.
		switch (this.option) {
        default:
            // Landline topic: title landline_bill, body h5 then h51 through h56, closed by h50,
            // eight entries like every branch here.
            ArrayList<String> arrayList = new ArrayList<>();
            Resources resources = recharge.getResources();
            arrayList.add(resources.getString(R.string.h5));
            arrayList.add(recharge.getResources().getString(R.string.h51));
            arrayList.add(recharge.getResources().getString(R.string.h52));
            arrayList.add(recharge.getResources().getString(R.string.h53));
            arrayList.add(recharge.getResources().getString(R.string.h54));
            arrayList.add(recharge.getResources().getString(R.string.h55));
            arrayList.add(recharge.getResources().getString(R.string.h56));
            Resources resources2 = recharge.getResources();
            // getString with a format argument fills h50's placeholder with the app name; each
            // branch ends its list with such a formatted line.
            arrayList.add(resources2.getString(R.string.h50, recharge.getResources().getString(R.string.app_name)));
            ItemGroup itemGroup = new ItemGroup(recharge.getResources().getString(R.string.landline_bill), arrayList);
            intent = new Intent(recharge, HelpDetails.class);
            intent.putExtra("Help", itemGroup);
            // This break is needed; without it control would fall into case 0 and replace intent
            // with the prepaid topic.
            break;
        // Prepaid topic: h1, then h11 to h16, then h10 formatted with the app name, under the
        // prepaid_mobile_recharge title.
        case 0:
            ArrayList<String> arrayList2 = new ArrayList<>();
            Resources resources3 = recharge.getResources();
            arrayList2.add(resources3.getString(R.string.h1));
            arrayList2.add(recharge.getResources().getString(R.string.h11));
            arrayList2.add(recharge.getResources().getString(R.string.h12));
            arrayList2.add(recharge.getResources().getString(R.string.h13));
            arrayList2.add(recharge.getResources().getString(R.string.h14));
            arrayList2.add(recharge.getResources().getString(R.string.h15));
            arrayList2.add(recharge.getResources().getString(R.string.h16));
            Resources resources4 = recharge.getResources();
            arrayList2.add(resources4.getString(R.string.h10, recharge.getResources().getString(R.string.app_name)));
            ItemGroup itemGroup2 = new ItemGroup(recharge.getResources().getString(R.string.prepaid_mobile_recharge), arrayList2);
            intent = new Intent(recharge, HelpDetails.class);
            intent.putExtra("Help", itemGroup2);
            break;
        // Postpaid topic has the same shape, using h4 and h41 to h46 and closing with h40.
        case 1:
            ArrayList<String> arrayList3 = new ArrayList<>();
            Resources resources5 = recharge.getResources();
            arrayList3.add(resources5.getString(R.string.h4));
            arrayList3.add(recharge.getResources().getString(R.string.h41));
            arrayList3.add(recharge.getResources().getString(R.string.h42));
            arrayList3.add(recharge.getResources().getString(R.string.h43));
            arrayList3.add(recharge.getResources().getString(R.string.h44));
            arrayList3.add(recharge.getResources().getString(R.string.h45));
            arrayList3.add(recharge.getResources().getString(R.string.h46));
            Resources resources6 = recharge.getResources();
            arrayList3.add(resources6.getString(R.string.h40, recharge.getResources().getString(R.string.app_name)));
            ItemGroup itemGroup3 = new ItemGroup(recharge.getResources().getString(R.string.postpaid_mobile_recharge), arrayList3);
            intent = new Intent(recharge, HelpDetails.class);
            intent.putExtra("Help", itemGroup3);
            break;
        // DTH topic uses h2 and h21 to h26 and closes with h20.
        case 2:
            ArrayList<String> arrayList4 = new ArrayList<>();
            Resources resources7 = recharge.getResources();
            arrayList4.add(resources7.getString(R.string.h2));
            arrayList4.add(recharge.getResources().getString(R.string.h21));
            arrayList4.add(recharge.getResources().getString(R.string.h22));
            arrayList4.add(recharge.getResources().getString(R.string.h23));
            arrayList4.add(recharge.getResources().getString(R.string.h24));
            arrayList4.add(recharge.getResources().getString(R.string.h25));
            arrayList4.add(recharge.getResources().getString(R.string.h26));
            Resources resources8 = recharge.getResources();
            arrayList4.add(resources8.getString(R.string.h20, recharge.getResources().getString(R.string.app_name)));
            ItemGroup itemGroup4 = new ItemGroup(recharge.getResources().getString(R.string.dth_recharge), arrayList4);
            intent = new Intent(recharge, HelpDetails.class);
            intent.putExtra("Help", itemGroup4);
            break;
        }
		// Every path assigns intent, which Java's definite-assignment rule requires before this
		// use, so one HelpDetails screen starts per click.
		recharge.startActivity(intent);
	}

}
