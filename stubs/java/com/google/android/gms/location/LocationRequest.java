// Stands in for play-services-location's LocationRequest: how often updates are wanted.
package com.google.android.gms.location;

/**
 * Unlike the library's, these setters accept any value unchecked, even negative intervals.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 60 * 60 * 1000L;
    private long fastestInterval = -1;
    private int priority = 102;

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
