// The hotel details screen's photo slider: one page a photo (M3.PhotoItem), loaded from its address into the page's image.
package K3

import M3.PhotoItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.hotel.rooms.ThumbnailHolder
import com.bumptech.glide.Glide
import com.seltafen.R
import com.smarteist.autoimageslider.SliderViewAdapter

class HotelSliderAdapter(private val photos: List<Any?>) : SliderViewAdapter<HotelSliderAdapter.PageHolder>() {

    class PageHolder(view: View) : SliderViewAdapter.ViewHolder(view) {
        val thumbnail = ThumbnailHolder(view)
    }

    override fun getCount(): Int = photos.size

    override fun onCreateViewHolder(parent: ViewGroup): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.hotel_slider_item, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val photo = photos[position] as PhotoItem
        val image = holder.thumbnail.image
        Glide.with(image.context)
            .load(photo.url)
            .placeholder(R.drawable.default_hotel_image)
            .error(R.drawable.default_hotel_image)
            .centerCrop()
            .into(image)
    }
}
