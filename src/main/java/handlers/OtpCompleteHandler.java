/*
 * One class serves several screens through a kind code set at construction. onFailure only prints
 * the stack trace. onComplete casts host to the screen that kind names and calls its verifyOtp.
 * host must be of the class that kind selects, or the cast throws ClassCastException.
 */
package handlers;

import com.google.android.gms.tasks.OnFailureListener;
import com.fennotro.CustomerVerifyMobileOTP;
import com.fennotro.UserRegVerifyOTP;
import com.fennotro.VerifyLoginOTP;

import input.TaskAction;

/**
 * The OTP screens' listeners; kind 26 is the failure listener of the referral dynamic link, 27, 28
 * and 29 verify the code once the OTP view is full.
 */
public final class OtpCompleteHandler implements TaskAction, OnFailureListener {
    public final Object host;
    public final int kind;

    public OtpCompleteHandler(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        // A link that can't be read leaves the screen without a referral code.
        e.printStackTrace();
    }

    @Override
    public final void onComplete() {
        // Kinds 27 and 28 pick their own screens; every other kind, 29 included, is treated as
        // VerifyLoginOTP.
        switch (this.kind) {
            case 27:
                ((CustomerVerifyMobileOTP) this.host).verifyOtp();
                return;
            case 28:
                ((UserRegVerifyOTP) this.host).verifyOtp();
                return;
            default:
                ((VerifyLoginOTP) this.host).verifyOtp();
        }
    }
}
