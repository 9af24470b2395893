package http2;

/**
 * Offers one shared instance through INSTANCE; the class holds no state.
 */
public final class DefaultSettings {
    public static final DefaultSettings INSTANCE = new DefaultSettings();
}
