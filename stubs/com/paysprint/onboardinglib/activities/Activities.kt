// Stand-in for the onboarding SDK's screens (com.paysprint.onboardinglib.activities), which no registry
// serves: plain activities with the members that the app's code uses. The SDK's own steps (Aadhaar eKYC,
// PAN and bank checks with the provider) can't be had here, so each screen says so and hands back to its
// caller the answer the app reads on failure: status false, response 0 and the message.
package com.paysprint.onboardinglib.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

open class SdkActivity : Activity() {
    lateinit var messageView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        messageView = TextView(this)
        messageView.text = UNAVAILABLE
        layout.addView(messageView)
        addViews(layout)
        setContentView(layout)
        val result = Intent(intent)
        result.putExtra("status", false)
        result.putExtra("response", 0)
        result.putExtra("message", UNAVAILABLE)
        result.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        setResult(RESULT_OK, result)
    }

    /** The views that the app's code reads from this screen. */
    open fun addViews(layout: LinearLayout) {}

    companion object {
        const val UNAVAILABLE = "The onboarding provider's service is not available here."
    }
}

class HostActivity : SdkActivity() {
    var showModal: String = ""
    var isFinish: String = ""
    var bank2: String = ""
    var bank3: String = ""
    var mobile: String = ""
    var refNo: String = ""
    var merchantCode: String = ""
    var status1Message: String = ""
    var status2Message: String = ""
    var status3Message: String = ""
    var stage: String = ""

    companion object {
        /** Moves the screen to the onboarding stage that the provider named, showing its message. */
        @JvmStatic
        fun openStage(activity: HostActivity, stage: String, message: String, detail: String) {
            activity.stage = stage
            activity.messageView.text = if (detail.isEmpty()) message else message + "\n" + detail
        }

        /** As openStage, for a stage reached from a dialog, with the kind of update the caller gives. */
        @JvmStatic
        fun updateStage(activity: HostActivity, stage: String, message: String, kind: String) {
            openStage(activity, stage, message, listOf(activity.status1Message, activity.status2Message, activity.status3Message)
                .filter { it.isNotEmpty() }.joinToString("\n"))
        }
    }
}

class AadhaarEKYCActivity : SdkActivity() {
    companion object
}

class AadhaarVerificationActivity : SdkActivity() {
    companion object
}

class AddressUpdateActivity : SdkActivity() {
    companion object
}

class PanActivity : SdkActivity()

class PanImageActivity : SdkActivity()

class PanImageUpload : SdkActivity() {
    /** Whether the PAN image is chosen, its data, and its preview. */
    var i: Boolean = false
    var m_3: String = ""
    lateinit var j: ImageView

    override fun addViews(layout: LinearLayout) {
        j = ImageView(this)
        layout.addView(j)
    }
}

class DetailShowFino : SdkActivity() {
    /** The two status messages and the two account states that the provider reported. */
    @JvmField var s: String = ""
    @JvmField var t: String = ""
    @JvmField var u: String = ""
    @JvmField var v: String = ""
}

class AadhaarVerification : SdkActivity() {
    /** The state chosen, the front and back images (chosen or not, and their data), the agent's details. */
    @JvmField var k: Spinner? = null
    @JvmField var m_3: Boolean = false
    @JvmField var n: Boolean = false
    @JvmField var o: String = ""
    @JvmField var p: String = ""
    @JvmField var q: String = ""
    @JvmField var r: String = ""
    @JvmField var s: String = ""
    @JvmField var w: CheckBox? = null
    lateinit var firstImageView: ImageView
    lateinit var secondImageView: ImageView

    var firstImageSet: Boolean
        get() = m_3
        set(value) { m_3 = value }
    var secondImageSet: Boolean
        get() = n
        set(value) { n = value }
    var firstImageData: String
        get() = o
        set(value) { o = value }
    var secondImageData: String
        get() = p
        set(value) { p = value }

    override fun addViews(layout: LinearLayout) {
        k = Spinner(this).also { layout.addView(it) }
        w = CheckBox(this).also { layout.addView(it) }
        firstImageView = ImageView(this).also { layout.addView(it) }
        secondImageView = ImageView(this).also { layout.addView(it) }
    }
}
