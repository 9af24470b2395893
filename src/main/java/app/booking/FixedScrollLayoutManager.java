/*
 * Lays out items in a linear list, like LinearLayoutManager, but refuses vertical scrolling for
 * every stored mode, so the list never scrolls vertically on its own.
 */
package app.booking;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FixedScrollLayoutManager extends LinearLayoutManager {
   public final int mode;

   public FixedScrollLayoutManager(Context context, int mode) {
      super(context);
      this.mode = mode;
   }

   // Vertical scrolling is disabled in every mode
   @Override
   public final boolean canScrollVertically() {
      switch(this.mode) {
      case 0:
      default:
         return false;
      }
   }
}
