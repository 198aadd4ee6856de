/*
 * Runs the sign-in screen: it checks location access, validates a mobile number and password, and
 * signs the user in either with that pair or through Google and Firebase. Both routes send
 * requests whose replies come back through showStatus. showStatus reads the shared pendingRequest
 * field to tell which reply it is handling, so that field must be set before each request is sent.
 * Mobile login can branch to an OTP screen, and Google login can branch to a registration screen
 * whose result, under request code 6487, triggers a second request. Each success reply stores the
 * customer id and token in static AppUtils fields, and those that need no OTP then start
 * RechargeSummaryRequest.
 */
package com.fennotro;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ScreenClickHandler;
import androidx.appcompat.widget.ApiRequest;
import androidx.biometric.EnableLocationListener;
import androidx.lifecycle.NoOpListener;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.fennotro.settings.FAQ;
import com.fennotro.settings.Support;

import forms.FormUtils;

import app.callbacks.ApiConfig;
import app.callbacks.LocationUpdateCallback;
import app.callbacks.ExitAppListener;
import app.callbacks.LoginTaskListener;

import dialog.AlertDialogBuilder;

import app.work.ActivityContextHolder;
import common.DialogHeader;
import common.DialogMessage;
import app.work.RechargeSummaryRequest;

import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.ResultCodes;
import app.util.StatusCallback;
import app.util.StringResultCallback;

import in.thedreammoney.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import buttons.DialogButton;

/**
 * Implements StatusCallback for request replies through showStatus and StringResultCallback
 * through onResult, and passes itself as both to the helpers it starts.
 */
public class LoginActivity extends AppCompatActivity implements StatusCallback, StringResultCallback {

    public EditText loginIdInput, passwordInput;
    public TextView forgotPasswordText, registerText;
    public Button loginButton;
    public LinearLayout faqLayout, contactLayout, emailLayout, demoLayout;
    public CheckBox termsCheckBox;
    // Identifies which request the next status callback answers
    public Integer pendingRequest = 0;
    /**
     * Values stored in pendingRequest. The initial 0 matches none of them, so showStatus ignores a
     * reply that arrives before any request was tagged.
     */
    public final Integer requestMobileLogin = 1, requestGoogleLogin = 3, requestRegistration = 4;
    /**
     * Shared by requestPermissions and onRequestPermissionsResult so the result handler recognises
     * its own request.
     */
    public final Integer locationPermissionRequestCode = 101;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationUpdateCallback locationCallback;
    /**
     * Both start at 0.0, and onLoginClick treats the pair (0.0, 0.0) as no fix yet, blocking login
     * until at least one coordinate changes.
     */
    public Double latitude = 0.0, longitude = 0.0;

    public GoogleSignInClient googleSignInClient;
    public FirebaseAuth firebaseAuth;
    public FirebaseUser firebaseUser;
    /**
     * Email returned by the registration screen, kept here because the registration reply reaches
     * showStatus later and passes it on to completeLogin.
     */
    public String googleEmail = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // These lookups must follow setContentView, since findViewById searches the layout it
        // inflated.
        loginIdInput = findViewById(R.id.txtLoginID);
        passwordInput = findViewById(R.id.txtPassword);
        forgotPasswordText = findViewById(R.id.tvForgotPassword);
        registerText = findViewById(R.id.tvRegister);
        loginButton = findViewById(R.id.btnLogin);
        faqLayout = findViewById(R.id.faq_layout);
        contactLayout = findViewById(R.id.contact_layout);
        emailLayout = findViewById(R.id.email_layout);
        demoLayout = findViewById(R.id.demo_layout);
        termsCheckBox = findViewById(R.id.cbTerms);
        LinearLayout registerLayout = findViewById(R.id.registerLayout);

        // Pairs the phrase Terms and Conditions with a ScreenClickHandler and hands it to
        // AppUtils.linkifyCheckBox for the checkbox label.
        AppUtils.linkifyCheckBox(termsCheckBox, new Pair[]{new Pair<>("Terms and Conditions", new ScreenClickHandler(this, 3))});

        registerText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        ViewUtils.applyClickEffect(forgotPasswordText, registerText, loginButton, faqLayout, contactLayout, emailLayout, demoLayout);

