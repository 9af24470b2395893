/*
 * The SOAP result callback under the name that some files import: it is app.network.ResponseCallback,
 * so that its implementers go to RechargeActivity's requests.
 */
package callback;

public interface ResponseCallback extends app.network.ResponseCallback {
}
