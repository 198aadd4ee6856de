/*
 * Single callback that receives one token string read from a reply.
 */
package callbacks;

/**
 * Receives the payment token that ParsedApiRequest kind 2 reads from the server's reply.
 */
public interface TokenCallback {
    void onTokenReceived(String token);
}
