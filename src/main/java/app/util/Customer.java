/*
 * A plain mutable record of public, non-final strings with no methods, so any code holding it can
 * overwrite a field.
 */
package app.util;

import java.io.Serializable;

/**
 * The signed-in member's profile (AppUtils.session), filled from the home details and the
 * customer profile replies. Every field starts as "" because readers trim, compare and test
 * prefixes without null checks. The file fields hold the server's path of each uploaded image,
 * below ApiConfig.baseUrl.
 */
public final class Customer implements Serializable {
    /** The member's code with its role prefix (MA, MD, DT, RT, CT, WL, AU, PT), shown as the user id. */
    public String customerDisplayId = "";
    /** 1 master admin to 7 API user. */
    public String customerType = "";
    /**
     * Because every field starts at "", a join such as firstName + " " + lastName never prints
     * "null".
     */
    public String firstName = "";
    public String lastName = "";
    public String mobileNumber = "";
    public String email = "";
    public String businessName = "";
    public String gstNumber = "";
    /** dd/MM/yyyy. */
    public String dateOfBirth = "";
    public String address = "";
    public String village = "";
    public String taluka = "";
    public String district = "";
    public String state = "";
    public String pincode = "";
    /**
     * Held as text, so digit strings keep their exact form and are never rounded or reformatted.
     */
    public String aadhaarNumber = "";
    public String panNumber = "";
    /** DefaultValues.defaultType when the KYC is approved. */
    public String kycStatus = "";
    public String aadhaarFile = "";
    public String aadhaarBackFile = "";
    public String panFile = "";
    public String photoFile = "";
}
