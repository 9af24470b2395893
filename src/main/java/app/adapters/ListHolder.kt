package app.adapters

import android.widget.ImageView
import android.widget.TextView

// The views of one drawer row, kept in the row's tag: its icon and its title.
class ListHolder {
    var icon: ImageView? = null
    var title: TextView? = null
}
