/*
 * Reacts to a failed location-settings check on the Service activity. Status 6 tries the system
 * resolution dialog and 8502 shows a GPS-not-enabled toast. Any other code is dropped without a
 * message, and onComplete does nothing.
 */
package app.recharge.ui;

import android.content.IntentSender;

import app.util.AppUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.fennotro.home.Service;

import in.thedreammoney.R;

public final class ResolutionFailureListener implements OnFailureListener, OnCompleteListener {
    public final Service service;

    @Override
    public final void onFailure(Exception exception) {
        // The failure must be an ApiException; any other exception type makes this cast throw.
        int statusCode = ((ApiException) exception).getStatusCode();
        Service service = this.service;
        String unableToExecuteRequest = null;

        switch (statusCode) {
            case 6:
                // Location settings can be fixed by showing the system dialog
                try {
                    Service service2 = service;
                    ((ResolvableApiException) exception).startResolutionForResult(service2, 100);
                    return;
                } catch (IntentSender.SendIntentException ignored) {
                    // If the dialog cannot be launched, the switch breaks out to a toast with a
                    // generic message.
                    unableToExecuteRequest = service.getResources().getString(R.string.unable_to_execute_request);
                    break;
                }
            case 8502:
                unableToExecuteRequest = service.getResources().getString(R.string.gps_not_enabled);
                break;
            default:
                // Any other status code shows nothing.
                return;
        }
        AppUtils.showToast(service, unableToExecuteRequest);
    }

    @Override
    public final void onComplete(Task task) {
    }

    public ResolutionFailureListener(Service service) {
        this.service = service;
    }

}
