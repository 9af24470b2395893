/*
 * Handles dialog button clicks for the edit-profile screen, with the action chosen by mode. Mode 0
 * reveals the imageum button. Mode 1 acts on the picked list item: 0 starts a camera capture into
 * a cache file, and 1 opens the gallery. Any other mode hides that button and returns to the home
 * page.
 */
package dordalor.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.core.content.FileProvider
import com.nornenix.NPEditeProfile
import com.nornenix.NPHomePage
import com.nornenix.R
import java.io.File

class ProfileDialogListener(
    val profile: NPEditeProfile,
    val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                val imageum = profile.findCachedView(R.id.imageum) as Button
                imageum.visibility = View.VISIBLE
            }
            1 -> {
                // which is the index of the tapped list item, so the item order in the dialog must
                // match these two cases; other indexes do nothing.
                when (which) {
                    0 -> { // Take Photo
                        val timeStamp = System.currentTimeMillis()
                        // The millisecond timestamp gives each capture its own file name in the
                        // external cache directory.
                        val imageFileName = "IMG_$timeStamp.jpg"
                        val photoFile = File(profile.externalCacheDir, imageFileName)
                        // The camera writes through a content URI from FileProvider, whose
                        // authority is the package name plus ".provider", so the manifest must
                        // declare a provider with that exact authority.
                        val photoUri = FileProvider.getUriForFile(
                            profile,
                            "${profile.packageName}.provider",
                            photoFile
                        )
                        // The URI is stored on the profile so that the crop step can open the same
                        // file once the capture reports success.
                        profile.imageUri = photoUri
                        profile.activityResultLauncher.launch(photoUri)
                    }
                    1 -> { // Choose from Gallery
                        profile.openGallery()
                    }
                }
            }
            else -> {
                (profile.findCachedView(R.id.imageum) as Button).visibility = View.GONE
                // Finishes this screen first, then opens the home page with backpage set to
                // "home", sliding in from the left.
                profile.finish()
                val intent = Intent(
                    profile,
                    NPHomePage::class.java
                )
                intent.putExtra("backpage", "home")
                profile.startActivity(intent)
                profile.overridePendingTransition(
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
            }
        }
    }
}
