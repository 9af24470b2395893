/*
 * Runs one of several completion steps as a suspend lambda, with first and second cast to whatever
 * the chosen step expects. The preference step only stores a Long. The two delivery steps take a
 * CoroutineScope as receiver and push the result into a CropImageView and its CropImageActivity
 * listener only while that scope is active. Otherwise they recycle the bitmap they carry.
 * Arguments of the wrong types end in a ClassCastException.
 */
package cropper

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Suspend block used in three places, selected by [mode]:
 * 0 stores a long preference, 1 delivers a crop result, 2 delivers a loaded image.
 */
@Suppress("UNCHECKED_CAST")
class CropResultHandler(
    val first: Any?,
    val second: Any?,
    val mode: Int
) : suspend (Any?) -> Unit {

    override suspend fun invoke(receiver: Any?) {
        // Any mode other than 0 or 1 falls to the else branch, so mode 2 and mode 7 both deliver a
        // loaded image.
        when (mode) {
            0 -> {
                (receiver as MutablePreferences)[first as Preferences.Key<Long>] = second as Long
            }
            1 -> {
                val result = second as v1.a_2
                var completeCalled = false
                if ((receiver as CoroutineScope).isActive) {
                    // After cancellation, or when first's j.get() gives null, nothing is delivered
                    // and the bitmap is recycled below.
                    val view = (first as v1.b_2).j.get() as CropImageView?
                    if (view != null) {
                        view.T = null
                        view.h()
                        val listener = view.J
                        if (listener != null) {
                            view.cropPoints
                            view.cropRect
                            view.wholeImageRect
                            view.rotatedDegrees
                            (listener as CropImageActivity).p(result.b, result.c, result.d)
                        }
                        // Set once the view is reached, even with no listener registered; only
                        // then is the bitmap left alone.
                        completeCalled = true
                    }
                }
                // Nobody took the bitmap, so free it here
                if (!completeCalled) {
                    result.a?.recycle()
                }
            }
            else -> {
                val result = second as v1.c_2
                var completeCalled = false
                if ((receiver as CoroutineScope).isActive) {
                    val view = (first as v1.d_2).m.get() as CropImageView?
                    if (view != null) {
                        view.S = null
                        view.h()
                        val error = result.g
                        // g carries the load error; the image is placed on the view only when it
                        // is null.
                        if (error == null) {
                            view.r = result.d
                            view.t = result.e
                            view.u = result.f
                            view.f(result.b, 0, result.a, result.c, result.d)
                        }
                        val listener = view.I
                        if (listener != null) {
                            val activity = listener as CropImageActivity
                            if (error == null) {
                                val initialRect = activity.cropImageOptions.c0
                                // On success the activity's stored crop rectangle and any rotation
                                // above 0 override what the view loaded with, and o() runs when m0
                                // is set.
                                if (initialRect != null) {
                                    activity.k?.cropRect = initialRect
                                }
                                val initialRotation = activity.cropImageOptions.d0
                                if (initialRotation > 0) {
                                    activity.k?.rotatedDegrees = initialRotation
                                }
                                if (activity.cropImageOptions.m0) {
                                    activity.o()
                                }
                            } else {
                                // On failure the listener gets no bitmap, the error, and 1 as its
                                // third argument.
                                activity.p(null, error, 1)
                            }
                        }
                        completeCalled = true
                    }
                }
                // Nobody took the bitmap, so free it here
                if (!completeCalled) {
                    result.b?.recycle()
                }
            }
        }
    }
}
