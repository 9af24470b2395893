/*
 * A linear layout manager that reports no vertical scrolling, so its RecyclerView never scrolls
 * vertically.
 */
package com.seltafen

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class HomeActivityInitReportsLayoutManagerClosure(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean = false
}
