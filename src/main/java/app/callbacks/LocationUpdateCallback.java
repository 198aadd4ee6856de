/*
 * Handles a single fused-location result for either the login screen (kind 0) or a Service screen
 * (any other kind). It first removes this callback's location updates, so after one delivered
 * result no more are requested. It then copies the last longitude and latitude onto the owner. If
 * there is no location, it shows a toast instead. For a Service that has service parameters, it
 * also writes the coordinates into the parameter inputs named latitude and longitude.
 */
package app.callbacks;

import android.location.Location;
import android.widget.EditText;

import androidx.lifecycle.NoOpListener;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.fennotro.LoginActivity;
import com.fennotro.home.Service;

import app.recharge.ui.ErrorLogListener;
import app.recharge.ui.ResolutionFailureListener;
import app.util.AppUtils;
import app.util.DefaultValues2;

import in.thedreammoney.R;

public final class LocationUpdateCallback extends LocationCallback{

    // fields
    public final androidx.appcompat.app.AppCompatActivity owner;
    /**
     * 0 means the owner is a LoginActivity; any other value means it is a Service.
     */
    public final int kind;

    // Constructor
    public LocationUpdateCallback(androidx.appcompat.app.AppCompatActivity owner, int kind){
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult){
        androidx.appcompat.app.AppCompatActivity owner = this.owner;
        switch(this.kind){
            case 0:
                super.onLocationResult(locationResult);
                Location location = locationResult.getLastLocation();
                LoginActivity loginActivity = (LoginActivity) owner;
                FusedLocationProviderClient fusedLocationProviderClient = loginActivity.fusedLocationClient;
                LocationCallback locationCallback = loginActivity.locationCallback;
                // Updates are removed before the result is used. The Task listeners are tied to
                // the activity, so they are dropped when it stops. LoginTaskListener with kind 2
                // returns at once from onComplete, because only kind 0 acts there.
                fusedLocationProviderClient.removeLocationUpdates(locationCallback).addOnCompleteListener(loginActivity, new LoginTaskListener(loginActivity, 2)).addOnSuccessListener(loginActivity, new ExitAppListener(loginActivity)).addOnFailureListener(loginActivity, new NoOpListener());
                // getLastLocation returns null when the result holds no locations, so the
                // coordinates are set only on a real fix.
                if (location != null){
                    loginActivity.longitude = location.getLongitude();
                    loginActivity.latitude = location.getLatitude();
                } else {
                    int i = DefaultValues2.DEFAULT_TYPE;
                    AppUtils.showToast(loginActivity, loginActivity.getResources().getString(R.string.unable_to_fetch_location));
                }
                break;
            default:
                super.onLocationResult(locationResult);
                location = locationResult.getLastLocation();
                com.fennotro.home.Service service = (Service) owner;
                fusedLocationProviderClient = service.fusedLocationClient;
                locationCallback = service.locationCallback;
                // Same removal as the login branch, but completion, success and failure go to
                // Service-specific listeners.
                fusedLocationProviderClient.removeLocationUpdates(locationCallback).addOnCompleteListener(service, new ResolutionFailureListener(service)).addOnSuccessListener(service, new MultiCallback(service, 4)).addOnFailureListener(service, new ErrorLogListener(service));
                if(location != null){
                    service.longitude = location.getLongitude();
                    service.latitude = location.getLatitude();
                    if(service.serviceParams != null){
                        // indexOfParamName gives -1 when no parameter has that name. The index is
                        // then used as a child position in parametersLayout, so parameter order
                        // must match the layout's child order: a latitude parameter at index 2
                        // fills the third child's txtParameter.
                        int index = service.indexOfParamName("latitude");
                        if(index > -1)
                            ((EditText) service.parametersLayout.getChildAt(index).findViewById(R.id.txtParameter)).setText(String.valueOf(service.latitude));
                        // Longitude is looked up separately, so either field can be filled without
                        // the other.
                        int index2 = service.indexOfParamName("longitude");
                        if (index2 > -1)
                            ((EditText) service.parametersLayout.getChildAt(index2).findViewById(R.id.txtParameter)).setText(String.valueOf(service.longitude));
                    }
                } else {
                    int i = DefaultValues2.DEFAULT_TYPE;
                    AppUtils.showToast(service, service.getResources().getString(R.string.unable_to_fetch_location));
                }
        }
    }
}
