/*
 * Filters the commission list of a MyCommission screen when a chip in a ChipGroup is checked. The
 * chip's label is compared with each OperatorCommission's serviceType. The matches are shown
 * through a new ReportListAdapter, with the screen's empty view attached.
 */
package app.adapter;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.fennotro.settings.MyCommission;

import app.listeners.ReportListAdapter;

import in.thedreammoney.R;

import java.util.ArrayList;

public final class MyCommissionCheckedChangeListener implements ChipGroup.OnCheckedChangeListener {
	public final MyCommission commission;

    public MyCommissionCheckedChangeListener(MyCommission commission) {
        this.commission = commission;
    }


    @Override
	public final void onCheckedChanged(ChipGroup group, int checkedId) {
		Chip chip = group.findViewById(checkedId);
		// If no chip is found for checkedId, the current list and adapter are left as they are.
		if (chip != null) {
			String string = chip.getText().toString();
			MyCommission commission = this.commission;
			// An empty chip text shows every commission, otherwise only the matching ones
			ArrayList list = new ArrayList<>();
			if (string.equals("")) {
				// An empty label hands the screen's own commissions list object to the adapter,
				// not a filtered copy.
				list = commission.commissions;
			} else {
				for (OperatorCommission item : (ArrayList<OperatorCommission>) commission.commissions) {
					// Matching uses String.equals, so it is exact and case-sensitive: a label
					// "DTH" does not match a serviceType "dth".
					if (item.serviceType.equals(string)) {
						list.add(item);
					}
				}
			}
			ReportListAdapter adapter = new ReportListAdapter(commission, commission, R.layout.list_item_commission, list, 2);
			commission.commissionList.setAdapter(adapter);
			// The empty view appears when the filter leaves no rows.
			commission.commissionList.setEmptyView(commission.emptyView);
		}
	}

}
