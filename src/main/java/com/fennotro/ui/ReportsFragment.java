/*
 * Builds the reports menu as a grid of titled icons. Titles come from string resources and icons
 * from drawables, and five member reports are appended to each when the session display id starts
 * with DT or MD. Both lists go to GridIconAdapter, and the titles also go to the ItemClickHandler
 * set as the grid's click listener.
 */
package com.fennotro.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.app.ItemClickHandler;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.util.GridIconAdapter;

import in.thedreammoney.R;

import java.util.ArrayList;

public class ReportsFragment extends Fragment {

    public GridView menuGrid;

    public ReportsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports, container, false);

        menuGrid = view.findViewById(R.id.gvMenu);

        // Titles and icons are parallel lists: entry i of one pairs with entry i of the other.
        // Both must keep the same order and length. That is 11 entries for other users and 16 for
        // DT/MD users.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.transaction_history));
        titles.add(getResources().getString(R.string.wallet_summary));
        titles.add(getResources().getString(R.string.my_earning));
        titles.add(getResources().getString(R.string.commission_report));
        titles.add(getResources().getString(R.string.payment_history));
        titles.add(getResources().getString(R.string.todays_sales_report));
        titles.add(getResources().getString(R.string.recharge_report));
        titles.add(getResources().getString(R.string.transaction_report));
        titles.add(getResources().getString(R.string.credit_debit_report));
        titles.add(getResources().getString(R.string.qr_collection_report));
        titles.add(getResources().getString(R.string.internal_payment_transfer_report));

        // The prefix test is case-sensitive, so an id such as DT204 adds these five titles and
        // dt204 does not.
        if (AppUtils.session.customerDisplayId.startsWith("DT") || AppUtils.session.customerDisplayId.startsWith("MD")) {
            titles.add(getResources().getString(R.string.member_credit_debit_report));
            titles.add(getResources().getString(R.string.member_report));
            titles.add(getResources().getString(R.string.member_transaction_history));
            titles.add(getResources().getString(R.string.member_profit_report));
            titles.add(getResources().getString(R.string.member_wallet_topup));
        }

        ArrayList<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.ic_transaction_history);
        icons.add(R.drawable.ic_wallet_summary);
        icons.add(R.drawable.ic_earning);
        icons.add(R.drawable.ic_commission);
        icons.add(R.drawable.ic_payment_history);
        icons.add(R.drawable.ic_sale);
        icons.add(R.drawable.ic_postpaid);
        icons.add(R.drawable.ic_transaction_report);
        icons.add(R.drawable.ic_debit_fund);
        icons.add(R.drawable.ic_qr_code);
        icons.add(R.drawable.ic_internal_payment_transfer);

        // This must repeat the exact prefix test used for the titles, or the two lists would
        // differ in length by five.
        if (AppUtils.session.customerDisplayId.startsWith("DT") || AppUtils.session.customerDisplayId.startsWith("MD")) {
            icons.add(R.drawable.ic_credit_debit);
            icons.add(R.drawable.ic_contact);
            icons.add(R.drawable.ic_records_search);
            icons.add(R.drawable.ic_member_profit);
            // ic_wallet_summary appears twice, at index 1 and index 15, so an icon alone does not
            // identify an entry.
            icons.add(R.drawable.ic_wallet_summary);
        }

        // The order above is what pairs index 9, the QR collection report, with ic_qr_code.
        GridIconAdapter adapter = new GridIconAdapter(requireContext(), titles, icons);
        menuGrid.setAdapter(adapter);
        // The handler gets the same titles list, so it sees the entries in the order the grid
        // shows them.
        menuGrid.setOnItemClickListener(new ItemClickHandler(2, this, titles));

        return view;
    }
}
