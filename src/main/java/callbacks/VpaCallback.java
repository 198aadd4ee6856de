/*
 * Single callback that receives one UPI address string read from a reply.
 */
package callbacks;

/**
 * Receives the UPI address (VPA) that ParsedApiRequest kind 3 reads from the server's reply.
 */
public interface VpaCallback {
    void onVpaReceived(String vpa);
}
