/*
 * Exchanger that never blocks: exchange ignores its argument and returns the stored value,
 * clearing it so a second call returns null.
 */
package looper;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;

public final class ExchangeResult extends Exchanger {
   public Object value;

   public Object exchange(Object x, long timeout, TimeUnit unit) {
   	// The timeout and unit are ignored, since nothing here ever waits.
   	return this.exchange(this.value);
   }

   public Object exchange(Object x) {
      Object current;
      try {
      	current = this.value;
      	} finally {
            this.value = null;
      }

      return current;

   }
}
