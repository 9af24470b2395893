// Told when a banner of the home screen is tapped.
package callbacks

interface BannerCallback {
    fun onBannerClick(url: String)
}
