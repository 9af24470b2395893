/*
 * Declares one method that returns a Binding for the implementing object.
 */
package bindings;

import model.Binding;

public interface Bindable {
    Binding binding();
}
