/*
 * Builds the settings screen from two parts: a grid of service tiles and a list of seven fixed
 * settings rows, each with a SettingsClickListener. For display ids starting with DT or MD,
 * onCreateView does not fill the grid. It starts an ApiResponseHandler fetch with this fragment as
 * its ServicesCallback. populateServices reads the four public option flags, so they must hold
 * their final values before it runs if the optional tiles are to appear. Other users get the grid
 * at once, with every flag still false.
 */
package com.fennotro.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.util.IdNamePair;
import app.util.ApiResponseHandler;
import app.util.ServicesCallback;

import in.thedreammoney.R;

import java.util.ArrayList;

import app.home.listeners.SettingsClickListener;

import ui.ViewUtils;

public class SettingsFragment extends Fragment implements ServicesCallback {

    public GridLayout servicesGrid;
    public LinearLayout settingsLayout;

    public Context context;

    /**
     * Each pair is ORed, so one true flag in a pair is enough to add its tile.
     */
    public Boolean debitFundEnabled = false;
    public Boolean debitFundAllowed = false;
    public Boolean packageCreationEnabled = false;
    public Boolean packageCreationAllowed = false;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null after onDetach, so any code reading it must check for that.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * May run more than once, so it clears the grid before refilling it. Gives 7 tiles for other
     * users and up to 10 for DT/MD users when both option pairs are set.
     */
    public void populateServices() {
        ArrayList<IdNamePair> services = new ArrayList<>();

        // Needs both the prefix and a debit-fund flag; when present, this tile comes first in the
        // grid.
        if ((AppUtils.session.customerDisplayId.startsWith("DT") || AppUtils.session.customerDisplayId.startsWith("MD")) && (debitFundEnabled || debitFundAllowed)) {
            services.add(new IdNamePair(R.drawable.ic_debit_fund, getResources().getString(R.string.add_debit_fund)));
        }

        services.add(new IdNamePair(R.drawable.ic_my_commission, getResources().getString(R.string.my_commission)));
        services.add(new IdNamePair(R.drawable.ic_bank_details, getResources().getString(R.string.bank_details)));

        // Depends only on the prefix, so a DT/MD user with all four flags false still gets 8
        // tiles.
        if (AppUtils.session.customerDisplayId.startsWith("DT") || AppUtils.session.customerDisplayId.startsWith("MD")) {
            services.add(new IdNamePair(R.drawable.ic_register, getResources().getString(R.string.member_registration)));
        }

        services.add(new IdNamePair(R.drawable.ic_complaint, getResources().getString(R.string.dispute_settlement)));
        services.add(new IdNamePair(R.drawable.ic_customer_care, getResources().getString(R.string.customer_care)));
        services.add(new IdNamePair(R.drawable.ic_add_bank, getResources().getString(R.string.add_bank)));

        // For example, an MD user with only packageCreationEnabled true gets 9 tiles, with create
        // package seventh.
        if ((AppUtils.session.customerDisplayId.startsWith("DT") || AppUtils.session.customerDisplayId.startsWith("MD")) && (packageCreationEnabled || packageCreationAllowed)) {
            services.add(new IdNamePair(R.drawable.ic_create_package, getResources().getString(R.string.create_package)));
        }

        services.add(new IdNamePair(R.drawable.ic_gift, getResources().getString(R.string.rewards)));
        services.add(new IdNamePair(R.drawable.ic_internal_payment_transfer, getResources().getString(R.string.internal_payment_transfer)));

        servicesGrid.removeAllViews();
        for (int i = 0; i < services.size(); i++) {
            // With a null parent the root's XML layout attributes are dropped, so tile size comes
            // only from the params passed to addView. getResources and requireContext throw after
            // detach, so this method must run while attached.
            View serviceView = LayoutInflater.from(requireContext()).inflate(R.layout.gridview_item_1, null);

            ImageView icon = serviceView.findViewById(R.id.imageView);
            TextView title = serviceView.findViewById(R.id.textView);
            IdNamePair service = services.get(i);
            icon.setImageResource(service.id);
            title.setText(service.name);
            // The listener receives the whole IdNamePair, both icon id and title, with code 1 for
            // service tiles.
            serviceView.setOnClickListener(new SettingsClickListener(this, service, 1));
            ViewUtils.applyClickEffect(serviceView);

            // Each tile gets a fresh params object, since a LayoutParams instance belongs to one
            // child.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Weight 1 in an undefined column with width 0 splits the row width evenly among
            // columns instead of sizing tiles by their content.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.width = 0;

            servicesGrid.addView(serviceView, params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        servicesGrid = view.findViewById(R.id.glOtherServices);
        settingsLayout = view.findViewById(R.id.llSettings);

        if (AppUtils.session.customerDisplayId.startsWith("DT") || AppUtils.session.customerDisplayId.startsWith("MD")) {
            // No tiles are added on this path; the grid fills only when populateServices is
            // called, using the flags it finds then.
            ApiResponseHandler status = new ApiResponseHandler(requireContext(), requireActivity(), this, 1);
            status.fetchData();
        } else {
            populateServices();
        }

        ArrayList<IdNamePair> settings = new ArrayList<>();
        settings.add(new IdNamePair(R.drawable.ic_outline_live_help_24, getResources().getString(R.string.help)));
        settings.add(new IdNamePair(R.drawable.ic_outline_call_24, getResources().getString(R.string.support)));
        settings.add(new IdNamePair(R.drawable.ic_baseline_help_outline_24, getResources().getString(R.string.faq)));
        settings.add(new IdNamePair(R.drawable.ic_baseline_security_24, getResources().getString(R.string.privacy_policy)));
        settings.add(new IdNamePair(R.drawable.ic_outline_book_24, getResources().getString(R.string.terms_and_conditions)));
        settings.add(new IdNamePair(R.drawable.ic_outline_rate_review_24, getResources().getString(R.string.rate_app)));
        settings.add(new IdNamePair(R.drawable.ic_outline_settings_24, getResources().getString(R.string.app_settings)));

        settingsLayout.removeAllViews();
        for (int i = 0; i < settings.size(); i++) {
            View settingView = LayoutInflater.from(requireContext()).inflate(R.layout.settings_view, null);

            ImageView icon = settingView.findViewById(R.id.imageView);
            TextView title = settingView.findViewById(R.id.textView);
            TextView subheading = settingView.findViewById(R.id.tvHelp);

            // The subheading is chosen by position, so it must follow the list order: i of 3 is
            // the privacy policy row. A row added at index 7 would match no branch and keep the
            // layout's own text.
            if (i == 0) {
                subheading.setText(R.string.help_subheading);
            } else if (i == 1) {
                subheading.setText(R.string.support_subheading);
            } else if (i == 2) {
                subheading.setText(R.string.faq_subheading);
            } else if (i == 3) {
                subheading.setText(R.string.privacy_policy_subheading);
            } else if (i == 4) {
                subheading.setText(R.string.terms_and_conditions_subheading);
            } else if (i == 5) {
                subheading.setText(R.string.rate_app_subheading);
            } else if (i == 6) {
                subheading.setText(R.string.app_settings_subheading);
            }

            IdNamePair setting = settings.get(i);
            icon.setImageResource(setting.id);
            title.setText(setting.name);

            // Settings rows pass 0 where service tiles pass 1, so the two groups reach the
            // listener with different codes.
            settingView.setOnClickListener(new SettingsClickListener(this, setting, 0));
            ViewUtils.applyClickEffect(settingView);
            settingsLayout.addView(settingView);
        }
        return view;
    }
}
