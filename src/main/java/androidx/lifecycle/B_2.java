// The live value that the AEPS screens watch (the OTP section shown or not, the callback list): MutableLiveData under the merged name.
package androidx.lifecycle;

public class B_2<T> extends MutableLiveData<T> {
    public B_2() {
        super();
    }

    /** Watches the value for as long as the owner lives. */
    public void d(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    /** Sets the value on the main thread and tells the watchers. */
    public void g(T value) {
        setValue(value);
    }
}
