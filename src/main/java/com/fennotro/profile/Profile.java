/*
 * Runs the profile screen: once a profile load fills the form from AppUtils.session, the user
 * edits personal and address fields across three tabs, steps through a five-step document wizard
 * and submits everything in one update request. The wizard keeps its current step only as the text
 * of pageNumberView, which showStep writes and the next and previous handlers parse back. A
 * document image starts with an upload click that records pendingUploadType and goes through a
 * camera screen (request 101) or the gallery (request 100). It is then cropped and comes back as
 * request 203, where pendingUploadType picks the image view that shows it. Tab indices 0, 1 and 2
 * come from the order the tabs are added in onCreate and are reused by validation and by the
 * intent extras.
 */
package com.fennotro.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callbacks.ApiConfig;
import app.callbacks.SimpleTextWatcher;
import app.callbacks.MultiCallback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.ActionHandler;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.BooleanCallback;
import app.util.DefaultValues;
import app.util.ResultCodes;
import app.util.StatusCallback;

import cropper.CropActivityResult;

import in.thedreammoney.R;

import images.ImageDownloadTask;
import app.profile.net.ProfileUploadRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.work.ActivityHolder;
import app.work.ApiRequestTask;

import app.recharge.ui.NotificationData;

import ui.ViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.regex.Pattern;
import forms.FormUtils;

/**
 * Implements BooleanCallback through onResult, which fills the form when the profile load
 * finishes. It implements StatusCallback through showStatus, which takes a status string that is
 * either a failure code or a JSON object of taluka, district and state.
 */
public class Profile extends AppCompatActivity implements BooleanCallback, StatusCallback {

    /**
     * Holds three tabs added in onCreate in the order personal, address, KYC, so index 2 is the
     * KYC tab that onResult and the KYC validation errors switch to.
     */
    public TabHost tabHost;
    public TextInputEditText userTypeInput, firstNameInput, lastNameInput, addressInput, birthDateInput, pinCodeInput, cityInput, districtInput, stateInput, countryInput, emailInput, mobileNumberInput, aadharNumberInput, panNumberInput, talukaInput, businessNameInput, gstNumberInput;
    public Button updateButton;
    /**
     * Each image view counts as uploaded only while it holds a drawable; the wizard checks
     * getDrawable() for null, and the remove and change dialogs clear the drawable to mark a
     * document as missing.
     */
    public ImageView photoImage, aadhaarImage, panImage, aadhaarBackImage;
    /**
     * The four lock flags are set to true together in onResult when the session's KYC status
     * matches the default type. dataLoaded becomes true once session values are copied into the
     * form, and kycViewMode takes the value of the is_kyc_view extra when that extra is present.
     */
    public Boolean aadharLocked = false, panLocked = false, photoLocked = false, aadhaarBackLocked = false, dataLoaded = false, kycViewMode = false;
    public TextInputLayout emailInputLayout;

    public static final int initialStep = 0;
    /**
     * Its text is the only record of the current wizard step: showStep writes the number, and
     * onNextClick and onPreviousClick parse it back, so any change to what this label shows
     * changes navigation.
     */
    public TextView pageNumberView;
    public ImageView stepIcon1, stepIcon2, stepIcon3, stepIcon4, stepIcon5;
    public View stepLine1, stepLine2, stepLine3, stepLine4;
    public TextView stepLabel1, stepLabel2, stepLabel3, stepLabel4, stepLabel5;
    public LinearLayout stepLayout1, stepLayout2, stepLayout3, stepLayout4, stepLayout5;
    public Button previousButton, nextButton;
    /**
     * Upload prompt layouts, hidden once an image for that document is present and shown again
     * when the image is removed.
     */
    public LinearLayout aadhaarLayout, panLayout, photoLayout, aadhaarBackLayout;

    /**
     * Records which document the current pick, capture or crop belongs to, as one of four resource
     * strings. launchCamera and onActivityResult compare against the same strings, so the four
     * must stay distinct. The crop branch resets it to empty when it finishes.
     */
    public String pendingUploadType = "";

