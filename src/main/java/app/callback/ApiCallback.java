package app.callback;

/** The SOAP result callback under the name that the PAN screens' requests use; it is callbacks.BackPressListener. */
public interface ApiCallback extends callbacks.BackPressListener {
}
