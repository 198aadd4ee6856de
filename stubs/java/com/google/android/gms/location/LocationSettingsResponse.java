// Stands in for play-services-location's LocationSettingsResponse: the location settings are met.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
