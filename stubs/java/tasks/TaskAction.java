// Stands in for the OTP view library's completion listener (com.mukesh:otpview, not served) under the other name the
// shrunk build gave it (input.TaskAction is the first): R8 dropped the code argument, and the app's listener reads the
// code from the view itself.
package tasks;

import com.mukesh.OnOtpCompletionListener;

public interface TaskAction extends OnOtpCompletionListener {
    void onResendOtp();

    @Override
    default void onOtpCompleted(String otp) {
        onResendOtp();
    }
}
