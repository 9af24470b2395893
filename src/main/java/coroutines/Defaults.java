/*
 * Holds a shared Job built from three nulls and a static, mutable current Job.
 */
package coroutines;

import jobs.Job;

public abstract class Defaults {
   public static final Job EMPTY = new Job(null, null, null);
   public static Job current;

}
