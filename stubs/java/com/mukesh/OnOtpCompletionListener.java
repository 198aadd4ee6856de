// Stands in for the OTP view library's completion listener (com.mukesh:otpview, not served).
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
