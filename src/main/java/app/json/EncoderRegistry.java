/*
 * Collects per-class encoders into two maps, object encoders and value encoders, and keeps each
 * class in at most one of them. The constructor preloads value encoders for String, Boolean and
 * Date. It sets the fallback to the kind-0 entry encoder, which throws for any type it is given.
 */
package app.json;

import java.util.Date;
import java.util.HashMap;

import configuration.ConfigurationBuilder;
import encoding.ObjectEncoder;

public final class EncoderRegistry implements ConfigurationBuilder {
    public static final EntryEncoder mapEncoder;
    public static final ScalarEncoder stringEncoder;
    public static final ScalarEncoder booleanEncoder;
    public static final DateEncoder dateEncoder;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final EntryEncoder fallbackEncoder;
    public boolean ignoreNullValues;
    
    static {
        mapEncoder = new EntryEncoder(0);
        stringEncoder = new ScalarEncoder(0);
        booleanEncoder = new ScalarEncoder(1);
        dateEncoder = new DateEncoder();
    }
    
    public EncoderRegistry() {
        this.ignoreNullValues = false;
        this.objectEncoders = new HashMap();
        this.valueEncoders = new HashMap();
        this.fallbackEncoder = EncoderRegistry.mapEncoder;
        final ScalarEncoder stringEncoder = EncoderRegistry.stringEncoder;
        this.valueEncoders.put((Object)String.class, stringEncoder);
        this.objectEncoders.remove(String.class);
        final ScalarEncoder booleanEncoder = EncoderRegistry.booleanEncoder;
        this.valueEncoders.put((Object)Boolean.class, booleanEncoder);
        this.objectEncoders.remove(Boolean.class);
        final DateEncoder dateEncoder = EncoderRegistry.dateEncoder;
        this.valueEncoders.put((Object)Date.class, dateEncoder);
        this.objectEncoders.remove(Date.class);
    }
    
    @Override
    public final ConfigurationBuilder register(final Class clazz, final ObjectEncoder objectEncoder) {
        // Registering a class as an object encoder drops any value encoder for the same class, so
        // the latest registration wins. Returning this allows chained registrations.
        this.objectEncoders.put(clazz, objectEncoder);
        this.valueEncoders.remove(clazz);
        return this;
    }
}
