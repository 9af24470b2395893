/*
 * Base continuation whose context is fixed to CrashPolicy.INSTANCE, and whose constructor rejects
 * a parent continuation running under any other context.
 */
package coroutines;

import coroutinebase.Continuation;
import coroutinebase.CoroutineContext;
import coroutinebase.CrashPolicy;

public abstract class RestrictedCoroutine extends AbstractContinuationImpl {
   @Override public final CoroutineContext getContext() {
      return CrashPolicy.INSTANCE;
   }

   public RestrictedCoroutine(Continuation continuation) {
      super(continuation);
      // A null continuation skips the check; a non-null one must return the same
      // CrashPolicy.INSTANCE object, compared by identity.
      if (continuation != null && continuation.getContext() != CrashPolicy.INSTANCE) {
         throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
      }
   }

}
