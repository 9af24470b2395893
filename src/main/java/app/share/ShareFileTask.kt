// A file handed to the in-app web page: the web screen that shows the page and the dialog open while the file is read.
package app.share

import android.app.Dialog
import com.normevik.umangwebview.ui.UmangWebActivity

class ShareFileTask(@JvmField val activity: UmangWebActivity, @JvmField val dialog: Dialog)
