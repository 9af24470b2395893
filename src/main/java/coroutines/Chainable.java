/*
 * Contract for objects that hand back the next link of a chain.
 */
package coroutines;

public interface Chainable {
   Chainable next();
}
