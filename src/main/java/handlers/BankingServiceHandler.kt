// The banking section's handler that the home screen hands to its service grid, with the screen and the section's kind.
package handlers

import app.content.ContentSource
import com.seltafen.HomeActivity

class BankingServiceHandler(@JvmField val activity: HomeActivity, @JvmField val kind: Int) : ContentSource
