/*
 * Runs a PIN and biometric unlock screen that, once the server accepts the user, either opens
 * HomeActivity or returns a result to the screen that launched it. Digits typed on the in-app
 * keyboard go straight into the OTP view, and a positive submit calls verifyPinAndLogin, which
 * posts the encrypted PIN. The reply comes back through showStatus, which reads the requestMode
 * set before the request to decide how to parse it. A valid token is stored in
 * AppUtils.userPassword, and proceedAfterAuth then picks the next step from the isLogin,
 * isRecharge and serviceId values read from the launching intent.
 */
package com.fennotro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.FingerprintCallback;

import app.callbacks.BiometricSettingsAction;
import app.callbacks.DrawableTouchListener;
import app.callbacks.EnterPinCloseAction;
import app.callbacks.ExitToHomeAction;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.ResultCodes;
import app.util.StatusCallback;
import app.util.ViewFlags;


import com.mukesh.OtpView;
import com.fennotro.home.MobilePrepaidConfirm;
import com.fennotro.home.ServiceConfirm;
import com.fennotro.views.InAppKeyboard;

import dialog.AlertDialogBuilder;

import common.DialogHeader;
import common.DialogMessage;

import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import in.thedreammoney.R;

import java.util.HashMap;
import java.util.concurrent.Executor;

import keyboard.KeyboardSubmitListener;

import org.json.JSONObject;

import ui.ViewUtils;

import androidx.core.content.ContextCompat;

import buttons.DialogButton;

public class EnterPIN extends AppCompatActivity implements KeyboardSubmitListener, StatusCallback {

    /**
     * Compared against compareTo results in showStatus, where zero means the two modes are equal.
     */
    public static final int DEFAULT_VALUE = 0;

    public OtpView otpView;
    public InAppKeyboard inAppKeyboard;
    public TextView forgotPinText, continueToLoginText, fingerprintLoginText;

    public Executor mainExecutor;
    public BiometricPrompt biometricPrompt;

    /**
     * Only one of these can come from the intent, because onCreate reads isRecharge only when
     * isLogin is absent.
     */
    public Boolean isRecharge = false, isLogin = false;
    /**
     * Holds which request is in flight so that showStatus knows how to read the reply. It stays 0
     * until a request sets it, and showStatus ignores replies in that state.
     */
    public Integer requestMode = 0;

    public final Integer MODE_PIN_LOGIN = 1;
    public final Integer MODE_FINGERPRINT_LOGIN = 2;
    public String serviceId = "";

