/*
 * Base configuration builder for protobuf encoders, holding one shared EntryEncoder.
 */
package encoding.protobuf;

import app.json.EntryEncoder;

import configuration.ConfigurationBuilder;

public abstract class AbstractProtobufEncoder implements ConfigurationBuilder {
    public static final EntryEncoder CONFIG = new EntryEncoder(2);
}
