// The web page that a screen holds: the screen and the views of its page.
package app.net

import android.app.Activity
import app.databinding.WebContentBinding

class WebHolder(@JvmField val activity: Activity, @JvmField val contentHolder: WebContentBinding)
