/*
 * A value that is written to protobuf as its own number, like an enum constant with a fixed id.
 */
package encoding.protobuf;

public interface ContextHolder {
    int getNumber();
}
