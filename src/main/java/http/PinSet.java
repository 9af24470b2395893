package http;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;

import okio.ByteString;

/**
 * The public keys that a server's certificate chain must hold one of. A pinner's pins belong to a host;
 * the app's call gives only the keys, which are its service host's (the host of
 * AppConfig.DEFAULT_SERVICE_URL), so they hold for that host, and other hosts are not pinned.
 * The second argument is the chain cleaner, which the app leaves to the platform (null).
 */
public final class PinSet {
    static final String PINNED_HOST = okhttp3.HttpUrl.get(looper.AppConfig.DEFAULT_SERVICE_URL).host();

    public final Set<PinEntry> pins;
    public final Object chainCleaner;

    public PinSet(Set<PinEntry> pins, Object chainCleaner) {
        this.pins = pins;
        this.chainCleaner = chainCleaner;
    }

    /** Throws unless one certificate of the peer's chain has a public key that is pinned. */
    public void check(String hostname, List<? extends Certificate> peerCertificates) throws SSLPeerUnverifiedException {
        if (pins.isEmpty() || !PINNED_HOST.equals(hostname)) {
            return;
        }
        StringBuilder message = new StringBuilder("Certificate pinning failure!\n  Peer certificate chain:");
        for (Certificate certificate : peerCertificates) {
            X509Certificate x509 = (X509Certificate) certificate;
            ByteString key = ByteString.of(x509.getPublicKey().getEncoded());
            ByteString sha256 = key.sha256();
            ByteString sha1 = key.sha1();
            for (PinEntry pin : pins) {
                if (pin.hash.equals("sha256".equals(pin.hashAlgorithm) ? sha256 : sha1)) {
                    return;
                }
            }
            message.append("\n    sha256/").append(sha256.base64()).append(": ").append(x509.getSubjectX500Principal().getName());
        }
        message.append("\n  Pinned certificates for ").append(hostname).append(":");
        for (PinEntry pin : pins) {
            message.append("\n    ").append(pin);
        }
        throw new SSLPeerUnverifiedException(message.toString());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PinSet && pins.equals(((PinSet) other).pins);
    }

    @Override
    public int hashCode() {
        return pins.hashCode();
    }
}
