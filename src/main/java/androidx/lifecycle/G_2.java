/*
 * The process lifecycle owner under its compiled name: q is the process's owner, n its lifecycle, whose a()
 * adds an observer (ProcessLifecycleOwner.get().getLifecycle().addObserver).
 */
package androidx.lifecycle;

public final class G_2 {
    public static final G_2 q = new G_2();

    public final Observers n = new Observers();

    public static final class Observers {
        public void a(LifecycleObserver observer) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
        }
    }
}