    /**
     * With false nothing changes. With true every field is filled from AppUtils.session, the
     * document uploads may be locked, stored document images are fetched, and the intent extras
     * may jump straight to the KYC tab.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void onResult(Boolean result) {
        if (result) {
            int userType = 0;
            // A non-numeric customerType is caught and leaves userType at 0, which matches no
            // case, so the role field is set to an empty string; any number outside 1 to 7 gives
            // the same empty role.
            try {
                userType = Integer.parseInt(AppUtils.session.customerType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String role = "";
            switch (userType) {
                case 1:
                    role = getResources().getString(R.string.master_admin);
                    break;
                case 2:
                    role = getResources().getString(R.string.white_label);
                    break;
                case 3:
                    role = getResources().getString(R.string.master_distributor);
                    break;
                case 4:
                    role = getResources().getString(R.string.distributor);
                    break;
                case 5:
                    role = getResources().getString(R.string.retailer);
                    break;
                case 6:
                    role = getResources().getString(R.string.customer);
                    break;
                case 7:
                    role = getResources().getString(R.string.api_user);
                    break;
            }
            userTypeInput.setText(role);

            firstNameInput.setText(AppUtils.session.firstName);
            lastNameInput.setText(AppUtils.session.lastName);
            addressInput.setText(AppUtils.session.address);
            birthDateInput.setText(AppUtils.session.dateOfBirth);
            pinCodeInput.setText(AppUtils.session.pincode);
            cityInput.setText(AppUtils.session.village);
            districtInput.setText(AppUtils.session.district);
            stateInput.setText(AppUtils.session.state);
            // Country is always written as India, whatever the session holds.
            countryInput.setText("India");

            // An email that is empty or the literal text null is skipped, so the field stays blank
            // and the check further down keeps it editable.
            if (!AppUtils.session.email.equals("") && !AppUtils.session.email.equals("null")) {
                emailInput.setText(AppUtils.session.email);
            }
            mobileNumberInput.setText(AppUtils.session.mobileNumber);
            aadharNumberInput.setText(AppUtils.session.aadhaarNumber);
            panNumberInput.setText(AppUtils.session.panNumber);
            talukaInput.setText(AppUtils.session.taluka);
            businessNameInput.setText(AppUtils.session.businessName);
            gstNumberInput.setText(AppUtils.session.gstNumber);
            dataLoaded = true;

            // When the KYC status equals the default type string, all four document uploads are
            // locked: their flags become true, the Aadhaar and PAN number fields are disabled, the
            // upload prompts are hidden and the image views stop taking clicks.
            if (AppUtils.session.kycStatus.equals(DefaultValues.defaultType.toString())) {
                aadharLocked = true;
                aadharNumberInput.setEnabled(false);
                aadhaarLayout.setVisibility(View.GONE);
                aadhaarImage.setEnabled(false);

                aadhaarBackLocked = true;
                aadharNumberInput.setEnabled(false);
                aadhaarBackLayout.setVisibility(View.GONE);
                aadhaarBackImage.setEnabled(false);

                panLocked = true;
                panNumberInput.setEnabled(false);
                panLayout.setVisibility(View.GONE);
                panImage.setEnabled(false);

                photoLocked = true;
                photoLayout.setVisibility(View.GONE);
                photoImage.setEnabled(false);
            }

            // For each stored file path that is not blank, the upload prompt is hidden and the
            // image is fetched from ApiConfig.baseUrl plus that path. The second constructor
            // argument differs per document: 0 for the Aadhaar front, 1 for the back, 2 for PAN
            // and 3 for the photo. These fetches run whether or not the uploads were locked above.
            if (!AppUtils.session.aadhaarFile.trim().equals("")) {
                aadhaarLayout.setVisibility(View.GONE);
                new ImageDownloadTask(Profile.this, 0, 0).execute(ApiConfig.baseUrl + AppUtils.session.aadhaarFile);
            }
            if (!AppUtils.session.aadhaarBackFile.trim().equals("")) {
                aadhaarBackLayout.setVisibility(View.GONE);
                new ImageDownloadTask(Profile.this, 1, 0).execute(ApiConfig.baseUrl + AppUtils.session.aadhaarBackFile);
            }
            if (!AppUtils.session.panFile.trim().equals("")) {
                panLayout.setVisibility(View.GONE);
                new ImageDownloadTask(Profile.this, 2, 0).execute(ApiConfig.baseUrl + AppUtils.session.panFile);
            }
            if (!AppUtils.session.photoFile.trim().equals("")) {
                photoLayout.setVisibility(View.GONE);
                new ImageDownloadTask(Profile.this, 3, 0).execute(ApiConfig.baseUrl + AppUtils.session.photoFile);
            }

            // Email is editable only when it is still empty after filling, and then gets a white
            // box. A filled email is disabled on a light gray box, so an address already in the
            // session cannot be changed on this screen.
            if (FormUtils.textEquals(emailInput, "")) {
                emailInput.setEnabled(true);
                emailInputLayout.setBoxBackgroundColor(Color.WHITE);
            } else {
                emailInput.setEnabled(false);
                emailInputLayout.setBoxBackgroundColor(ContextCompat.getColor(this, R.color.light_gray));
            }

            // is_kyc_view takes precedence: if that key is present, is_qr_view is never checked,
            // even when the KYC flag is false. Either flag set to true opens tab 2, the KYC tab.
            Intent intent = getIntent();
            if (intent.hasExtra("is_kyc_view")) {
                kycViewMode = intent.getBooleanExtra("is_kyc_view", false);
                if (kycViewMode) {
                    tabHost.setCurrentTab(2);
                }
            } else if (intent.hasExtra("is_qr_view")) {
                if (intent.getBooleanExtra("is_qr_view", false)) {
                    tabHost.setCurrentTab(2);
                }
            }
        }
    }

    /**
     * Finds every view, sets up the tabs and input filters, starts the profile load, wires the
     * birth date picker and the pin code watcher, and finally shows wizard step 1.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setTitle(R.string.profile);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabHost = findViewById(R.id.tabHost);

        // Personal tab
        tabHost.setup();
        // The order of the three addTab calls fixes the tab indices used elsewhere: 0 personal, 1
        // address, 2 KYC.
        TabHost.TabSpec spec;
        spec = tabHost.newTabSpec(getResources().getString(R.string.personal));
        spec.setContent(R.id.tab1);
        spec.setIndicator(getResources().getString(R.string.personal));
        tabHost.addTab(spec);

        // Address tab
        spec = tabHost.newTabSpec(getResources().getString(R.string.address));
        spec.setContent(R.id.tab2);
        spec.setIndicator(getResources().getString(R.string.address));
        tabHost.addTab(spec);

        // KYC tab
        spec = tabHost.newTabSpec(getResources().getString(R.string.kyc));
        spec.setContent(R.id.tab3);
        spec.setIndicator(getResources().getString(R.string.kyc));
        tabHost.addTab(spec);

        userTypeInput = findViewById(R.id.txtUserType);
        firstNameInput = findViewById(R.id.txtFirstName);
        lastNameInput = findViewById(R.id.txtLastName);
        addressInput = findViewById(R.id.txtAddress);
        birthDateInput = findViewById(R.id.txtBirthDate);
        pinCodeInput = findViewById(R.id.txtPinCode);
        cityInput = findViewById(R.id.txtCity);
        districtInput = findViewById(R.id.txtDistrict);
        stateInput = findViewById(R.id.txtState);
        countryInput = findViewById(R.id.txtCountry);
        emailInput = findViewById(R.id.txtEmailID);
        mobileNumberInput = findViewById(R.id.txtMobileNumber);
        updateButton = findViewById(R.id.btnUpdate);
        aadharNumberInput = findViewById(R.id.txtAadharNumber);
        panNumberInput = findViewById(R.id.txtPANNumber);
        aadhaarImage = findViewById(R.id.ivUploadAadhar);
        panImage = findViewById(R.id.ivUploadPAN);
        photoImage = findViewById(R.id.ivUploadPhoto);
        aadhaarBackImage = findViewById(R.id.ivUploadAadharBack);
        emailInputLayout = findViewById(R.id.txtIpEmail);
        talukaInput = findViewById(R.id.txtTaluka);
        businessNameInput = findViewById(R.id.txtBusinessName);
        gstNumberInput = findViewById(R.id.txtGSTNumber);
        TextInputLayout userTypeInputLayout = findViewById(R.id.txtILUserType);

        pageNumberView = findViewById(R.id.tvPageNumber);
        stepIcon1 = findViewById(R.id.imageView1);
        stepIcon2 = findViewById(R.id.imageView2);
        stepIcon3 = findViewById(R.id.imageView3);
        stepIcon4 = findViewById(R.id.imageView4);
        stepIcon5 = findViewById(R.id.imageView5);
        stepLine1 = findViewById(R.id.view1);
        stepLine2 = findViewById(R.id.view2);
        stepLine3 = findViewById(R.id.view3);
        stepLine4 = findViewById(R.id.view4);
        stepLabel1 = findViewById(R.id.textView1);
        stepLabel2 = findViewById(R.id.textView2);
        stepLabel3 = findViewById(R.id.textView3);
        stepLabel4 = findViewById(R.id.textView4);
        stepLabel5 = findViewById(R.id.textView5);
        stepLayout1 = findViewById(R.id.layout1);
        stepLayout2 = findViewById(R.id.layout2);
        stepLayout3 = findViewById(R.id.layout3);
        stepLayout4 = findViewById(R.id.layout4);
        stepLayout5 = findViewById(R.id.layout5);
        previousButton = findViewById(R.id.btnPrevious);
        nextButton = findViewById(R.id.btnNext);

        aadhaarLayout = findViewById(R.id.aadhaar_layout);
        panLayout = findViewById(R.id.pan_layout);
        photoLayout = findViewById(R.id.photo_layout);
        aadhaarBackLayout = findViewById(R.id.aadhaar_layout_back);

        // setFilters replaces any filters set in the layout, so each array must hold every rule
        // wanted for that field. PAN is forced to upper case and cut at 10 characters and GST at
        // 15; the name, business and address fields are only upper-cased.
        panNumberInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        gstNumberInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(15)});
        businessNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        firstNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        lastNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        addressInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        cityInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        talukaInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        districtInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        stateInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // Starts the profile load; its outcome arrives in onResult.
        new ApiRequestTask(Profile.this, Profile.this, this, true, 6).start();

        // The birth date field is filled through AppUtils.selectBirthDate when tapped, not typed.
        birthDateInput.setOnClickListener(v -> AppUtils.selectBirthDate(Profile.this, birthDateInput));

        pinCodeInput.addTextChangedListener(new SimpleTextWatcher(this, 4));

        ViewUtils.applyClickEffect(birthDateInput, updateButton, aadhaarImage, panImage, photoImage, aadhaarBackImage);

        // Must run after the step views above are looked up, because showStep sets every one of
        // them; it also seeds pageNumberView with 1 for the next and previous handlers.
        showStep(1);
    }

    /**
     * Checks the whole form in a fixed order and stops at the first failure, switching to the tab
     * that holds the bad field. Only when every check passes is a single profile update request
     * queued.
     */
    public void onUpdateClick(View view) {
        // PAN and GST are read and trimmed once here; the empty checks below go through FormUtils
        // on the views, while the PAN pattern and the GST rules use these copies.
        String gstNumber = gstNumberInput.getText().toString().trim();
        String panNumber = panNumberInput.getText().toString().trim();

        Boolean isFormValid = true;
        View focusView = null;
        if (FormUtils.textEquals(firstNameInput, "")) {
            isFormValid = false;
            firstNameInput.setError(getResources().getString(R.string.please_enter_first_name));
            focusView = firstNameInput;
            tabHost.setCurrentTab(0);
        } else if (FormUtils.textEquals(lastNameInput, "")) {
            isFormValid = false;
            lastNameInput.setError(getResources().getString(R.string.please_enter_last_name));
            focusView = lastNameInput;
            tabHost.setCurrentTab(0);
        } else if (FormUtils.textEquals(birthDateInput, "")) {
            isFormValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_birth_date));
            focusView = birthDateInput;
            tabHost.setCurrentTab(0);
        } else if (FormUtils.textEquals(pinCodeInput, "")) {
            isFormValid = false;
            pinCodeInput.setError(getResources().getString(R.string.please_enter_pincode));
            focusView = pinCodeInput;
            tabHost.setCurrentTab(1);
        } else if (FormUtils.textEquals(addressInput, "")) {
            isFormValid = false;
            addressInput.setError(getResources().getString(R.string.please_enter_address));
            focusView = addressInput;
            tabHost.setCurrentTab(1);
        } else if (!FormUtils.textEquals(pinCodeInput, "") && FormUtils.textLength(pinCodeInput) != 6) {
            isFormValid = false;
            pinCodeInput.setError(getResources().getString(R.string.please_enter_valid_pincode));
            focusView = pinCodeInput;
            tabHost.setCurrentTab(1);
        } else if (FormUtils.textEquals(cityInput, "")) {
            isFormValid = false;
            cityInput.setError(getResources().getString(R.string.please_enter_village));
            focusView = cityInput;
            tabHost.setCurrentTab(1);
        } else if (FormUtils.textEquals(talukaInput, "")) {
            isFormValid = false;
            talukaInput.setError(getResources().getString(R.string.please_enter_taluka));
            focusView = talukaInput;
            tabHost.setCurrentTab(1);
        } else if (FormUtils.textEquals(districtInput, "")) {
            isFormValid = false;
            districtInput.setError(getResources().getString(R.string.please_enter_district));
            focusView = districtInput;
            tabHost.setCurrentTab(1);
        } else if (FormUtils.textEquals(stateInput, "")) {
            isFormValid = false;
            stateInput.setError(getResources().getString(R.string.please_enter_state));
            focusView = stateInput;
            tabHost.setCurrentTab(1);
        } else if (FormUtils.textEquals(aadharNumberInput, "")) {
            isFormValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_aadhar_number));
            tabHost.setCurrentTab(2);
        } else if (FormUtils.textLength(aadharNumberInput) != 12) {
            isFormValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_aadhar_number));
            tabHost.setCurrentTab(2);
        } else if (FormUtils.textEquals(panNumberInput, "")) {
            isFormValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_pan_number));
            tabHost.setCurrentTab(2);
        } else if (!Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}").matcher(panNumber).find()) {
            isFormValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_pan_number));
            tabHost.setCurrentTab(2);
        } else if (!gstNumber.equals("") && (gstNumber.length() != 15 || !AppUtils.isValidGST(gstNumber))) {
            isFormValid = false;
            gstNumberInput.setError(getResources().getString(R.string.please_enter_valid_gst_number));
            gstNumberInput.requestFocus();
            tabHost.setCurrentTab(0);
        }

        // The request gets the holder, the update URL and two callbacks built with codes 7 and 4.
        // Volley's DefaultRetryPolicy(60000, 0, 1f) means one attempt with a 60 second timeout and
        // no retries, so a slow upload is not sent twice.
        if (isFormValid) {
            ActivityHolder holder = new ActivityHolder(Profile.this);
            ProfileUploadRequest apiRequester = new ProfileUploadRequest(holder, ApiUrls.updateProfile, new MultiCallback(holder, 7), new app.util.MultiCallback(holder, 4));
            RequestQueue queue = ActionHandler.getInstance(getApplicationContext()).getOrCreateComponent();
            apiRequester.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
            queue.add(apiRequester);
        } else if (focusView != null) {
            focusView.requestFocus();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void showStatus(String s, boolean result) {
        // Acts only on a false result. The CODE_0 string shows an invalid pin code toast, and any
        // other text is parsed as JSON whose taluka, district and state fill the address fields; a
        // true result is ignored.
        if (!result) {
            if (s.equals(ResultCodes.CODE_0.toString())) {
                AppUtils.showToast(Profile.this, getResources().getString(R.string.invalid_pincode));
            } else {
                JSONObject root;
                try {
                    // If the text is not JSON or a key is missing, the exception is printed.
                    // Fields set before the failing key keep their new values, so a missing state
                    // still leaves taluka and district filled.
                    root = new JSONObject(s);
                    talukaInput.setText(root.getString("taluka"));
                    districtInput.setText(root.getString("district"));
                    stateInput.setText(root.getString("state"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100, then re-encodes 10 points lower each time the
     * output is over 300 KB, and returns the first output that fits.
     */
    public static byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Lower the JPEG quality in steps of 10 until the result is at most 300 KB
        while (true) {
            // Integer division rounds down, so 307,199 bytes counts as 300 KB and is kept, while
            // 308,224 bytes counts as 301 and forces another pass. For example, 500 KB at quality
            // 100 and 350 KB at 90 would stop at 80 if that gives 280 KB.
            if (out.toByteArray().length / 1024 > 300) {
                // reset empties the stream so the next compress writes a fresh image instead of
                // appending to the old bytes.
                out.reset();
                quality = quality - 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } else {
                break;
            }
        }
        return out.toByteArray();
    }

    public final void showStep(int step) {
        stepIcon1.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);
        stepIcon2.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);
        stepIcon3.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);
        stepIcon4.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);
        stepIcon5.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);

        stepLine1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_gray, null));
        stepLine2.setBackground(getResources().getDrawable(R.drawable.horizontal_line_gray, null));
        stepLine3.setBackground(getResources().getDrawable(R.drawable.horizontal_line_gray, null));
        stepLine4.setBackground(getResources().getDrawable(R.drawable.horizontal_line_gray, null));

        stepLabel1.setTextColor(ContextCompat.getColor(this, R.color.gray));
        stepLabel2.setTextColor(ContextCompat.getColor(this, R.color.gray));
        stepLabel3.setTextColor(ContextCompat.getColor(this, R.color.gray));
        stepLabel4.setTextColor(ContextCompat.getColor(this, R.color.gray));
        stepLabel5.setTextColor(ContextCompat.getColor(this, R.color.gray));

        stepLayout1.setVisibility(View.GONE);
        stepLayout2.setVisibility(View.GONE);
        stepLayout3.setVisibility(View.GONE);
        stepLayout4.setVisibility(View.GONE);
        stepLayout5.setVisibility(View.GONE);

        previousButton.setEnabled(false);
        nextButton.setEnabled(false);

        nextButton.setText(R.string.next);

        // Written before the branches, so the number is stored even when it matches no step.
        pageNumberView.setText(String.valueOf(step));

        if (step == 1) {
            stepIcon1.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
            stepLabel1.setTextColor(ContextCompat.getColor(this, R.color.color_1));
            stepLayout1.setVisibility(View.VISIBLE);

            // Previous stays disabled on step 1, since there is no earlier page.
            previousButton.setEnabled(false);
            nextButton.setEnabled(true);
            nextButton.setText(R.string.next);
        } else if (step == 2) {
            stepIcon2.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
            stepLabel2.setTextColor(ContextCompat.getColor(this, R.color.color_1));
            stepLayout2.setVisibility(View.VISIBLE);

            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            nextButton.setText(R.string.next);

            stepLine1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));

            stepIcon1.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
        } else if (step == 3) {
            stepIcon3.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
            stepLabel3.setTextColor(ContextCompat.getColor(this, R.color.color_1));
            stepLayout3.setVisibility(View.VISIBLE);

            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            nextButton.setText(R.string.next);

            stepLine1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
            stepLine2.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));

            stepIcon1.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
            stepIcon2.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
        } else if (step == 4) {
            stepIcon4.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
            stepLabel4.setTextColor(ContextCompat.getColor(this, R.color.color_1));
            stepLayout4.setVisibility(View.VISIBLE);

            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            nextButton.setText(R.string.next);

            stepLine1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
            stepLine2.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
            stepLine3.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));

            stepIcon1.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
            stepIcon2.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
            stepIcon3.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
        } else if (step == 5) {
            stepIcon5.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
            stepLabel5.setTextColor(ContextCompat.getColor(this, R.color.color_1));
            stepLayout5.setVisibility(View.VISIBLE);

            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            // On the last step the next button is relabelled update, matching onNextClick, which
            // submits from step 5 instead of advancing.
            nextButton.setText(R.string.update);

            stepLine1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
            stepLine2.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
            stepLine3.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
            stepLine4.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));

            stepIcon1.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
            stepIcon2.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
            stepIcon3.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
            stepIcon4.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
        }
    }

    /**
     * Validates only the current wizard page and moves forward one step when it passes. Pages 1
     * and 3 check the Aadhaar and PAN numbers; pages 2, 4 and 5 check that the matching image
     * views hold a drawable.
     */
    public void onNextClick(View view) {
        int currentStep = 0;
        // If the label is not a number, currentStep stays 0, which falls to the final else and
        // returns without moving.
        try {
            currentStep = Integer.parseInt(pageNumberView.getText().toString().trim());
        } catch (Exception ignored) {
        }

        Boolean isFormValid = true;
        if (currentStep == 1) {
            if (FormUtils.textEquals(aadharNumberInput, "")) {
                isFormValid = false;
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_aadhar_number));
            } else if (FormUtils.textLength(aadharNumberInput) != 12) {
                isFormValid = false;
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_aadhar_number));
            }
        } else if (currentStep == 2) {
            // Both Aadhaar sides are required; the front is checked first, so with both missing
            // only the front message appears.
            if (aadhaarImage.getDrawable() == null) {
                isFormValid = false;
                AppUtils.showToast(this, getResources().getString(R.string.please_upload_front_side_of_aadhaar_card));
            } else if (aadhaarBackImage.getDrawable() == null) {
                isFormValid = false;
                AppUtils.showToast(this, getResources().getString(R.string.please_upload_back_side_of_aadhaar_card));
            }
        } else if (currentStep == 3) {
            String panNumber = panNumberInput.getText().toString().trim();
            if (FormUtils.textEquals(panNumberInput, "")) {
                isFormValid = false;
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_pan_number));
            } else if (!Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}").matcher(panNumber).find()) {
                isFormValid = false;
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_pan_number));
            }
        } else if (currentStep == 4) {
            if (panImage.getDrawable() == null) {
                isFormValid = false;
                AppUtils.showToast(this, getResources().getString(R.string.please_upload_pan_card));
            }
        } else if (currentStep == 5) {
            if (photoImage.getDrawable() == null) {
                isFormValid = false;
                AppUtils.showToast(this, getResources().getString(R.string.please_upload_photo));
            } else {
                // From step 5 with a photo present, the update button's own click handling is
                // fired and the method returns, so there is never a step 6.
                updateButton.performClick();
                return;
            }
        } else {
            return;
        }
        if (isFormValid) {
            int nextStep = currentStep + 1;
            showStep(nextStep);
        }
    }

    /**
     * Moves back one step but never below 1: step 3 shows 2, and step 1 stays at 1. If the label
     * cannot be parsed, currentStep is 0 and showStep(-1) leaves every step hidden.
     */
    public void onPreviousClick(View view) {
        int currentStep = 0;
        try {
            currentStep = Integer.parseInt(pageNumberView.getText().toString().trim());
        } catch (Exception ignored) {
        }

        int previousStep = currentStep != 1 ? currentStep - 1 : currentStep;
        showStep(previousStep);
    }

    /**
     * Each document upload click records its document in pendingUploadType before opening the
     * camera-or-gallery menu; that value later chooses the capture screen's texts and the view the
     * cropped image lands in.
     */
    public void onAadhaarUploadClick(View view) {
        pendingUploadType = getResources().getString(R.string.upload_aadhar);
        showImageSourceMenu();
    }

    public void onAadhaarBackUploadClick(View view) {
        pendingUploadType = getResources().getString(R.string.upload_aadhaar_back);
        showImageSourceMenu();
    }

    public void onPANUploadClick(View view) {
        pendingUploadType = getResources().getString(R.string.upload_pan);
        showImageSourceMenu();
    }

    /**
     * The photo skips the source menu and always uses the camera. Without camera permission, both
     * branches send the same request with code 6874, and onRequestPermissionsResult launches the
     * camera once it is granted.
     */
    public void onPhotoUploadClick(View view) {
        pendingUploadType = getResources().getString(R.string.upload_photo);
        if (ContextCompat.checkSelfPermission(Profile.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(Profile.this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(Profile.this, new String[]{Manifest.permission.CAMERA}, 6874);
            } else {
                ActivityCompat.requestPermissions(Profile.this, new String[]{Manifest.permission.CAMERA}, 6874);
            }
        } else {
            launchCamera();
        }
    }

    /**
     * Offers remove or change for the Aadhaar front image. Remove hides the image, clears its
     * drawable and shows the upload prompt again, so the wizard treats it as missing. Change
     * clears the drawable before a new image is chosen, so cancelling the new pick leaves the slot
     * empty.
     */
    public void onAadhaarImageClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View promptsView = inflater.inflate(R.layout.remove_photo_menu, null);
        TextView removeImageView = promptsView.findViewById(R.id.tvRemoveImage);
        TextView changeImageView = promptsView.findViewById(R.id.tvChangeImage);
        builder.setView(promptsView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        removeImageView.setOnClickListener(v -> {
            aadhaarImage.setVisibility(View.GONE);
            aadhaarImage.setImageDrawable(null);
            aadhaarLayout.setVisibility(View.VISIBLE);
            alertDialog.dismiss();
        });
        changeImageView.setOnClickListener(v -> {
            aadhaarImage.setImageDrawable(null);
            pendingUploadType = getResources().getString(R.string.upload_aadhar);
            showImageSourceMenu();
            alertDialog.dismiss();
        });
        ViewUtils.applyClickEffect(removeImageView, changeImageView);
    }

    /**
     * Offers the same remove and change choices as the Aadhaar front, applied to the back image
     * and its prompt layout.
     */
    public void onAadhaarBackImageClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View promptsView = inflater.inflate(R.layout.remove_photo_menu, null);
        TextView removeImageView = promptsView.findViewById(R.id.tvRemoveImage);
        TextView changeImageView = promptsView.findViewById(R.id.tvChangeImage);
        builder.setView(promptsView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        removeImageView.setOnClickListener(v -> {
            aadhaarBackImage.setVisibility(View.GONE);
            aadhaarBackImage.setImageDrawable(null);
            aadhaarBackLayout.setVisibility(View.VISIBLE);
            alertDialog.dismiss();
        });
        changeImageView.setOnClickListener(v -> {
            aadhaarBackImage.setImageDrawable(null);
            pendingUploadType = getResources().getString(R.string.upload_aadhaar_back);
            showImageSourceMenu();
            alertDialog.dismiss();
        });
        ViewUtils.applyClickEffect(removeImageView, changeImageView);
    }

    /**
     * Offers the same remove and change choices, applied to the PAN image and its prompt layout.
     */
    public void onPANImageClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View promptsView = inflater.inflate(R.layout.remove_photo_menu, null);
        TextView removeImageView = promptsView.findViewById(R.id.tvRemoveImage);
        TextView changeImageView = promptsView.findViewById(R.id.tvChangeImage);
        builder.setView(promptsView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        removeImageView.setOnClickListener(v -> {
            panImage.setVisibility(View.GONE);
            panImage.setImageDrawable(null);
            panLayout.setVisibility(View.VISIBLE);
            alertDialog.dismiss();
        });
        changeImageView.setOnClickListener(v -> {
            panImage.setImageDrawable(null);
            pendingUploadType = getResources().getString(R.string.upload_pan);
            showImageSourceMenu();
            alertDialog.dismiss();
        });
        ViewUtils.applyClickEffect(removeImageView, changeImageView);
    }

    /**
     * Remove works as for the documents. Change goes straight to the camera, asking for permission
     * with code 6874 first when needed, instead of showing the source menu.
     */
    public void onPhotoImageClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View promptsView = inflater.inflate(R.layout.remove_photo_menu, null);
        TextView removeImageView = promptsView.findViewById(R.id.tvRemoveImage);
        TextView changeImageView = promptsView.findViewById(R.id.tvChangeImage);
        builder.setView(promptsView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        removeImageView.setOnClickListener(v -> {
            photoImage.setVisibility(View.GONE);
            photoImage.setImageDrawable(null);
            photoLayout.setVisibility(View.VISIBLE);
            alertDialog.dismiss();
        });
        changeImageView.setOnClickListener(v -> {
            photoImage.setImageDrawable(null);
            pendingUploadType = getResources().getString(R.string.upload_photo);
            if (ContextCompat.checkSelfPermission(Profile.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Profile.this, new String[]{Manifest.permission.CAMERA}, 6874);
            } else {
                launchCamera();
            }
            alertDialog.dismiss();
        });
        ViewUtils.applyClickEffect(removeImageView, changeImageView);
    }

    /**
     * Shows a take-photo or choose-image dialog. Taking a photo either launches the camera or
     * requests camera permission with code 6874. Choosing an image opens the gallery picker with
     * request code 100 and asks for no permission. Both choices close the dialog.
     */
    public final void showImageSourceMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View promptsView = inflater.inflate(R.layout.photo_menu, null);
        TextView takePhotoView = promptsView.findViewById(R.id.tvTakePhoto);
        TextView selectImageView = promptsView.findViewById(R.id.tvSelectImage);
        builder.setView(promptsView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        takePhotoView.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(Profile.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Profile.this, new String[]{Manifest.permission.CAMERA}, 6874);
            } else {
                launchCamera();
            }
            alertDialog.dismiss();
        });
        selectImageView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 100);
            alertDialog.dismiss();
        });
        ViewUtils.applyClickEffect(takePhotoView, selectImageView);
    }

    /**
     * Opens a capture screen for the pending document with request code 101. The photo uses
     * PhotoCameraActivity; every other value, including an empty one, uses CameraActivity. The
     * Title, Message and Photo extras carry a title, an instruction text and a sample drawable id,
     * and stay empty and 0 when nothing matches.
     */
    public final void launchCamera() {
        Intent intent;
        if (pendingUploadType.equals(getResources().getString(R.string.upload_photo))) {
            intent = new Intent(this, PhotoCameraActivity.class);
        } else {
            intent = new Intent(this, CameraActivity.class);
        }
        String title = "", message = "";
        int photo = 0;
        if (pendingUploadType.equals(getResources().getString(R.string.upload_aadhar))) {
            title = getResources().getString(R.string.aadhaar_card);
            message = getResources().getString(R.string.aadhaar_msg_front);
            photo = R.drawable.aadhaar_front;
        } else if (pendingUploadType.equals(getResources().getString(R.string.upload_aadhaar_back))) {
            title = getResources().getString(R.string.aadhaar_card);
            message = getResources().getString(R.string.aadhaar_msg_back);
            photo = R.drawable.aadhaar_back;
        } else if (pendingUploadType.equals(getResources().getString(R.string.upload_pan))) {
            title = getResources().getString(R.string.pan_card);
            message = getResources().getString(R.string.pan_msg);
            photo = R.drawable.sample_pan_card;
        } else if (pendingUploadType.equals(getResources().getString(R.string.upload_photo))) {
            title = getResources().getString(R.string.photo);
            message = getResources().getString(R.string.photo_msg);
            photo = R.drawable.sample_photo;
        }
        intent.putExtra("Title", title);
        intent.putExtra("Message", message);
        intent.putExtra("Photo", photo);
        startActivityForResult(intent, 101);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 6874 launches the camera on grant, and code 7844 opens the gallery picker with
        // request 100. A denial, or an empty result array as when the request is cancelled, shows
        // a permission denied toast.
        if (requestCode == 6874) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.permission_denied));
            }
        } else if (requestCode == 7844) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 100);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.permission_denied));
            }
        }
    }

    // 100: image picked from gallery, 101: image taken with the camera, 203: cropped image returned
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery and camera results become a URI that is passed on with a width and height ratio;
        // only the request 203 branch touches the image views. pendingUploadType must stay
        // unchanged from the upload click through this last step, because it picks both the ratio
        // and the target view.
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        // Documents use a 1000 by 500 ratio, which is 2:1; the photo switches to 700 by 1000, a
        // portrait shape.
        int maxWidth = 1000, maxHeight = 500;
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            uri = data.getData();
            if (pendingUploadType.equals(getResources().getString(R.string.upload_photo))) {
                maxWidth = 700;
                maxHeight = 1000;
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            // The camera screen returns the saved file's path in the file_path extra, which is
            // turned into a file URI here.
            String resultPath = data.getStringExtra("file_path");
            uri = Uri.fromFile(new File(resultPath));
            if (pendingUploadType.equals(getResources().getString(R.string.upload_photo))) {
                maxWidth = 700;
                maxHeight = 1000;
            }
        } else {
            // A cancelled or empty pick or capture also lands in this else and returns without
            // going on, leaving pendingUploadType set.
            if (requestCode == 203) {
                CropActivityResult result = null;
                if (data != null) {
                    result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                }
                if (resultCode == RESULT_OK) {
                    try {
                        // The cropped image is read back from the URI in the result and shown in
                        // the view matching pendingUploadType, which also hides that document's
                        // upload prompt. A read failure is printed and leaves the view as it was.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.uri);
                        if (bitmap != null) {
                            if (pendingUploadType.equals(getResources().getString(R.string.upload_aadhar))) {
                                aadhaarImage.setImageBitmap(bitmap);
                                aadhaarLayout.setVisibility(View.GONE);
                            } else if (pendingUploadType.equals(getResources().getString(R.string.upload_aadhaar_back))) {
                                aadhaarBackImage.setImageBitmap(bitmap);
                                aadhaarBackLayout.setVisibility(View.GONE);
                            } else if (pendingUploadType.equals(getResources().getString(R.string.upload_pan))) {
                                panImage.setImageBitmap(bitmap);
                                panLayout.setVisibility(View.GONE);
                            } else if (pendingUploadType.equals(getResources().getString(R.string.upload_photo))) {
                                photoImage.setImageBitmap(bitmap);
                                photoLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == 204) {
                    // Result code 204 carries the crop error, which is only printed.
                    Throwable error = result.error;
                    error.printStackTrace();
                }
                // Cleared after every 203 result, whatever its outcome, so a later result cannot
                // land in the previous document's slot.
                pendingUploadType = "";
            }
            return;
        }
        // The URI is wrapped into a holder by NotificationData.from, given the ratio chosen above
        // and started against this activity.
        ActivityHolder holder = NotificationData.from(uri);
        holder.disableOption();
        holder.setAspectRatio(maxWidth, maxHeight);
        holder.start(this);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The action bar's up arrow behaves like the back button, and the superclass result is
        // still returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
