// The choice buttons of three screens, picked by kind: 1 the AEPS settlement's wallet choice needs no
// bank details, 2 the KYC form's own-account choice uploads for the agent without the member search,
// 3 the top-up request's parent choice sends the request to the parent instead of the admin.
package com.seltafen

import android.view.View
import android.widget.CompoundButton
import looper.AppConfig

class ChoiceCheckedListener(val target: Any, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            1 -> {
                val activity = target as AepsSettelmentActivity
                activity.layoutContainer!!.visibility = if (isChecked) View.GONE else View.VISIBLE
            }
            2 -> {
                val activity = target as KYCUploadActivity
                if (isChecked) {
                    activity.llSearch!!.visibility = View.GONE
                    activity.memberCode = AppConfig.defaultMemberCode
                } else {
                    activity.llSearch!!.visibility = View.VISIBLE
                }
            }
            else -> {
                val activity = target as TopupRequest
                if (isChecked) {
                    activity.requestType = "1"
                    activity.requestTo = "Parent"
                } else {
                    activity.requestType = "2"
                    activity.requestTo = "Admin"
                }
            }
        }
    }
}
