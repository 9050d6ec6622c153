// Stand-in for OtpView (com.mukesh), for local runs and tests; implements only the members the app calls.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
