/*
 * Runs as a WorkManager job that ends the stored session on the server. doWork calls logout, which
 * reads the user id, password, session id and base URL from the preferences held by
 * ContentInfoWrapper, builds an XML logout body and posts it through ApiClient on a Volley queue
 * made just for this call. The reply or error goes to the logout listeners, which share the same
 * ContentInfoWrapper, and the queue stops itself once the request finishes.
 */
package com.norvalia.securityUtils.logoutService;

import app.logout.LogoutErrorListener;
import app.logout.LogoutResponseListener;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import client.ApiClient;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import app.network.response.ContentInfoWrapper;

public class AutoLogoutWorker extends Worker {
    public AutoLogoutWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Success is returned as soon as logout() has queued the request or skipped it, before any
     * server reply; Failure comes only from an exception thrown while building or queuing the
     * request.
     */
    @Override
    public final ListenableWorker.Result doWork() {
        try {
            logout();
            return new ListenableWorker.Result.Success(Data.EMPTY);
        } catch (Exception e) {
            e.printStackTrace();
            return new ListenableWorker.Result.Failure();
        }
    }

    public final void logout() {
        ContentInfoWrapper sessionManager = new ContentInfoWrapper(getApplicationContext());
        // An absent key yields the default given here, so a missing key and an empty stored value
        // end up at the same check below.
        String userId = ((SharedPreferences) sessionManager.preferences).getString("USER_ID", "");
        String password = ((SharedPreferences) sessionManager.preferences).getString("PASS", "");
        String sessionId = ((SharedPreferences) sessionManager.preferences).getString("SESSION_ID", "");
        String baseUrl = ((SharedPreferences) sessionManager.preferences).getString("KEY_URL", "");


        // Without all four values there is no session to end, so nothing is sent and doWork still
        // reports success.
        if (userId.isEmpty() || password.isEmpty() || sessionId.isEmpty() || baseUrl.isEmpty()) {
            return;
        }

        // The stored values are concatenated into the body as they are, with no escaping.
        String xmlbody = "<MRREQ>" +
                "<REQTYPE>LOGOUT</REQTYPE>" +
                "<MOBILENO>" + userId + "</MOBILENO>" +
                "<SMSPWD>" + password + "</SMSPWD>" +
                "<LOGINLOGID>" + sessionId + "</LOGINLOGID>" +
                "</MRREQ>";

        // concat adds no separator, so the stored base must end with "/" to give
        // "<base>/service.asmx/DoLogout".
        String finalurl = baseUrl.concat("service.asmx/DoLogout");

        ApiClient request2 = new ApiClient(finalurl,
                new LogoutResponseListener(sessionManager),
                new LogoutErrorListener(sessionManager),
                xmlbody);
                // Initial timeout of 10000 ms, with Volley's default retry count and backoff
                // multiplier.
                request2.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            BasicNetwork dispatcher = new BasicNetwork(new HurlStack());
            Context applicationContext = getApplicationContext();
            DiskBasedCache network = new DiskBasedCache(new File(applicationContext.getCacheDir(), "volley"));
            // Each run builds its own queue, with a disk cache in the "volley" folder of the app
            // cache dir.
            final RequestQueue queue = new RequestQueue(network,dispatcher);
            // Stopping on the first finished request, success or error, shuts down this queue's
            // cache and network threads once the only request is done.
            queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    queue.stop();
                }
            });

        // start the queue's cache and network threads, then queue the request
        queue.start();
        queue.add(request2);
    }
}
