// Stands in for play-services-location's LocationSettingsStatusCodes (RESOLUTION_REQUIRED comes from the served
// CommonStatusCodes).
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public class LocationSettingsStatusCodes extends CommonStatusCodes {
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;
}
