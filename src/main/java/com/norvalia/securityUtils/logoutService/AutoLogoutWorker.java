package com.norvalia.securityUtils.logoutService;

import app.dispatch.ResultDispatcher;
import app.dispatch.TaskDispatcher;

import dordalor.callbacks.ResponseHandler;
import dordalor.callbacks.ResponseHandler2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.emoji2.text.n_2;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import client.ApiClient;

import requests.CacheThread;
import requests.DefaultRetryPolicy;
import requests.NetworkThread;
import requests.RequestQueue;

import store.DataStoreOwner;

import java.util.HashSet;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import net.DismissListener;

import app.network.response.ContentInfoWrapper;

public class AutoLogoutWorker extends Worker {
    public AutoLogoutWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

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
        String userId = ((SharedPreferences) sessionManager.preferences).getString("USER_ID", "");
        String password = ((SharedPreferences) sessionManager.preferences).getString("PASS", "");
        String sessionId = ((SharedPreferences) sessionManager.preferences).getString("SESSION_ID", "");
        String baseUrl = ((SharedPreferences) sessionManager.preferences).getString("KEY_URL", "");


        if (userId.isEmpty() || password.isEmpty() || sessionId.isEmpty() || baseUrl.isEmpty()) {
            return;
        }

        String xmlbody = "<MRREQ>" +
                "<REQTYPE>LOGOUT</REQTYPE>" +
                "<MOBILENO>" + userId + "</MOBILENO>" +
                "<SMSPWD>" + password + "</SMSPWD>" +
                "<LOGINLOGID>" + sessionId + "</LOGINLOGID>" +
                "</MRREQ>";

        String finalurl = baseUrl.concat("service.asmx/DoLogout");

        ApiClient request2 = new ApiClient(finalurl,
                new ResponseHandler2(sessionManager, 6),
                new ResponseHandler(sessionManager, 6),
                xmlbody);
                request2.retryPolicy = new DefaultRetryPolicy(10000);

            TaskDispatcher dispatcher = new TaskDispatcher(new DismissListener(13));
            Context applicationContext = getApplicationContext();
            ResultDispatcher httpNetwork = new ResultDispatcher(applicationContext);
            DataStoreOwner network = new DataStoreOwner(httpNetwork);
            RequestQueue queue = new RequestQueue(network,dispatcher);

        // stop any worker threads left from an earlier start, then start fresh ones
        CacheThread oldCacheThread = (CacheThread) queue.cacheThread;
        if (oldCacheThread != null) {
            oldCacheThread.quit = true;
            oldCacheThread.interrupt();
        }
        NetworkThread[] oldNetworkThreads = (NetworkThread[]) queue.networkThreads;
        int i = 0;
        for (NetworkThread oldNetworkThread : oldNetworkThreads) {
            if (oldNetworkThread != null) {
                oldNetworkThread.quit = true;
                oldNetworkThread.interrupt();
            }
        }
        Thread cacheThread = new CacheThread((PriorityBlockingQueue) queue.cacheQueue, (PriorityBlockingQueue) queue.networkQueue,
                (DataStoreOwner) queue.cache, (n_2) queue.delivery);
        queue.cacheThread = cacheThread;
        cacheThread.start();
        for (; i < ((NetworkThread[]) queue.networkThreads).length; i++) {
            NetworkThread networkThread = new NetworkThread((PriorityBlockingQueue) queue.networkQueue,
                    (TaskDispatcher) queue.network, (DataStoreOwner) queue.cache, (n_2) queue.delivery);
            ((NetworkThread[]) queue.networkThreads)[i] = networkThread;
            networkThread.start();
        }

        request2.requestQueue = queue;
        synchronized ((HashSet) queue.currentRequests) {
            ((HashSet) queue.currentRequests).add(request2);
        }
        request2.sequence = ((AtomicInteger) queue.sequenceGenerator).incrementAndGet();
        request2.addMarker("add-to-queue");
        queue.onRequestQueued();
        if (!request2.shouldCache) {
            ((PriorityBlockingQueue) queue.networkQueue).add(request2);
            return;
        }
        ((PriorityBlockingQueue) queue.cacheQueue).add(request2);

    }
}
