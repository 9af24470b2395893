// The home screen's banner pages: one image each, loaded from its address; a tap hands the address to
// the screen's BannerCallback, which shows it with the support and WhatsApp buttons.
package adapters

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import callbacks.BannerCallback
import com.seltafen.R
import com.squareup.picasso.Picasso

class BannerAdapter : RecyclerView.Adapter<BannerAdapter.BannerHolder>() {
    /** The banner image addresses, in page order. */
    val banners: ArrayList<String> = ArrayList()

    class BannerHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.FIT_XY
        return BannerHolder(image)
    }

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        val url = banners[position]
        Picasso.get().load(url).placeholder(R.drawable.ic_no_image_found).error(R.drawable.ic_no_image_found).into(holder.image)
        holder.image.setOnClickListener { (holder.image.context as? BannerCallback)?.onBannerClick(url) }
    }

    override fun getItemCount(): Int = banners.size
}
