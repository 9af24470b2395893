/*
 * Handles a JSON response for the NPUtilityCategory screen. Mode 0 closes the screen and any other
 * mode passes the response to the companion parser.
 */
package dordalor.callbacks;

import android.content.Intent;

import com.nornenix.NPUtilityCategory;

import org.json.JSONObject;

import callbacks.BackPressListener;

import state.AppState;

public final class ApiCallbackClose implements BackPressListener {
    public final NPUtilityCategory category;

    public final int mode;

    public ApiCallbackClose(NPUtilityCategory npUtilityCategory, int mode) {
        this.mode = mode;
        this.category = npUtilityCategory;
    }

    @Override
    public void onResponse(JSONObject response) {

        switch (mode) {
            case 0:
                // When getFinishOnExit is true, the activity finishes with no result. Otherwise it
                // finishes with result code -1 (Activity.RESULT_OK) and the current
                // AppState.serviceType under "Sertype". Mode 0 never reads the response.
                if (category.getFinishOnExit()) {
                    category.finish();
                    return;
                }
                Intent i = new Intent();
                i.putExtra("Sertype", AppState.serviceType);
                category.setResult(-1, i);
                category.finish();
                break;
            default:
                NPUtilityCategory.Companion.parseServiceTypeResponse(category, response);
        }
    }
}
