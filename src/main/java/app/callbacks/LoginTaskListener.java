/*
 * Serves two tasks for LoginActivity. As a completion listener with kind 0, it handles a Firebase
 * sign-in: on success it reads the current user and sends the user's encrypted email to the
 * Google-login endpoint, and on failure it prints the task's exception. As a failure listener for
 * a location-settings check, it acts on the ApiException status code. RESOLUTION_REQUIRED launches
 * the system resolution dialog. SETTINGS_CHANGE_UNAVAILABLE shows a GPS message. Any other code is
 * ignored.
 */
package app.callbacks;

import android.content.IntentSender;

import androidx.appcompat.widget.ApiRequest;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.fennotro.LoginActivity;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.DefaultValues2;

import in.thedreammoney.R;

import java.util.HashMap;

public final class LoginTaskListener implements OnCompleteListener, OnFailureListener{

    // Fields
    public final LoginActivity activity;
    /**
     * Only 0 has behaviour in onComplete; other kinds, such as the 2 used after location removal,
     * make it a no-op.
     */
    public final int kind;

    // Constructor
    public LoginTaskListener(LoginActivity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task){
        // Only kind 0 handles the sign-in result
        if(this.kind != 0)
            return;
        LoginActivity loginActivity = this.activity;
        if(task.isSuccessful()){
            loginActivity.firebaseUser = loginActivity.firebaseAuth.getCurrentUser();
            // A successful task can still leave no current user, in which case nothing is sent.
            if(loginActivity.firebaseUser != null){
                // The pending request is marked as the Google login before the call goes out.
                loginActivity.pendingRequest = loginActivity.requestGoogleLogin;
                HashMap params = new HashMap();
                params.put("email", AppUtils.encrypt(loginActivity.firebaseUser.getEmail()));
                new ApiRequest(loginActivity, loginActivity, ApiUrls.GOOGLE_LOGIN, params, loginActivity, true).execute();
            }
            else return;
        } else
            task.getException().printStackTrace();
    }

    @Override
    public final void onFailure(Exception e){
        LoginActivity loginActivity = this.activity;
        // Expects every failure here to be an ApiException, since its status code picks the
        // response.
        ApiException apiException = (ApiException) e;
        String str;
        switch(apiException.getStatusCode()){
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                try{
                    ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                    // The resolution result comes back to LoginActivity with request code 100. The
                    // return skips the toast, because the user now sees the settings dialog.
                    resolvableApiException.startResolutionForResult(loginActivity, 100);
                    return;
                } catch (IntentSender.SendIntentException sendException){
                    int i = DefaultValues2.DEFAULT_TYPE;
                    str = loginActivity.getResources().getString(R.string.unable_to_execute_request);
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                str = loginActivity.getResources().getString(R.string.gps_not_enabled);
                int i = DefaultValues2.DEFAULT_TYPE;
                break;
            // Other status codes end here silently, with no toast.
            default: return;
        }
        AppUtils.showToast(loginActivity, str);
    }
}
