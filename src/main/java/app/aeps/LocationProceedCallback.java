/*
 * Told the outcome of SecureLocationActivity.requestCurrentLocation for an AEPS request that needs the
 * agent's location: once the location stands in AppConfig the handler sends the request (onProceed);
 * without one it cancels (onCancel), which closes the progress.
 */
package app.aeps;

import app.core.LocationResultCallback;
import app.listeners.ApiResponseHandler;

public final class LocationProceedCallback implements LocationResultCallback {
    public final ApiResponseHandler handler;

    public LocationProceedCallback(ApiResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void reset() {
        handler.onCancel();
    }

    @Override
    public void onLocationReady() {
        handler.onProceed();
    }

    @Override
    public void onLocationUnavailable() {
        handler.onCancel();
    }

    @Override
    public void onFailed() {
        handler.onCancel();
    }
}
