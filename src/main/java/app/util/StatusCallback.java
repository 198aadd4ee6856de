package app.util;

/**
 * Receives a request's reply; isError true marks a request that failed, with no reply.
 */
public interface StatusCallback {
	void showStatus(String status, boolean isError);
}
