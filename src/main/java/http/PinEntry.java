package http;

import okio.ByteString;

/** One pinned public key, written as "sha256/" or "sha1/" and the base64 hash of the key's encoded form. */
public final class PinEntry {
    public final String hashAlgorithm;
    public final ByteString hash;

    public PinEntry(String pin) {
        if (pin.startsWith("sha256/")) {
            hashAlgorithm = "sha256";
        } else if (pin.startsWith("sha1/")) {
            hashAlgorithm = "sha1";
        } else {
            throw new IllegalArgumentException("pins must start with 'sha256/' or 'sha1/': " + pin);
        }
        hash = ByteString.decodeBase64(pin.substring(hashAlgorithm.length() + 1));
        if (hash == null) {
            throw new IllegalArgumentException("Invalid pin hash: " + pin);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PinEntry && hashAlgorithm.equals(((PinEntry) other).hashAlgorithm)
                && hash.equals(((PinEntry) other).hash);
    }

    @Override
    public int hashCode() {
        return 31 * hashAlgorithm.hashCode() + hash.hashCode();
    }

    @Override
    public String toString() {
        return hashAlgorithm + "/" + hash.base64();
    }
}
