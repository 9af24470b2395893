/*
 * Forwards a JSON network response to handleAepsResponse on the PS_Aeps2FA activity. The 0 branch
 * and the default branch make the same call with the same arguments, so the mode passed at
 * construction does not change the outcome.
 */
package app.listeners;

import com.seltafen.PS_Aeps2FA;

import app.network.ResponseCallback;

import org.json.JSONObject;

public final class Aeps2FaCallback implements ResponseCallback {
    public final int action;
    public final PS_Aeps2FA activity;

    public Aeps2FaCallback(PS_Aeps2FA aeps2FA, int mode) {
        this.action = mode;
        this.activity = aeps2FA;
    }

    @Override
    public final void onResponse(JSONObject response) {
        int i = this.action;
        PS_Aeps2FA psAeps2FA = this.activity;
        switch (i) {
            case 0:
                psAeps2FA.handleAepsResponse(psAeps2FA, response);
                return;
            default:
                psAeps2FA.handleAepsResponse(psAeps2FA, response);
                return;
        }
    }
}
