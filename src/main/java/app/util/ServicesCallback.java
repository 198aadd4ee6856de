package app.util;

/**
 * A screen whose service tiles wait for the access codes (SettingsFragment).
 */
public interface ServicesCallback {
}
