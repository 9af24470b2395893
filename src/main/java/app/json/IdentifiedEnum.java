/*
 * Lets an enum be written as a numeric id instead of its constant name.
 */
package app.json;

public interface IdentifiedEnum {
    int getId();
}
