package app.util;

/**
 * Receives a status string; isFinished true marks the end of processing.
 */
public interface StatusCallback {
	void showStatus(String status, boolean isFinished);
}
