package app.network;

/** The SOAP result callback under the name that RechargeActivity's callers use; it is callbacks.BackPressListener. */
public interface ResponseCallback extends callbacks.BackPressListener {
}