        // Asked at creation so a location fix can exist before the user taps login; the outcome
        // continues in onRequestPermissionsResult or checkLocationSettings.
        requestLocationPermission();

        // requestIdToken is needed because onActivityResult builds the Firebase credential from
        // account.getIdToken(); requestEmail adds the address to the returned account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(ApiConfig.WEB_CLIENT_ID)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        firebaseAuth = FirebaseAuth.getInstance();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Both sessions are signed out whenever this screen is destroyed, so no Firebase or Google
        // session outlives it; only the preferences written in completeLogin remain.
        if(firebaseAuth != null){
            firebaseAuth.signOut();
        }

        if(googleSignInClient != null){
            googleSignInClient.signOut();
        }
    }

    public void onRegisterClick(View view) {
        startActivity(new Intent(LoginActivity.this, CustomerMobileVerification.class));
    }

    public void onForgotPasswordClick(View view) {
        startActivity(new Intent(LoginActivity.this, VerifyMobile.class));
    }

    public void onContactClick(View view) {
        startActivity(new Intent(LoginActivity.this, Support.class));
    }

    public void onEmailClick(View view) {
        // Opens the same Support screen as onContactClick, adding an "email" extra.
        Intent i = new Intent(LoginActivity.this, Support.class);
        i.putExtra("email", "email");
        startActivity(i);
    }

    public void onDemoClick(View view) {
    }

    public void onFAQClick(View view) {
        startActivity(new Intent(LoginActivity.this, FAQ.class));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which alone is reported:
     * location, empty number, number shape, empty password, password length, terms. For example,
     * mobile 98765 fails the shape check because its length is 5, and the password is never
     * examined.
     */
    public void onLoginClick(View view) {
        String mobile_number = loginIdInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        boolean proceed = true;

        // Boxed Doubles are compared through compareTo, so both coordinates must be exactly 0.0
        // for the location dialog to appear; a fix at latitude 0.0 and longitude 72.8 passes.
        if(longitude.compareTo(0.0) == 0 && latitude.compareTo(0.0) == 0) {
            proceed = false;
            showLocationDialog();
        } else {
            if (mobile_number.equals("")) {
                proceed = false;
                loginIdInput.setError(getString(R.string.please_enter_mobile_number));
                loginIdInput.requestFocus();
            } else if (mobile_number.length() != 10 || !AppUtils.isValidMobile(mobile_number)) {
                proceed = false;
                loginIdInput.setError(getString(R.string.please_enter_valid_mobile_number));
                loginIdInput.requestFocus();
            } else if (password.equals("")) {
                proceed = false;
                passwordInput.setError(getString(R.string.enter_password));
                passwordInput.requestFocus();
            } else if(password.length() < 8) {
                proceed = false;
                passwordInput.setError(getResources().getString(R.string.please_enter_valid_password));
                passwordInput.requestFocus();
            } else if (!termsCheckBox.isChecked()) {
                proceed = false;
                AppUtils.showToast(LoginActivity.this,
                        getResources().getString(R.string.please_check_terms_and_conditions));
            }
        }

        if (proceed) {
            // Starts ActivityContextHolder with this activity as context and callbacks; the login
            // request itself is built and posted in onResult.
            new ActivityContextHolder(
                    this, this, this,
                    26, 0).start();
        }
    }

    @Override
    public final void showStatus(String message, boolean isError) {
        if(!isError) {
            if (pendingRequest.compareTo(requestMobileLogin) == 0) {
                // The bare result codes CODE_3, CODE_2, CODE_4 and CODE_5 each map to a toast; any
                // other message is treated as a JSON reply.
                if(message.equals(ResultCodes.CODE_3.toString())){
                    AppUtils.showToast(this, getResources().getString(R.string.account_deactive));
                } else {
                    if(message.equals(ResultCodes.CODE_2.toString())){
                        AppUtils.showToast(this, getResources().getString(R.string.something_went_wrong));
                    } else {
                        if(message.equals(ResultCodes.CODE_4.toString())){
                            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_password));
                        } else {
                            if(message.equals(ResultCodes.CODE_5.toString())){
                                AppUtils.showToast(this, getResources().getString(R.string.mobile_number_not_found));
                            } else {
                                try {
                                    // A message that is not JSON, lacks status, or has a status
                                    // other than CODE_1 ends here without a toast, since the JSON
                                    // exception is only printed.
                                    JSONObject jsonObject = new JSONObject(message);
                                    if(jsonObject.getString("status").equals(ResultCodes.CODE_1.toString())){
                                        // Stored before the OTP decision, so AppUtils holds the id
                                        // and token whether or not an OTP screen follows.
                                        AppUtils.userName = jsonObject.getString("customer_id");
                                        AppUtils.userPassword = jsonObject.getString("token");

                                        // The optional fields default to no OTP, otp_type "1" and
                                        // an empty email. For example, auth "1" with otp_type "2"
                                        // and an email opens VerifyLoginEmailOTP, while otp_type
                                        // "2" with no email falls back to VerifyLoginOTP.
                                        Boolean otpRequired = false;
                                        if(jsonObject.has("auth")) {
                                            otpRequired = jsonObject.getString("auth").equals("1");
                                        }
                                        String otpType = "1";
                                        if(jsonObject.has("otp_type")) {
                                            otpType = jsonObject.getString("otp_type");
                                        }
                                        String userEmail = "";
                                        if(jsonObject.has("email")) {
                                            userEmail = jsonObject.getString("email");
                                        }

                                        if(otpRequired) {
                                            Intent i;
                                            if(otpType.equals("2") && !userEmail.equals("")) {
                                                i = new Intent(this, VerifyLoginEmailOTP.class);
                                                // Both OTP screens get the trimmed number and
                                                // password read again from the inputs, and this
                                                // screen then finishes, so it is removed from the
                                                // back stack.
                                                i.putExtra("MobileNumber", loginIdInput.getText().toString().trim());
                                                i.putExtra("Password", passwordInput.getText().toString().trim());
                                                i.putExtra("Email", userEmail);
                                            } else {
                                                i = new Intent(this, VerifyLoginOTP.class);
                                                i.putExtra("MobileNumber", loginIdInput.getText().toString().trim());
                                                i.putExtra("Password", passwordInput.getText().toString().trim());
                                            }
                                            startActivity(i);
                                            finish();
                                        } else {
                                            // Without OTP the login is saved at once and
                                            // RechargeSummaryRequest follows, with this activity
                                            // passed for both arguments.
                                            AppUtils.saveLogin(this, loginIdInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                                            new RechargeSummaryRequest(true, false).execute(this, this);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } else if(pendingRequest.compareTo(requestGoogleLogin) == 0) {
                // CODE_0 sends the Firebase user's profile fields to UserRegistration, and request
                // code 6487 ties its result back to onActivityResult. Nothing happens if
                // firebaseUser is null.
                if(message.equals(ResultCodes.CODE_0.toString())) {
                    if(firebaseUser != null) {
                        Intent intent = new Intent(this, UserRegistration.class);
                        intent.putExtra("DisplayName", firebaseUser.getDisplayName());
                        intent.putExtra("Email", firebaseUser.getEmail());
                        intent.putExtra("IsEmailVerified", firebaseUser.isEmailVerified());
                        intent.putExtra("PhoneNumber", firebaseUser.getPhoneNumber());
                        // An account with no photo passes an empty PhotoUrl.
                        intent.putExtra("PhotoUrl", firebaseUser.getPhotoUrl() != null ? firebaseUser.getPhotoUrl().toString() : "");
                        startActivityForResult(intent, 6487);
                    }
                } else {
                    // Any other message is read as JSON with status "1". The broad catch covers
                    // parse errors and any failure reading the fields or the user email, leaving
                    // the screen unchanged.
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        if(jsonObject.getString("status").equals("1")){
                            String customer_id = jsonObject.getString("customer_id");
                            String token = jsonObject.getString("token");
                            String password = jsonObject.getString("password");

                            // Passes the Firebase user's email and the server-supplied password,
                            // which completeLogin stores encrypted.
                            completeLogin(customer_id, token, firebaseUser.getEmail(), password);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if(pendingRequest.compareTo(requestRegistration) == 0) {
                // Reply to the GOOGLE_REGISTER request posted from onActivityResult. A status
                // other than "1" shows registration_failed, while input that is not JSON is only
                // printed.
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (jsonObject.getString("status").equals("1")) {
                        String customer_id = jsonObject.getString("customer_id");
                        String token = jsonObject.getString("token");
                        String password = jsonObject.getString("password");

                        completeLogin(customer_id, token, googleEmail, password);
                    } else {
                        AppUtils.showToast(this, getResources().getString(R.string.registration_failed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called after the device IP is resolved. Every value goes through AppUtils.encrypt before it
     * is posted.
     */
    @Override
    public final void onResult(String ip) {
        // The mobile number is added by FormUtils.putEncryptedText under the key mobile_number.
        // The other values are trimmed or turned to text first, so a latitude of 19.07 is sent as
        // the encrypted form of "19.07".
        HashMap<String, String> params = new HashMap<>();
        FormUtils.putEncryptedText(loginIdInput, params, "mobile_number");
        params.put("password", AppUtils.encrypt(passwordInput.getText().toString().trim()));
        params.put("ip", AppUtils.encrypt(ip));
        params.put("latitude", AppUtils.encrypt(latitude.toString()));
        params.put("longitude", AppUtils.encrypt(longitude.toString()));
        params.put("device_name", AppUtils.encrypt(Build.MODEL));
        // Tagged just before sending so showStatus reads the reply in its mobile login branch.
        pendingRequest = requestMobileLogin;
        new ApiRequest(this, this, ApiUrls.LOGIN, params, this, true).execute();
    }

    @Override
    public final void onBackPressed() {
        // Back asks for confirmation instead of leaving, with ExitAppListener on the yes button
        // and NoOpListener on the no button.
        DialogHeader header = new DialogHeader(
                getResources().getString(R.string.exit),
                TextAlignment.CENTER, 17);

        DialogMessage messageBody = new DialogMessage(
                getResources().getString(R.string.are_you_sure_you_want_to_exit));

        DialogButton positiveButton = new DialogButton(
                getResources().getString(R.string.yes),
                R.drawable.ic_baseline_exit_to_app_24,
                new ExitAppListener(this), 2);

        DialogButton negativeButton = new DialogButton(
                getResources().getString(R.string.no),
                R.drawable.ic_baseline_close_24,
                new NoOpListener(), 2);

        new AlertDialogBuilder(
                this, header, messageBody, false, positiveButton, negativeButton, -111, null).show();
    }

    public final void requestLocationPermission() {
        // Without the fine location permission it is requested under
        // locationPermissionRequestCode, whether or not a rationale applies. With it, the settings
        // check runs at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        locationPermissionRequestCode);
            } else {
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        locationPermissionRequestCode);
            }
        } else {
            checkLocationSettings();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == locationPermissionRequestCode) {
            // An empty grantResults, as when the request is interrupted, counts as a denial and
            // shows the location dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationSettings();
            } else {
                showLocationDialog();
            }
        }
    }

    /**
     * Creates the fused client and the callback on every run, then asks the settings client
     * whether a high accuracy request fits the device settings. The listeners are scoped to this
     * activity and are removed when it stops.
     */
    public final void checkLocationSettings() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(LoginActivity.this);
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);

        locationCallback = new LocationUpdateCallback(this, 0);

        LocationRequest locationRequest = new LocationRequest();
        // Intervals are in milliseconds: updates about every 10 s, and never faster than every 5
        // s.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());

        task.addOnSuccessListener(this, new DialogMessage(this, locationRequest, 17))
            .addOnFailureListener(this, new LoginTaskListener(this, 1));
    }

    public final void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        // The dialog cannot be cancelled, so back presses and outside touches do not close it; the
        // neutral button with EnableLocationListener remains.
        builder.setCancelable(false);
        builder.setTitle(R.string.please_enable_location);
        builder.setMessage(R.string.location_is_required_for_login_into_app);
        builder.setNeutralButton(R.string.enable_location, new EnableLocationListener(this, 2));

        AlertDialog dialog = builder.create();
        // A failure to show the dialog is printed and otherwise ignored.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Google Sign In+
    public void onGoogleSignInClick(View view) {
        // Request code 1 routes the picker's result to the Google branch of onActivityResult.
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 1);
    }
    //Google Sign In-

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three request codes are handled: 1 from the Google picker, 100 for location settings,
        // and 6487 from UserRegistration; any other code is ignored.
        if(requestCode == 1) {
            //Google Sign In+
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in fails or is cancelled; the exception
                // is printed and Firebase is not contacted.
                GoogleSignInAccount account = task.getResult(ApiException.class);

                // The ID token exists because the options built in onCreate requested it; the
                // access token argument is null.
                AuthCredential authCredential = GoogleAuthProvider.getCredential(
                        account.getIdToken(), null);

                firebaseAuth.signInWithCredential(authCredential)
                    .addOnCompleteListener(LoginActivity.this, new LoginTaskListener(this, 0));
            } catch (ApiException e) {
                e.printStackTrace();
            }
            //Google Sign In-
        } else if(requestCode == 100) {
            // RESULT_OK reruns the settings check and RESULT_CANCELED shows the location dialog
            // again; other result codes do nothing.
            if (resultCode == RESULT_OK) { //Location On
                checkLocationSettings();
            } else if (resultCode == RESULT_CANCELED) { //Location Off
                showLocationDialog();
            }
        } else if(requestCode == 6487) {
            // A cancelled registration, or a result with no data, sends nothing.
            if (resultCode == RESULT_OK && data != null) {
                String display_name = data.getStringExtra("Name");
                googleEmail = data.getStringExtra("Email");
                String mobile = data.getStringExtra("Mobile");
                String customerType = data.getStringExtra("CustomerType");
                HashMap<String, String> map = new HashMap<>();
                map.put("first_name", AppUtils.encrypt(display_name));
                map.put("email", AppUtils.encrypt(googleEmail));
                map.put("mobile", AppUtils.encrypt(mobile));
                map.put("customer_type", AppUtils.encrypt(customerType));

                // The address group is sent only if all seven extras exist, and date_of_birth only
                // within that group. For example, if taluka is missing, only first_name, email,
                // mobile and customer_type are posted.
                if(data.hasExtra("address") && data.hasExtra("village") && data.hasExtra("pincode") && data.hasExtra("taluka") && data.hasExtra("district") && data.hasExtra("state") && data.hasExtra("business_name")) {
                    map.put("address", AppUtils.encrypt(data.getStringExtra("address")));
                    map.put("village", AppUtils.encrypt(data.getStringExtra("village")));
                    map.put("pincode", AppUtils.encrypt(data.getStringExtra("pincode")));
                    map.put("taluka", AppUtils.encrypt(data.getStringExtra("taluka")));
                    map.put("district", AppUtils.encrypt(data.getStringExtra("district")));
                    map.put("state", AppUtils.encrypt(data.getStringExtra("state")));
                    map.put("business_name", AppUtils.encrypt(data.getStringExtra("business_name")));

                    if(data.hasExtra("date_of_birth")) {
                        map.put("date_of_birth", AppUtils.encrypt(data.getStringExtra("date_of_birth")));
                    }
                }
                // Tagged before sending so showStatus reads the reply in its registration branch.
                pendingRequest = requestRegistration;
                new ApiRequest(this, this, ApiUrls.GOOGLE_REGISTER, map, this, true).execute();
            }
        }
    }

    /**
     * The googleEmail parameter shadows the field of the same name; callers pass either the
     * Firebase user email or that field.
     */
    public final void completeLogin(String customerId, String token, String googleEmail, String googlePassword) {
        AppUtils.userName = customerId;
        AppUtils.userPassword = token;
        AppUtils.showToast(LoginActivity.this, getResources().getString(R.string.login_successful));

        // Writes is_google_login and the encrypted email and password to google_login_pref. commit
        // writes synchronously, so the values are stored before RechargeSummaryRequest starts.
        SharedPreferences preferences = getSharedPreferences("google_login_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_google_login", true);
        editor.putString("email", AppUtils.encrypt(googleEmail));
        editor.putString("pass", AppUtils.encrypt(googlePassword));
        editor.commit();

        new RechargeSummaryRequest(true, false).execute(this, this);
    }
}
