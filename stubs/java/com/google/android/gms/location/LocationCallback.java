// Stands in for play-services-location's LocationCallback: receives the updates a FusedLocationProviderClient requested.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
