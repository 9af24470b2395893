/*
 * Linear layout manager whose RecyclerView never scrolls vertically, since canScrollVertically
 * always returns false.
 */
package com.seltafen

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ReportsActivityOnCreateLayoutManagerClosure2x1x1(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean = false
}
