package purchase

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// Row of one shop product: name, description, price, unit, code and picture.
class OrderItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var nameText: TextView
    lateinit var descText: TextView
    lateinit var priceText: TextView
    lateinit var unitText: TextView
    lateinit var codeText: TextView
    lateinit var imageView: ImageView
}
