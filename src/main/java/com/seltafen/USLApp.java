/*
 * Application class that sets up process-wide state. A static AutoLogoutManager is created at
 * class load. onCreate initialises ContextProvider, then builds an HTTP client with three pinned
 * entries, two-minute timeouts, four connection profiles and an added interceptor, and hands it to
 * AndroidNetworking. It also attaches a foreground listener to the AutoLogoutManager and registers
 * a BiometricAppLock and a CurrentActivityTracker for lifecycle events. WorkManager gets a default
 * configuration from this class.
 */
package com.seltafen;

import app.core.RechargeActivity;

import provider.ContextProvider;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import logout.AutoLogoutManager;

import http.OkHttpClientBuilder;
import http.HttpClient;
import http.PinEntry;
import http.PinSet;
import http.ConnectionProfile;

import util.ListUtils;

import com.androidnetworking.AndroidNetworking;
import com.seltafen.biometric.helper.BiometricAppLock;

import app.listeners.ApiResponseHandler;
import app.listeners.CleartextBlockingInterceptor;
import listeners.CurrentActivityTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import collections.CollectionUtils;
import collections.ArrayUtils2;

public final class USLApp extends Application implements androidx.work.Configuration.Provider {
    public static final AutoLogoutManager appConfig;
    public Activity currentActivity;
    public final RechargeActivity lifecycleHelper;

    static {
        appConfig = new AutoLogoutManager();
    }

    public USLApp() {
        lifecycleHelper = new RechargeActivity();
    }

    // WorkManager starts on its first use with this configuration (the auto logout worker).
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // A builder with no settings changed gives WorkManager its default configuration.
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Runs before any other setup in onCreate.
        ContextProvider.init(this);
        ArrayList L = new ArrayList();
        // Each pin is wrapped in a one-element array and added to L; the three entries then become
        // a set through toSet.
        PinEntry[] pins = new PinEntry[]{new PinEntry("sha256/o0JMptrQl+t9YjwtMFfZPG2kGsXuhfycp69D3dcN9a8=")};
        for (PinEntry pin : Arrays.asList(pins)) {
            L.add(pin);
        }
        PinEntry[] pins2 = new PinEntry[]{new PinEntry("sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=")};
        for (PinEntry pin : Arrays.asList(pins2)) {
            L.add(pin);
        }
        PinEntry[] pins3 = new PinEntry[]{new PinEntry("sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")};
        for (PinEntry pin : Arrays.asList(pins3)) {
            L.add(pin);
        }
        PinSet pinnedOkHttpClient = new PinSet(CollectionUtils.toSet(L), null);

        OkHttpClientBuilder okHttpClientBuilder = new OkHttpClientBuilder();
        // The builder's routeCache is cleared whenever the new pin set differs from its current
        // one. The same check is repeated below for connection profiles.
        if (!pinnedOkHttpClient.equals(okHttpClientBuilder.pinSet)) {
            okHttpClientBuilder.routeCache = null;
        }
        okHttpClientBuilder.pinSet = pinnedOkHttpClient;
        TimeUnit timeUnit = TimeUnit.MINUTES;
        // Connect, read and write each time out after 2 minutes.
        okHttpClientBuilder.connectTimeout(2, timeUnit);
        okHttpClientBuilder.readTimeout(2, timeUnit);
        okHttpClientBuilder.writeTimeout(2, timeUnit);
        // The profiles are kept in the order listed, and the list is stored as an immutable copy.
        List profiles = ArrayUtils2.listOf(new ConnectionProfile[]{ConnectionProfile.MODERN_TLS, ConnectionProfile.COMPATIBLE_TLS, ConnectionProfile.RESTRICTED_TLS, ConnectionProfile.CLEARTEXT});
        if (!profiles.equals(okHttpClientBuilder.connectionProfiles)) {
            okHttpClientBuilder.routeCache = null;
        }
        okHttpClientBuilder.connectionProfiles = ListUtils.toImmutableList(profiles);
        CleartextBlockingInterceptor mInterceptor = new CleartextBlockingInterceptor();
        okHttpClientBuilder.interceptors.add(mInterceptor);
        // The builder is fully configured before this call, so every later AndroidNetworking
        // request in the activities goes through this client.
        AndroidNetworking.initialize(this, new HttpClient(okHttpClientBuilder));
        // The handler with code 3 is set on the shared static AutoLogoutManager as its foreground
        // listener.
        ApiResponseHandler onForeground = new ApiResponseHandler(this, 3);
        appConfig.foregroundListener = onForeground;

        BiometricAppLock biometricAppLock = new BiometricAppLock(this);
        // The same BiometricAppLock instance gets per-activity callbacks and the process-wide
        // lifecycle events from ProcessLifecycleOwner.
        registerActivityLifecycleCallbacks(biometricAppLock);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(biometricAppLock);


        registerActivityLifecycleCallbacks(new CurrentActivityTracker(this));
    }
}
