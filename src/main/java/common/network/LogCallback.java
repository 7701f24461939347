/*
 * Receives a log upload's reply text or failure message.
 */
package common.network;

/**
 * Result of a log upload through HttpPool: the server's reply text, or why it failed.
 */
public interface LogCallback {
    void onSuccess(String response);

    void onFailed(String errorMsg);
}
