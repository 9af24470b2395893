/*
 * Abstract base implementing both Binding and Bindable, with nothing beyond an empty constructor.
 */
package bindings;

import model.Binding;

public abstract class AbstractFlagBinding implements Binding, Bindable {
  public AbstractFlagBinding() {
  }
}
