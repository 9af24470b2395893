package app.booking;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FixedScrollLayoutManager extends LinearLayoutManager {
   public final int mode;

   public FixedScrollLayoutManager(int mode) {
      super();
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
