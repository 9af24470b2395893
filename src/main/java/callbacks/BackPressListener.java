package callbacks;

import org.json.JSONObject;

/**
 * Receives the parsed JSON answer of a SOAP request that MainActivity.postSoapRequest posted.
 * The callers name its one method onResult, onResponse or onJsonResponse: each implementer
 * overrides the one it uses, and the other two hand on to it.
 */
public interface BackPressListener {
    default void onResult(JSONObject response) {
        onResponse(response);
    }

    default void onResponse(JSONObject response) {
        onJsonResponse(response);
    }

    default void onJsonResponse(JSONObject response) {
        onResult(response);
    }
}
