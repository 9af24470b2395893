/*
 * The fragment library's page handling (FragmentPagerAdapter's insides, under the minified names
 * W_2, a_2, g0_2, h0_2 and t0.a_2 that no served version has), moved here from TripPagerAdapter,
 * which now extends the library's FragmentPagerAdapter and lets it do this work itself. Not built.
 */
package app.flight.ui;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.W_2;
import androidx.fragment.app.g0_2;
import androidx.fragment.app.h0_2;

import com.seltafen.models.FlightDiscount;

final class TripPagerAdapterLibrary extends t0.a_2 {

    /**
     * Guards b against running the transaction again while it is already being run.
     */
    public boolean isUpdating;
    public androidx.fragment.app.a_2 currentTransaction = null;
    public Fragment currentFragment = null;

    public final W_2 fragmentManager = null;
    public final FlightDiscount discount = null;

    @Override
    public final void a(ViewGroup container, int position, Object item) {
        Fragment fragment = (Fragment) item;

        // The fragment is recorded on the shared transaction, which is created here if none is
        // pending and is run later by b.
        if (this.currentTransaction == null) {
            W_2 fm = this.fragmentManager;
            fm.getClass();
            this.currentTransaction = new androidx.fragment.app.a_2(fm);
        }

        this.currentTransaction.g(fragment);

        // Forgetting the fragment when it is the current one keeps l from later touching a page
        // that has been removed.
        if (fragment.equals(this.currentFragment)) {
            this.currentFragment = null;
        }
    }

    // Commits the pending transaction right away.
    @Override
    public final void b() {
        androidx.fragment.app.a_2 transaction = this.currentTransaction;

        if (transaction != null) {
            // If a run is already under way, this transaction is not run, but it is still cleared
            // below.
            if (!this.isUpdating) {
                try {
                    this.isUpdating = true;

                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }

                    transaction.p.y(transaction, true);
                } finally {
                    // Reset in finally so that an exception during the run does not leave the flag
                    // set and block every later run.
                    this.isUpdating = false;
                }
            }

            this.currentTransaction = null;
        }
    }

    @Override
    public final int c() {
        return this.tabCount;
    }

    @Override
    public final Object g(ViewGroup container, int position) {
        W_2 fm2 = this.fragmentManager;
        if (this.currentTransaction == null) {
            fm2.getClass();
            this.currentTransaction = new androidx.fragment.app.a_2(fm2);
        }

        long itemId = (long) position;

        // The tag combines the container id and the position, so container 42 at position 1 gives
        // "android:switcher:42:1"; the same tag is used when adding, which lets later calls find
        // the fragment again.
        String fragmentTag = "android:switcher:" + container.getId() + ":" + itemId;
        Fragment fragment = fm2.B(fragmentTag);

        // A fragment found under the tag is reused through an operation queued on the transaction
        // instead of being rebuilt.
        if (fragment != null) {
            h0_2 transaction = this.currentTransaction;
            transaction.getClass();
            transaction.b(new g0_2(fragment, 7));
        } else {
            fragment = getItem(position);
            this.currentTransaction.c(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + itemId, 1);
        }

        // Pages other than the current one start with their menu and user hint off, so only l
        // turns them on.
        if (fragment != this.currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public final boolean h(View view, Object obj) {
        // A page matches a view only when that view is the fragment's root view.
        return ((Fragment) obj).getView() == view;
    }

    @Override
    public final void j(Parcelable state, ClassLoader loader) {
    }

    @Override
    public final Parcelable k() {
        return null;
    }

    @Override
    public final void l(Object object) {
        Fragment fragment = (Fragment) object;
        Fragment fragment2 = this.currentFragment;

        if (fragment != fragment2) {
            if (fragment2 != null) {
                fragment2.setMenuVisibility(false);
                this.currentFragment.setUserVisibleHint(false);
            }

            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentFragment = fragment;
        }
    }

    @Override
    public final void n(ViewGroup container) {
        // -1 is View.NO_ID; the container needs a real id because it is part of every fragment
        // tag.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
