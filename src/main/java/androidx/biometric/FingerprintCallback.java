/*
 * Responds to a successful biometric check on the PIN screen by switching EnterPIN into
 * fingerprint-login mode and posting to the fingerprint login URL. Only success is overridden, so
 * errors and failed attempts fall to the base callback's empty defaults and the PIN entry stays as
 * it was.
 */
package androidx.biometric;

import androidx.appcompat.widget.ApiRequest;

import com.fennotro.EnterPIN;

import app.util.ApiUrls;

import java.util.HashMap;

/**
 * The PIN screen's fingerprint prompt callback (the app's, not part of androidx.biometric). A
 * fingerprint that the device accepts signs in through the server, whose reply EnterPIN reads in
 * fingerprint mode; a rejected or cancelled prompt leaves the PIN entry open.
 */
public final class FingerprintCallback extends BiometricPrompt.AuthenticationCallback {
    public final EnterPIN pinActivity;
    public final int kind;

    public FingerprintCallback(EnterPIN pinActivity, int kind) {
        this.pinActivity = pinActivity;
        this.kind = kind;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        EnterPIN enterPIN = this.pinActivity;
        // Set before the request so that showStatus reads the reply as the fingerprint sign-in.
        enterPIN.requestMode = enterPIN.MODE_FINGERPRINT_LOGIN;
        // Sent with an empty parameter map, and EnterPIN fills three argument slots of the
        // request.
        new ApiRequest(enterPIN, enterPIN, ApiUrls.fingerprintLoginUrl, new HashMap<String, String>(), enterPIN, true).execute();
    }
}
