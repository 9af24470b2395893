package com.norvalia.securityUtils.logoutService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import android.widget.EditText;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.seltafen.HomeActivity;
import com.seltafen.Loginactivity;
import com.seltafen.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import testing.Standin;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Services;

@RunWith(RobolectricTestRunner.class)
public class AutoLogoutWorkerTest {

    @Test
    public void logsTheStoredSessionOutOnTheServerAndForgetsIt() throws Exception {
        File dir = Files.createTempDirectory("logout").toFile();
        File store = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "1",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "standin", "-keypass", "standin")
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "standin".toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("standin", keys.getCertificate("standin"));
        TrustManagerFactory trusted = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trusted.init(trust);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trusted.getTrustManagers(), null);

        Services services = new Services();
        services.addMember("9000000001", "1234", BigDecimal.TEN, "Demo Agent", null);
        String login = services.call("DoLogin", "<MRREQ><USERID>9000000001</USERID><PWD>1234</PWD></MRREQ>", "");
        Matcher logId = Pattern.compile("\"LOGINLOGID\"\\s*:\\s*\"(\\w+)\"").matcher(login);
        assertTrue(login, logId.find());
        String session = "<MRREQ><MOBILENO>9000000001</MOBILENO><SMSPWD>1234</SMSPWD><LOGINLOGID>" + logId.group(1)
                + "</LOGINLOGID></MRREQ>";
        assertTrue(services.call("GetBalance", session, "").contains("BALANCE"));

        BackendServer server = new BackendServer(services, keys, "standin".toCharArray(), 0);
        server.start();
        SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            Context context = RuntimeEnvironment.getApplication();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            preferences.edit()
                    .putString("USER_ID", "9000000001")
                    .putString("PASS", "1234")
                    .putString("SESSION_ID", logId.group(1))
                    .putString("KEY_URL", "https://127.0.0.1:" + server.port() + "/mRechargeWSA/")
                    .commit();

            WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                    Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 1, 0, Runnable::run,
                    null, null, null, null);
            ListenableWorker.Result result = new AutoLogoutWorker(context, parameters).doWork();
            assertTrue(result instanceof ListenableWorker.Result.Success);

            long end = System.currentTimeMillis() + 20000;
            while (preferences.contains("SESSION_ID") && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(preferences.getAll().isEmpty());
            assertTrue(services.call("GetBalance", session, "").contains("session has expired"));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(before);
            server.stop();
        }
    }

    @Test
    public void theLoginQueuesTheWorkerWhichEndsTheSessionOnTheServerWhenItsTimeComes() throws Exception {
        Services services = Standin.services();
        services.addMember("7100000005", "4321", BigDecimal.TEN, "Core Idle Agent", null);
        Loginactivity login = Robolectric.buildActivity(Loginactivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtUserName)).setText("7100000005");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("4321");
        login.findViewById(R.id.btnLogin).performClick();
        Standin.await(() -> {
            android.content.Intent next = shadowOf(login).getNextStartedActivity();
            return next != null && next.getComponent() != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Context context = RuntimeEnvironment.getApplication();
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("AutoLogout").get(10, TimeUnit.SECONDS);
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        assertTrue(work.get(0).getTags().contains(AutoLogoutWorker.class.getName()));

        // Its time come, WorkManager starts the worker: it logs the session that the login stored out.
        String session = "<MOBILENO>7100000005</MOBILENO><SMSPWD>4321</SMSPWD><LOGINLOGID>" + looper.AppConfig.loginLogId + "</LOGINLOGID>";
        WorkerParameters parameters = new WorkerParameters(work.get(0).getId(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, Runnable::run, null, null, null, null);
        assertTrue(new AutoLogoutWorker(context, parameters).doWork() instanceof ListenableWorker.Result.Success);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Standin.await(() -> !preferences.contains("SESSION_ID"));
        assertTrue(services.call("GetBalance", session, "").contains("session has expired"));
    }
}
