package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.listeners.CleartextBlockingInterceptor;
import okhttp3.ConnectionSpec;
import okhttp3.Request;
import okio.ByteString;
import org.junit.Test;

public class HttpClientTest {

    @Test
    public void clientCarriesTheSettingsItIsBuiltFrom() {
        OkHttpClientBuilder builder = new OkHttpClientBuilder();
        builder.connectTimeout(2, TimeUnit.MINUTES);
        builder.connectionProfiles = Collections.singletonList(ConnectionProfile.RESTRICTED_TLS);
        builder.interceptors.add(new CleartextBlockingInterceptor());
        HttpClient client = new HttpClient(builder);

        assertEquals(120_000, client.connectTimeoutMillis());
        assertEquals(Collections.singletonList(ConnectionSpec.RESTRICTED_TLS), client.connectionSpecs());
        IOException refused = assertThrows(IOException.class,
                () -> client.newCall(new Request.Builder().url("http://127.0.0.1:1/x").build()).execute());
        assertEquals("Cleartext HTTP not permitted!", refused.getMessage());
    }

    @Test
    public void onlyAChainHoldingAPinnedKeyReachesTheServiceHost() throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            trusted.load(in, null);
        }
        X509Certificate cert = (X509Certificate) trusted.getCertificate(trusted.aliases().nextElement());
        String keyPin = "sha256/" + ByteString.of(cert.getPublicKey().getEncoded()).sha256().base64();
        Set<PinEntry> pins = new LinkedHashSet<>();
        pins.add(new PinEntry("sha256/o0JMptrQl+t9YjwtMFfZPG2kGsXuhfycp69D3dcN9a8="));

        SSLPeerUnverifiedException failure = assertThrows(SSLPeerUnverifiedException.class,
                () -> new PinSet(pins, null).check(PinSet.PINNED_HOST, Collections.singletonList(cert)));
        new PinSet(pins, null).check("127.0.0.1", Collections.singletonList(cert));
        assertEquals(true, failure.getMessage().contains(keyPin));

        pins.add(new PinEntry(keyPin));
        new PinSet(pins, null).check(PinSet.PINNED_HOST, Collections.singletonList(cert));
    }
}
