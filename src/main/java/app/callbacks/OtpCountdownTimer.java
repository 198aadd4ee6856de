/*
 * Counts down the wait before an OTP can be resent on one of eight verification screens, chosen by
 * the type given at construction. The platform timer calls onTick at a one-second interval, and
 * onTick writes the whole seconds left into that screen's counter. onFinish resets the counter
 * text and swaps the countdown layout for the resend link. Each branch casts the host activity to
 * the screen type that the type number names, so the type and the host must match or the cast
 * fails.
 */
package app.callbacks;

import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.CustomerVerifyEmailOTP;
import com.fennotro.CustomerVerifyMobileOTP;
import com.fennotro.UserRegVerifyOTP;
import com.fennotro.VerifyLoginEmailOTP;
import com.fennotro.VerifyLoginOTP;
import com.fennotro.VerifyOTP;
import com.fennotro.settings.VerifyEmailOTP;
import com.fennotro.settings.VerifyFirebaseMobileOTP;

/**
 * Type values map to screens as follows: 0 is CustomerVerifyEmailOTP, 1 is
 * CustomerVerifyMobileOTP, 2 is UserRegVerifyOTP, 3 is VerifyLoginEmailOTP, 4 is VerifyLoginOTP, 5
 * is VerifyOTP and 6 is VerifyEmailOTP. Any other value is VerifyFirebaseMobileOTP.
 */
public final class OtpCountdownTimer extends CountDownTimer {
    public final int type;
    /**
     * The host activity owns the views that this timer updates. It is cast per type in both
     * callbacks.
     */
    public final AppCompatActivity host;

