// Shared helper; made from a Context it is the session store: the app's preferences, where the auto logout reads the login session.
package app.network.response

import android.content.Context
import android.preference.PreferenceManager

class ContentInfoWrapper(@JvmField val preferences: Any?) {
    constructor(context: Context) : this(PreferenceManager.getDefaultSharedPreferences(context.applicationContext))
    // Made with a target and a kind it is one of the merged callbacks: the kind tells what it does with the target.
    constructor(target: Any?, kind: Int) : this(target) { this.kind = kind }
    @JvmField var kind = -1
}
