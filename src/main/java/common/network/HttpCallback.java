/*
 * Receives a request's parsed JSON response or a failure message.
 */
package common.network;

import org.json.JSONObject;

/**
 * Result of a post or get through HttpPool, on the main thread.
 */
public interface HttpCallback {
    void onload(JSONObject response);

    void onFailed(String errorMsg);
}
