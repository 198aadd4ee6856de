// Stands in for the fused location provider of Google Play services (play-services-location; it needs the Google
// Play services app, which this host lacks). Its clients read the platform LocationManager, so a device fix, or
// Robolectric's shadow of it, supplies the location.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
