/*
 * Exchanger bound to the thread that built it. Both exchange overloads throw a RuntimeException
 * when called from any other thread, then defer to the standard blocking exchange.
 * exchangeWithTimeout skips that check and waits at most 5000 ms for a partner.
 */
package looper;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ThreadBoundExchanger extends Exchanger {
   public final String threadName;
   public final long threadId;

   public final Object exchange(Object x) throws InterruptedException {
   	long threadId = Thread.currentThread().getId();
   	
   	// The check uses thread ids; the thread name is only used in the message.
   	boolean clientFault = !(threadId == this.threadId);

      if (clientFault) {
         RuntimeException error = new RuntimeException("you must call exchange in the thread id:".concat(String.valueOf(threadId)).concat(" thread name:") + this.threadName);
         throw error;
      }

      return super.exchange(x);
   }

   public final Object exchange(Object x, long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
   	long threadId = Thread.currentThread().getId();
   	
   	boolean clientFault = !(threadId == this.threadId);

      if (clientFault) {
         RuntimeException error = new RuntimeException("you must call exchange in the thread id:".concat(String.valueOf(threadId)).concat(" thread name:") + this.threadName);
         throw error;
      }

      return super.exchange(x, timeout, unit);
   }

   public final Object exchangeWithTimeout(Object x) throws InterruptedException, TimeoutException {
      // Callable from any thread; throws TimeoutException if no partner arrives within 5 seconds.
      return super.exchange(x, 5000L, TimeUnit.MILLISECONDS);
   }

   public ThreadBoundExchanger() {
      super();
      // Instances must be created on the thread that will later call exchange.
      this.threadId = Thread.currentThread().getId();
      this.threadName = Thread.currentThread().getName();
   }
}
