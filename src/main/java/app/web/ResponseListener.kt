/*
 * One class with three roles, chosen by constructor, that share the fields kind, index and
 * rechargeActivity. As a network listener, rechargeActivity holds an NBOnboardingActivity. The
 * listener dismisses its dialog, takes the JSON between the first '{' and the last '}', reads
 * MRRESP, and either runs the success action picked by index or shows an error dialog. With kind 1
 * the fields form a character buffer: appendText grows a CharArray through ensureCapacity and
 * advances index, and toString returns what was written. With a list, hasNext compares index to
 * its size. Each method casts rechargeActivity to the type it expects.
 */
package app.web

import android.app.Dialog
import android.content.Intent
import android.widget.Toast

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.NobelAepsServices.NBOnboardingActivity

import app.aeps.AepsRequestWrapper

import app.core.RechargeActivity

import com.seltafen.R
import org.json.JSONObject

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

class ResponseListener : StringRequestListener {

    /**
     * Only kind 1 makes toString render the character buffer; every other value falls back to the
     * default toString.
     */
    @JvmField
    val kind: Int
    /**
     * In the listener role this picks the success action (1, 4, 5 or 6). In the buffer role it
     * counts the characters written, and for a list it is the read position.
     */
    @JvmField
    var index: Int = 0
    /**
     * Holds the activity, a CharArray buffer or a list, depending on the role; a cast fails when
     * the held object does not match the method called.
     */
    @JvmField
    var rechargeActivity: Any? = null

    /**
     * Listener constructor: index decides which action onResponse takes when the server reports
     * Success.
     */
    constructor(index: Int, kind: Int, rechargeActivity: Any?) {
        this.kind = kind
        this.rechargeActivity = rechargeActivity
        this.index = index
    }

