/*
 * Callback that hands over a chosen retailer's IDs, names and profile image together, in a single
 * call.
 */
package util;

/**
 * Receives the retailer record that ParsedApiRequest kind 7 reads from the server's reply.
 */
public interface RetailerSelectListener {
    void onRetailerSelected(String retailerID, String retailerName, String displayID, String businessName, String profileImage);
}
