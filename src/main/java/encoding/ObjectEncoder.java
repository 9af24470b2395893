package encoding;

/**
 * Encoder of objects.
 */
public interface ObjectEncoder extends Encoder {

}
