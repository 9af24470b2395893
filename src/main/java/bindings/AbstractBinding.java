/*
 * Abstract base that joins the Binding and Bindable interfaces and adds only a no-argument
 * constructor.
 */
package bindings;

import model.Binding;

public abstract class AbstractBinding implements Binding, Bindable {
  public AbstractBinding() {
  }
}
