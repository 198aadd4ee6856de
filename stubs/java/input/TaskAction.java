// Stands in for the OTP view library's completion listener (com.mukesh:otpview, not served) under the name the shrunk
// build gave it: R8 dropped the code argument, and the app's listeners read the code from the view themselves.
package input;

import com.mukesh.OnOtpCompletionListener;

public interface TaskAction extends OnOtpCompletionListener {
    void onComplete();

    @Override
    default void onOtpCompleted(String otp) {
        onComplete();
    }
}
