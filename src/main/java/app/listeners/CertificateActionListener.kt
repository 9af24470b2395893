/*
 * Handles a click on a certificate choice. For a non-empty file path it closes the dialog and
 * starts a FileTask on that path, passing the CertificateDownload through. The task is tagged
 * "share" when mode is 0 and "download" for any other mode.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import com.seltafen.CertificateDownload
import tasks.FileTask

class CertificateActionListener(
    private val filePath: String,
    private val dialog: Dialog,
    private val download: CertificateDownload,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                try {
                    // An empty path does nothing, and the dialog stays open.
                    if (filePath != "") {
                        dialog.dismiss()
                        val fileTask =
                            FileTask("share", download)
                        fileTask.execute(filePath)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                try {
                    if (filePath != "") {
                        dialog.dismiss()
                        val fileTask =
                            FileTask("download", download)
                        fileTask.execute(filePath)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
