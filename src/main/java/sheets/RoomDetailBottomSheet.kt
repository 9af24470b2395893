// The details of one room of a hotel, shown from the bottom of the hotel details screen: its name, size, photos and
// description from the arguments; its close control tells dismissListener the room's name and closes it.
package sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.clicks.ClickHandler
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.seltafen.R

class RoomDetailBottomSheet : BottomSheetDialogFragment() {
    var dismissListener: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.room_detail_sheet, container, false)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.room_sheet_name).text = args.getString("arg_room_name", "")
        view.findViewById<TextView>(R.id.room_sheet_size).text = args.getString("arg_room_size", "")
        view.findViewById<TextView>(R.id.room_sheet_desc).text = args.getString("arg_room_desc", "")
        val images = view.findViewById<LinearLayout>(R.id.room_sheet_images)
        val side = (120 * resources.displayMetrics.density).toInt()
        for (url in args.getStringArrayList("arg_image_urls") ?: ArrayList()) {
            val image = ImageView(inflater.context)
            image.layoutParams = LinearLayout.LayoutParams(side, side).apply { marginEnd = side / 12 }
            Glide.with(this).load(url)
                .placeholder(R.drawable.default_hotel_image)
                .error(R.drawable.default_hotel_image)
                .centerCrop()
                .into(image)
            images.addView(image)
        }
        view.findViewById<View>(R.id.room_sheet_close).setOnClickListener(ClickHandler(this, 0))
        return view
    }
}