    @Override
    public final void onBackPressed() {
        // On the login flow, Back asks for confirmation through a dialog instead of closing this
        // screen straight away. On the other flows it closes the screen normally.
        if (isLogin) {
            new AlertDialogBuilder(this,
                    new DialogHeader(getResources().getString(R.string.exit), TextAlignment.CENTER, Gravity.CENTER),
                    new DialogMessage(getResources().getString(R.string.are_you_sure_you_want_to_exit)),
                    false,
                    new DialogButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_exit_to_app_24, new ExitToHomeAction(this, 1),
                            2),
                    new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new BiometricSettingsAction(this, 1),
                            2), -111, null).show();
        } else {
            super.onBackPressed();
        }
    }

    public void onContinueToLoginClick(View view) {
        // Asks for confirmation before leaving for the login screen. The actions themselves are
        // set by the two DialogButton objects.
        new AlertDialogBuilder(this,
                new DialogHeader(getResources().getString(R.string.continue_to_login), TextAlignment.CENTER, Gravity.CENTER),
                new DialogMessage(getResources().getString(R.string.are_you_sure_you_want_to_go_to_login)),
                false,
                new DialogButton(getResources().getString(R.string.continue_1), R.drawable.ic_baseline_exit_to_app_24, new EnterPinCloseAction(this, 0),
                        2),
                new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new ExitToHomeAction(this, 0),
                        2), -111, null).show();
    }

    /**
     * With isLoginPurpose false, this method only hides the fingerprint option when biometrics
     * can't be used. It never starts a prompt or shows the enrolment dialog in that case.
     */
    public final void checkBiometricAvailability(Boolean isLoginPurpose) {
        String DEBUG_TAG = "MY_APP_TAG";
        try {
            BiometricManager biometricManager = BiometricManager.from(this);
            // The values checked below are matched by their log messages: 0 is ready, 1 is
            // temporarily unavailable, and 12 is no hardware. 11 is the case the comment below
            // calls not enrolled. Any other value falls through with no action, and the
            // fingerprint option stays as it is.
            int canAuthenticate = biometricManager.canAuthenticate();
            if (canAuthenticate == 0) {
                Log.d(DEBUG_TAG, "App can authenticate using biometrics.");

                if (isLoginPurpose) {
                    startBiometricPrompt();
                }
            } else if (canAuthenticate == 1) {
                Log.e(DEBUG_TAG, "Biometric features are currently unavailable.");

                fingerprintLoginText.setVisibility(View.GONE);
            } else if (canAuthenticate == 12) {
                Log.e(DEBUG_TAG, "No biometric features available on this device.");

                fingerprintLoginText.setVisibility(View.GONE);
            } else if (canAuthenticate == 11) {
                // No biometrics enrolled yet: offer to register one
                if (isLoginPurpose) {
                    new AlertDialogBuilder(this,
                            new DialogHeader(getResources().getString(R.string.app_name), TextAlignment.CENTER, Gravity.CENTER),
                            new DialogMessage(getResources().getString(R.string.fingerprint_message)),
                            false,
                            new DialogButton(getResources().getString(R.string.register), R.drawable.ic_baseline_add_task_24, new BiometricSettingsAction(this, 2),
                                    2),
                            new DialogButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new EnterPinCloseAction(this, 1),
                                    2), -111, null).show();
                }
            }
        } catch (Exception e) {
            // Any failure here is only logged, so the PIN path stays usable.
            e.printStackTrace();
        }
    }

    public void onFingerprintLoginClick(View view) {
        try {
            checkBiometricAvailability(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startBiometricPrompt() {
        try {
            // Get a reference to the Executor
            mainExecutor = ContextCompat.getMainExecutor(this);

            // Running callbacks on the main executor puts the result on the UI thread. That thread
            // can't handle it until onCreate has returned, so the intent extras are already read
            // by then.
            biometricPrompt = new BiometricPrompt(this, mainExecutor, new FingerprintCallback(this, 1));

            BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();
            promptInfoBuilder.setTitle(getResources().getString(R.string.login_using_fingerprint));
            promptInfoBuilder.setSubtitle(getResources().getString(R.string.login_using_your_fingerprint_registered_on_device));
            // The prompt requires a negative button label when it isn't set to allow device
            // credentials. Here that button reads as the way back to PIN entry.
            promptInfoBuilder.setNegativeButtonText(getResources().getString(R.string.login_using_pin));
            BiometricPrompt.PromptInfo promptInfo = promptInfoBuilder.build();

            // A new prompt is built on every call, so calling this again starts a fresh
            // authentication.
            biometricPrompt.authenticate(promptInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void verifyPinAndLogin() {
        Boolean cancel = false;

        // The trimmed PIN must be exactly 4 characters. An empty entry or "123" both get the same
        // toast and put focus back on the field, and no request is sent.
        if (!otpView.getText().toString().trim().equals("")) {
            if (otpView.getText().toString().trim().length() != 4) {
                cancel = true;
                AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_pin));
                otpView.requestFocus();
            }
        } else {
            cancel = true;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_pin));
            otpView.requestFocus();
        }

        if (!cancel) {
            // This must be set before the request goes out, because showStatus uses it to pick how
            // to parse the reply.
            requestMode = MODE_PIN_LOGIN;

            HashMap<String, String> postData = new HashMap<>();
            // Only the encrypted, trimmed PIN is posted. This activity is passed as the
            // StatusCallback that receives the reply.
            postData.put("pin", AppUtils.encrypt(otpView.getText().toString().trim()));
            new ApiRequest(this, this,
                    ApiUrls.verifyPinUrl, postData, this, true).execute();
        }
    }

    public final void showFingerprintLogin() {
        // Shows the option, then at once tries the biometric prompt, or the enrolment dialog if no
        // fingerprint is enrolled.
        fingerprintLoginText.setVisibility(View.VISIBLE);
        checkBiometricAvailability(true);
    }

    public final void proceedAfterAuth() {
        if (isLogin) {
            startActivity(new Intent(this, HomeActivity.class));
            // Finishing keeps Back on the home screen from returning to PIN entry.
            finish();
        } else {
            if (isRecharge) {
                Intent intent;

                // The class set on this intent doesn't route the result. setResult always hands it
                // to the activity that started this one, and the class only marks which confirm
                // flow it came from.
                if (serviceId.equals(ViewFlags.ONE.toString())) {
                    intent = new Intent(this, MobilePrepaidConfirm.class);
                } else {
                    intent = new Intent(this, ServiceConfirm.class);
                }

                intent.putExtra("Status", true);
                setResult(Activity.RESULT_OK, intent);
            }

            // If neither flag is set, this closes without calling setResult, so the caller gets
            // the default cancelled result.
            finish();
        }
    }

    @Override
    public final void showStatus(String message, boolean isError) {
        // Error replies are ignored entirely: no toast is shown and the screen does not move on.
        if (!isError) {
            if (requestMode.compareTo(MODE_PIN_LOGIN) == DEFAULT_VALUE) {
                // In PIN mode the plain reply "2" means a wrong PIN. Any other reply is parsed as
                // JSON, such as one whose status is CODE_1 and which carries a token.
                if (message.equals("2")) {
                    AppUtils.showToast(this, getResources().getString(R.string.please_enter_valid_pin));
                    return;
                } else {
                    try {
                        JSONObject response = new JSONObject(message);

                        if (response.getString("status").equals(ResultCodes.CODE_1.toString())) {
                            AppUtils.userPassword = response.getString("token");
                        } else {
                            // A well-formed reply with any other status, or a parse failure below,
                            // returns without a toast, and the user stays on this screen.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } else if (requestMode.compareTo(MODE_FINGERPRINT_LOGIN) == DEFAULT_VALUE) {
                try {
                    JSONObject response = new JSONObject(message);

                    // Fingerprint replies must have the status FINGERPRINT_VALID. Any other status
                    // shows a failure toast and returns.
                    if (response.getString("status").equals(ResultCodes.FINGERPRINT_VALID.toString())) {
                        AppUtils.userPassword = response.getString("token");
                    } else {
                        AppUtils.showToast(this, getResources().getString(R.string.failed_to_validate_fingerprint));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                return;
            }

            try {
                // This is reached only after a token has been stored by one of the two branches
                // above.
                proceedAfterAuth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onSubmit(Boolean isPositiveAction) {
        // A negative action from the keyboard does nothing, and only a positive submit checks the
        // PIN.
        if (isPositiveAction) {
            verifyPinAndLogin();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_pin);

        otpView = findViewById(R.id.otp_view);
        inAppKeyboard = findViewById(R.id.keyboard);
        forgotPinText = findViewById(R.id.tvForgotPIN);
        continueToLoginText = findViewById(R.id.tvContinueToLogin);
        fingerprintLoginText = findViewById(R.id.tvLoginUsingFingerprint);

        // Wiring the view's InputConnection into the in-app keyboard makes keys write into the OTP
        // view without the system keyboard.
        otpView.setOnTouchListener(new DrawableTouchListener(this, 2));

        // Create an InputConnection for the OTP view
        InputConnection inputConnection = otpView.onCreateInputConnection(new EditorInfo());

        // Set the InputConnection on the in-app keyboard
        inAppKeyboard.setInputConnection(inputConnection);

        // Set the submit listener
        inAppKeyboard.setSubmitListener(this);

        SharedPreferences fingerprintPref = getSharedPreferences("fingerprint_pref", Context.MODE_PRIVATE);
        // If the preference has never been saved, the fingerprint option is shown by default. If
        // it is saved as false, the view keeps its layout visibility and no prompt starts.
        if (fingerprintPref.contains("login_using_fingerprint")) {
            if (fingerprintPref.getBoolean("login_using_fingerprint", false)) {
                showFingerprintLogin();
            }
        } else {
            showFingerprintLogin();
        }

        Intent intent = getIntent();
        // The else-if means an intent carrying isLogin never sets isRecharge, even if it carries
        // both extras.
        if (intent.hasExtra("isLogin")) {
            isLogin = intent.getBooleanExtra("isLogin", false);
        } else if (intent.hasExtra("isRecharge")) {
            isRecharge = intent.getBooleanExtra("isRecharge", false);
        }

        if (intent.hasExtra("service_id")) {
            serviceId = intent.getStringExtra("service_id");
        }

        otpView.setOtpCompletionListener(new BiometricSettingsAction(this, 0));

        ViewUtils.applyClickEffect(forgotPinText, continueToLoginText, fingerprintLoginText);
    }

    public void onForgotPINClick(View view) {
        startActivity(new Intent(this, ForgotPIN.class));
    }
}
