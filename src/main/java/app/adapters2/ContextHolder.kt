package app.adapters2

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// Row of one incomplete PAN application; the adapter sets each view after inflating the row.
class ContextHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var lineText: TextView
    lateinit var categoryText: TextView
    lateinit var subCategoryText: TextView
    lateinit var firstNameText: TextView
    lateinit var middleNameText: TextView
    lateinit var lastNameText: TextView
    lateinit var emailText: TextView
    lateinit var mobileText: TextView
    lateinit var pincodeText: TextView
    lateinit var incompleteButton: Button
}