    /**
     * Runs once when the full duration has passed. It leaves the counter ready for the next
     * countdown and makes resending available.
     */
    @Override
    public final void onFinish() {
        int i = this.type;
        AppCompatActivity activity = this.host;
        switch (i) {
            case 0:
                CustomerVerifyEmailOTP customerVerifyEmailOTP = (CustomerVerifyEmailOTP) activity;

                // The first text is the screen's timeout in seconds, but it is replaced
                // immediately by the fixed "60". After onFinish, the counter therefore shows 60
                // whatever the timeout is. Each branch below repeats this pattern.
                customerVerifyEmailOTP.countTextView.setText(String.valueOf(customerVerifyEmailOTP.RESEND_TIMEOUT_MILLIS.longValue() / 1000));
                customerVerifyEmailOTP.countTextView.setText("60");

                // Hiding the countdown row and showing the resend text lets the user ask for a new
                // code. Every branch applies the same swap to its own screen's views.
                customerVerifyEmailOTP.resendLayout.setVisibility(View.GONE);
                customerVerifyEmailOTP.resendTextView.setVisibility(View.VISIBLE);
                return;
            case 1:
                CustomerVerifyMobileOTP customerVerifyMobileOTP = (CustomerVerifyMobileOTP) activity;

                customerVerifyMobileOTP.countTextView.setText(String.valueOf(customerVerifyMobileOTP.RESEND_TIMEOUT_MILLIS.longValue() / 1000));
                customerVerifyMobileOTP.countTextView.setText("60");

                customerVerifyMobileOTP.resendLayout.setVisibility(View.GONE);
                customerVerifyMobileOTP.resendTextView.setVisibility(View.VISIBLE);
                return;
            case 2:
                UserRegVerifyOTP userRegVerifyOTP = (UserRegVerifyOTP) activity;

                userRegVerifyOTP.countdownText.setText(String.valueOf(userRegVerifyOTP.resendIntervalMillis.longValue() / 1000));
                userRegVerifyOTP.countdownText.setText("60");

                userRegVerifyOTP.resendLayout.setVisibility(View.GONE);
                userRegVerifyOTP.resendText.setVisibility(View.VISIBLE);
                return;
            case 3:
                VerifyLoginEmailOTP verifyLoginEmailOTP = (VerifyLoginEmailOTP) activity;

                verifyLoginEmailOTP.countView.setText(String.valueOf(verifyLoginEmailOTP.resendDelayMillis.longValue() / 1000));
                verifyLoginEmailOTP.countView.setText("60");

                verifyLoginEmailOTP.resendLayout.setVisibility(View.GONE);
                verifyLoginEmailOTP.resendView.setVisibility(View.VISIBLE);
                return;
            case 4:
                VerifyLoginOTP verifyLoginOTP = (VerifyLoginOTP) activity;

                verifyLoginOTP.countView.setText(String.valueOf(verifyLoginOTP.resendDelayMillis.longValue() / 1000));
                verifyLoginOTP.countView.setText("60");

                verifyLoginOTP.resendLayout.setVisibility(View.GONE);
                verifyLoginOTP.resendView.setVisibility(View.VISIBLE);
                return;
            case 5:
                VerifyOTP verifyOTP = (VerifyOTP) activity;

                verifyOTP.countText.setText(String.valueOf(verifyOTP.resendIntervalMillis.longValue() / 1000));
                verifyOTP.countText.setText("60");

                verifyOTP.resendLayout.setVisibility(View.GONE);
                verifyOTP.resendText.setVisibility(View.VISIBLE);
                return;
            case 6:
                VerifyEmailOTP verifyEmailOTP = (VerifyEmailOTP) activity;

                verifyEmailOTP.countText.setText(String.valueOf(verifyEmailOTP.timeoutMillis.longValue() / 1000));
                verifyEmailOTP.countText.setText("60");

                verifyEmailOTP.resendLayout.setVisibility(View.GONE);
                verifyEmailOTP.resendOtpText.setVisibility(View.VISIBLE);
                return;
            // The default branch covers every type outside 0 to 6, not only 7. An unexpected type
            // with a different host therefore throws a ClassCastException here.
            default:
                VerifyFirebaseMobileOTP verifyFirebaseMobileOTP = (VerifyFirebaseMobileOTP) activity;

                verifyFirebaseMobileOTP.countView.setText(String.valueOf(verifyFirebaseMobileOTP.resendTimeoutMillis.longValue() / 1000));
                verifyFirebaseMobileOTP.countView.setText("60");

                verifyFirebaseMobileOTP.resendLayout.setVisibility(View.GONE);
                verifyFirebaseMobileOTP.resendTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called at the one-second interval set in the constructor, with the milliseconds still left.
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        int i = this.type;
        AppCompatActivity activity = this.host;
        switch (i) {
            case 0:
                CustomerVerifyEmailOTP customerVerifyEmailOTP = (CustomerVerifyEmailOTP) activity;
                // Integer division truncates, so 59,999 ms left shows 59 and 1,500 ms left shows
                // 1. The other branches format their counters the same way.
                customerVerifyEmailOTP.countTextView.setText(String.valueOf(millisUntilFinished / 1000));
                return;
            case 1:
                CustomerVerifyMobileOTP customerVerifyMobileOTP = (CustomerVerifyMobileOTP) activity;
                customerVerifyMobileOTP.countTextView.setText(String.valueOf(millisUntilFinished / 1000));
                return;
            case 2:
                UserRegVerifyOTP userRegVerifyOTP = (UserRegVerifyOTP) activity;
                userRegVerifyOTP.countdownText.setText(String.valueOf(millisUntilFinished / 1000));
                return;
            case 3:
                VerifyLoginEmailOTP verifyLoginEmailOTP = (VerifyLoginEmailOTP) activity;
                verifyLoginEmailOTP.countView.setText(String.valueOf(millisUntilFinished / 1000));
                return;
            case 4:
                VerifyLoginOTP verifyLoginOTP = (VerifyLoginOTP) activity;
                verifyLoginOTP.countView.setText(String.valueOf(millisUntilFinished / 1000));
                return;
            case 5:
                VerifyOTP verifyOTP = (VerifyOTP) activity;
                verifyOTP.countText.setText(String.valueOf(millisUntilFinished / 1000));
                return;
            case 6:
                VerifyEmailOTP verifyEmailOTP = (VerifyEmailOTP) activity;
                verifyEmailOTP.countText.setText(String.valueOf(millisUntilFinished / 1000));
                return;
            default:
                VerifyFirebaseMobileOTP verifyFirebaseMobileOTP = (VerifyFirebaseMobileOTP) activity;
                verifyFirebaseMobileOTP.countView.setText(String.valueOf(millisUntilFinished / 1000));
        }
    }

    public OtpCountdownTimer(AppCompatActivity activity, long millisInFuture, int type) {
        // The 1000 ms interval matches the division by 1000 in onTick, so the counter moves one
        // second per tick. millisInFuture sets the total; for example, 60000 gives a 60-second
        // countdown.
        super(millisInFuture, 1000L);
        this.type = type;
        this.host = activity;
    }
}
