/*
 * An immutable record of one downline member: six final strings set by the constructor.
 */
package app.util;

import java.io.Serializable;

/**
 * A member of the signed-in user's downline, as listed by the member picker; it travels to the
 * member report screens as the serializable "Details" extra.
 */
public final class DownlineDetails implements Serializable {
    public final String customerId;
    public final String firstName;
    public final String lastName;
    public final String displayId;
    public final String businessName;
    public final String mobileNumber;

    /**
     * Six Strings in a fixed order, so a swapped customerId and displayId would compile unnoticed.
     */
    public DownlineDetails(String customerId, String firstName, String lastName, String displayId, String businessName, String mobileNumber) {
        this.customerId = customerId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayId = displayId;
        this.businessName = businessName;
        this.mobileNumber = mobileNumber;
    }
}
