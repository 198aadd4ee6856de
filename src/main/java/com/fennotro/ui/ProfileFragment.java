/*
 * Shows the user's profile from the shared AppUtils.session and starts an ApiRequestTask with this
 * fragment as its callback. Name, display id and mobile number are filled in as the view is built.
 * When onResult gets true while the fragment is attached, a non-blank session photo file name is
 * appended to ApiConfig.baseUrl and passed to an ImageDownloadTask. The Context kept between
 * onAttach and onDetach is what onResult checks, so a result that arrives after detach starts no
 * download.
 */
package com.fennotro.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import images.ImageDownloadTask;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fennotro.HomeActivity;

import app.callbacks.ApiConfig;

import app.work.ApiRequestTask;

import app.util.BooleanCallback;
import app.util.AppUtils;
import app.util.StatusCallback;
import app.util.ServiceOption;

import in.thedreammoney.R;

import app.home.listeners.ProfileClickListener;

public class ProfileFragment extends Fragment implements BooleanCallback, StatusCallback {

    public TextView customerNameView, userIdView, mobileNumberView;
    public ImageView photoView;
    public LinearLayout changePasswordLayout, changePinLayout, referAndEarnLayout, logoutLayout, rateAppLayout;
    public FloatingActionButton editButton;

    public Context context;

    public static final int ZERO = 0;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so onResult can tell whether the fragment is still attached when a result arrives.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the null check in onResult ignores any result that comes after detach.
        this.context = null;
    }

    @Override
    public void showStatus(String msg, boolean status) {
    }

    @Override
    public void onResult(Boolean status) {
        if (status && context != null) {
            // A blank photo file name means there is no photo, so no download starts.
            if (!AppUtils.session.photoFile.trim().equals("")) {
                // No separator is added, so a photoFile of p/12.jpg is appended directly after
                // ApiConfig.baseUrl.
                new ImageDownloadTask(this).execute(ApiConfig.baseUrl + AppUtils.session.photoFile);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        photoView = view.findViewById(R.id.ivPhoto);
        customerNameView = view.findViewById(R.id.tvCustomerName);
        userIdView = view.findViewById(R.id.tvUserID);
        mobileNumberView = view.findViewById(R.id.tvMobileNumber);
        changePasswordLayout = view.findViewById(R.id.change_password_layout);
        changePinLayout = view.findViewById(R.id.change_pin_layout);
        referAndEarnLayout = view.findViewById(R.id.refer_and_earn_layout);
        logoutLayout = view.findViewById(R.id.logout_layout);
        editButton = view.findViewById(R.id.fabEdit);
        rateAppLayout = view.findViewById(R.id.rate_app_layout);

        // Joined with one space, so first name X and last name Y show as X Y, and an empty last
        // name leaves a trailing space.
        customerNameView.setText(AppUtils.session.firstName + " " + AppUtils.session.lastName);
        userIdView.setText(AppUtils.session.customerDisplayId);
        mobileNumberView.setText(AppUtils.session.mobileNumber);

        // A new task starts each time the view is created; requireContext and requireActivity
        // throw if the fragment is not attached.
        ApiRequestTask status = new ApiRequestTask(requireContext(), requireActivity(), ProfileFragment.this, false, 6);
        status.start();

        // Each row gets its own listener holding this fragment and a distinct code from 0 to 5.
        editButton.setOnClickListener(new ProfileClickListener(this, 0));
        changePasswordLayout.setOnClickListener(new ProfileClickListener(this, 1));
        changePinLayout.setOnClickListener(new ProfileClickListener(this, 2));
        referAndEarnLayout.setOnClickListener(new ProfileClickListener(this, 3));
        logoutLayout.setOnClickListener(new ProfileClickListener(this, 4));
        rateAppLayout.setOnClickListener(new ProfileClickListener(this, 5));

        // Both branches set visibility, so the row follows the flag from
        // HomeActivity.serviceStatus and not the layout's default.
        if (ServiceOption.getReferEarnFlag(HomeActivity.serviceStatus)) {
            referAndEarnLayout.setVisibility(View.VISIBLE);
        } else {
            referAndEarnLayout.setVisibility(View.GONE);
        }

        return view;
    }
}
