/*
 * How a Protobuf field writes its integers; the app's fields all use the default varint form.
 */
package encoding.protobuf;

public enum DataStoreOwner {
    DEFAULT
}