    /**
     * For any kind other than 1, index starts at 1 and the field holds an immutable one-element
     * list containing null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                // kind 1 starts without a buffer
            }
            else -> {
                index = 1
                rechargeActivity = Collections.singletonList(null as Any?)
            }
        }
    }

    /**
     * Both branches store the list; the else branch also sets index to 0, which is already its
     * starting value.
     */
    constructor(a: ArrayList<*>?, kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                rechargeActivity = a
            }
            else -> {
                index = 0
                rechargeActivity = a
            }
        }
    }

    fun ensureCapacity(
        oldSize: Int,
        s: Int
    ) {
        val newLength = s + oldSize
        val c = rechargeActivity as CharArray
        if (c.size <= newLength) {
            val element = oldSize * 2
            val chars = Arrays.copyOf(c, if (newLength < element) element else newLength)
            rechargeActivity = chars
        }
    }

    /**
     * True while the read position is below the list size.
     */
    fun hasNext(): Boolean =
        index < (rechargeActivity as ArrayList<*>).size

    fun appendText(
        text: String
    ) {
        val len = text.length
        if (len == 0) return

        // Growing first keeps toCharArray from writing past the end of the array.
        ensureCapacity(index, len)

        val s = rechargeActivity as CharArray
        // Copies all of text into the buffer starting at offset index.
        text.toCharArray(s, index, 0, len)
        index += len
    }

    /**
     * The !! throws if the library passes a null error; the dialog is dismissed before the error
     * is shown.
     */
    override fun onError(error: ANError?) {
        val rechargeActivity = rechargeActivity as NBOnboardingActivity
        rechargeActivity.dismissDialog()
        RechargeActivity.showErrorDialog(
            rechargeActivity,
            R.drawable.ic_alert_dialog,
            "An error occurred: ${error!!.errorDetail}"
        )
    }

    override fun onResponse(successfulResponse: String?) {
        val rechargeActivity = rechargeActivity as NBOnboardingActivity
        rechargeActivity.dismissDialog()
        try {
            // Drops any text outside the outermost braces, so xx{"a":1}yy becomes {"a":1}. If
            // there is no '{', indexOf gives -1, substring throws, and the outer catch shows
            // "Error parsing response.".
            val dataStartIndex = successfulResponse!!.indexOf("{")
            val dataEndIndex = successfulResponse.lastIndexOf("}")
            val correctedData = successfulResponse.substring(dataStartIndex, dataEndIndex + 1)
            // This local shadows the kind field and holds the MRRESP object.
            val kind = JSONObject(correctedData).getJSONObject("MRRESP")
            // STCODE 0 takes the success path; any other code shows STMSG as plain text.
            if (kind.getInt("STCODE") == 0) {
                // STMSG is itself JSON text and is parsed a second time; if that fails, the outer
                // catch handles it.
                val `int` = JSONObject(kind.optString("STMSG"))
                if (`int`.has("Success")) {
                    val pollName = `int`.optString("Success").toString().trim()
                    // The literal text "null" counts as no value, which is what org.json's
                    // optString returns for a JSON null.
                    if (pollName != "null") {
                        JSONObject()
                        try {
                            val r = index
                            // Values of index other than 1, 4, 5 or 6 do nothing after the dialog
                            // has been dismissed.
                            if (r == 1) {
                                rechargeActivity.showTermsDialog()
                            } else if (r == 4) {
                                // 0 is Toast.LENGTH_SHORT.
                                Toast.makeText(rechargeActivity, "Resend OTP Successfully", 0)
                                    .show()
                            } else if (r == 5) {
                                val dialog: Dialog? = rechargeActivity.dialog
                                if (dialog != null) {
                                    dialog.dismiss()
                                }
                                // -1 is Activity.RESULT_OK, returned to the caller before the
                                // activity closes.
                                rechargeActivity.setResult(-1, Intent())
                                rechargeActivity.finish()
                            } else if (r == 6) {
                                // Shows the Success text with a confirm action wrapping this
                                // listener, with 4 as the wrapper's second argument.
                                RechargeActivity.showConfirmDialog(
                                    rechargeActivity,
                                    pollName, R.drawable.ic_success_alert, AepsRequestWrapper(this, 4)
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            RechargeActivity.showErrorDialog(
                                rechargeActivity,
                                R.drawable.ic_alert_dialog,
                                "Something Goes Wrong "
                            )
                        }
                    } else if (`int`.optString("Error") != "null") {
                        // The Error value is parsed as JSON to show its message and description,
                        // each defaulting to "Error!!". If it is not JSON, the raw text is shown
                        // instead.
                        try {
                            val `object` = JSONObject(`int`.optString("Error"))
                            RechargeActivity.showErrorDialog(
                                rechargeActivity,
                                R.drawable.ic_alert_dialog,
                                "" + `object`.optString(
                                    "message",
                                    "Error!!"
                                ) + "\n" + `object`.optString(
                                    "description",
                                    "Error!!"
                                )
                            )
                        } catch (d: Exception) {
                            RechargeActivity.showErrorDialog(
                                rechargeActivity, R.drawable.ic_alert_dialog,
                                "" + `int`.optString("Error")
                            )
                        }

                    } else {
                       // Reached when both Success and Error read as the literal "null".
                       RechargeActivity.showErrorDialog(
                            rechargeActivity, R.drawable.ic_alert_dialog,
                            "No Error Response Found"
                        )
                    }
                } else if (`int`.has("Error")) {
                    // An Error of "null" here shows nothing, and the progress dialog is already
                    // gone.
                    if (`int`.optString("Error") != "null") {
                        try {
                            val `object` = JSONObject(`int`.optString("Error"))
                            RechargeActivity.showErrorDialog(
                                rechargeActivity,
                                R.drawable.ic_alert_dialog,
                                "" + `object`.optString(
                                    "message",
                                    "Error!!"
                                ) + "\n" + `object`.optString(
                                    "description",
                                    "Error!!"
                                )
                            )
                        } catch (d: Exception) {
                            RechargeActivity.showErrorDialog(
                                rechargeActivity,
                                R.drawable.ic_alert_dialog,
                                "" + `int`.optString("Error")
                            )
                        }

                    }
                } else {
                    // With neither key present, the whole raw response text is shown.
                    RechargeActivity.showErrorDialog(
                        rechargeActivity,
                        R.drawable.ic_alert_dialog,
                        successfulResponse
                    )
                }
            } else {
                RechargeActivity.showErrorDialog(
                    rechargeActivity,
                    R.drawable.ic_alert_dialog,
                    kind.optString("STMSG")
                )
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
            // Any exception escaping the branches above, including the !! on a null response, ends
            // here.
            RechargeActivity.showErrorDialog(
                rechargeActivity, R.drawable.ic_alert_dialog,
                "Error parsing response."
            )
        }

    }

    /**
     * Kind 1 returns the first index characters of the buffer; the padding beyond index is left
     * out.
     */
    override fun toString(): String =  when (kind) {
        1 -> {
            val chars = rechargeActivity
            String(chars as CharArray, 0, index)
        }
        else -> {
            super.toString()
        }
    }
}
