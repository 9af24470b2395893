/*
 * Runs work on one Looper's thread through a Handler. When the caller is already on that looper,
 * runSynchronously and runAndAwait run the task inline. Otherwise runSynchronously posts a
 * SyncRunnable and waits on its done flag, and runAndAwait posts a DispatchRunnable and blocks at
 * a pooled ThreadBoundExchanger until a partner thread exchanges. execute only posts and never
 * waits.
 */
package looper;

import android.os.Handler;
import android.os.Looper;

import app.rng.ExchangerPool;
import app.webbridge.DispatchRunnable;
import deviceinfo.SyncRunnable;
import tasks.CallableTask;

import java.util.Objects;
import java.util.concurrent.Exchanger;
import java.util.concurrent.Executor;

public final class LooperExecutor implements Executor {
   public final Handler handler;
   public final Looper looper;
   
   // Holds the outcome when the task runs on the looper thread itself
   public final ExchangeResult result;
   public final static Object LOCK = new Object();

   public final void runSynchronously(Runnable runnable) {
      if (Looper.myLooper() == this.looper) {
         runnable.run();
      } else {
         SyncRunnable runner = new SyncRunnable(runnable);
         boolean posted = this.handler.post(runner);
         // If post fails the task never runs, so the method returns at once instead of waiting
         // forever.
         if (posted) {
            // Wait until the posted task has run
            synchronized (runner) {
               // The loop re-checks done after each wakeup, and interrupts are swallowed, so the
               // caller keeps waiting until done is true.
               while (!runner.done) {
                  try {
                     runner.wait();
                  } catch (InterruptedException e) {}
               }
            }
         }
      }

   }
   
   public final static ExchangerPool pool = new ExchangerPool(2);

   public final Object runAndAwait(CallableTask func) {
   	// LOCK is the sentinel sent into the exchange; whatever comes back replaces it.
   	Object result = LOCK;
      Exchanger exchanger;
      try {
      	if (Looper.myLooper() == this.looper) {
      		boolean error = false;
      		try {
				func.call();
			} catch (Exception e) {
				error = true;
				e.printStackTrace();
			}
      		
      		// Boolean.FALSE when the task completed, null when it threw
      		ExchangeResult local = this.result;
      		exchanger = local;
      		// The local result must be stored before the exchange below, which reads and clears
      		// it.
      		local.value = error ? null : Boolean.FALSE;
      	}
      	else {   
      		// The pooled exchanger checks the calling thread, so exchange below must run on the
      		// thread that created it.
      		ThreadBoundExchanger threadExchanger = (ThreadBoundExchanger) pool.get();
      		exchanger = threadExchanger;
      		if (!this.handler.post(new DispatchRunnable(this, func, threadExchanger))) {
      			// A failed post returns null at once, because no partner would ever reach the
      			// exchanger.
      			return null;
      		}
      	}     	
		
      } catch (Exception e) {
    	  e.printStackTrace();
    	  throw new UnknownError("UnknownError exchange error ");
      }
      
      try {
		// Locally this returns the stored result at once; otherwise it blocks until a partner
		// thread calls exchange on the same exchanger.
		result = exchanger.exchange(result);
	} catch (InterruptedException e) {
		e.printStackTrace();
		// An interrupted wait yields null, as a failed post does.
		result = null;
	}
      
      return result;
   }

   public final void execute(Runnable command) {
      this.handler.post(command);
   }

   public LooperExecutor(Looper looper) {
      super();
      this.result = new ExchangeResult();
      Objects.requireNonNull((Object)looper);
      this.looper = looper;
      this.handler = new Handler(looper);
   }
}
