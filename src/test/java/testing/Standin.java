// Test helper: one stand-in server (standin.BackendServer) for the test run, over HTTPS on 127.0.0.1 with the
// test certificate (src/test/resources/standin.p12, which surefire's trust store trusts), the setting that
// points the app's service address at it, and a wait that runs the main looper until an answer has come.
package testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.function.BooleanSupplier;

import standin.BackendServer;
import standin.Services;

import static org.robolectric.Shadows.shadowOf;

public final class Standin {
    private static BackendServer server;

    private Standin() {
    }

    /** Starts the server once and points the app at it; call before the app's classes read the address. */
    public static synchronized Services services() throws Exception {
        if (server == null) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Standin.class.getResourceAsStream("/standin.p12")) {
                keyStore.load(in, "standin".toCharArray());
            }
            server = new BackendServer(new Services(), keyStore, "standin".toCharArray(), 0);
            server.start();
            System.setProperty("seltafen.service.url", "https://127.0.0.1:" + server.port() + "/mRechargeWSA/");
        }
        // The addresses that AppConfig read when it was loaded, perhaps before the server started.
        looper.AppConfig.baseUrl = looper.AppConfig.serviceAddress();
        looper.AppConfig.serviceUrl = looper.AppConfig.serviceAddress();
        return server.services;
    }

    /** A member with Rs 50000, signed in as the travel screens' requests carry it (user id and password). */
    public static void travelDesk(String user) throws Exception {
        services().addMember(user, "4711", new java.math.BigDecimal("50000"), "Travel Desk", null);
        looper.AppConfig.mobileNo = user;
        looper.AppConfig.smsPassword = "4711";
        looper.AppConfig.userId = user;
        looper.AppConfig.password = "4711";
    }

    /** Runs the main looper until the screen has been started; gives its intent, passing over what else was started
     *  meanwhile (a permission request that another answer asked for). */
    public static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] found = {null};
        await(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                found[0] = i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds (the server's answer has been handled), or fails after 30 s (a slow machine under load). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 30 s");
            }
            Thread.sleep(20);
        }
    }
}
