/*
 * Annotation type whose tag values are carried by ServiceEntry instances.
 */
package encoding.protobuf;

public @interface Protobuf {
}
