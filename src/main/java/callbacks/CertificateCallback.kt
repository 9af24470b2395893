// Told when a certificate image has been made.
package callbacks

import android.graphics.Bitmap

interface CertificateCallback {
    fun onCertificateReady(bitmap: Bitmap?, type: String)
}
