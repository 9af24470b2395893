/*
 * Receives results for the edit-profile screen in two forms. onResult takes a parsed JSON status,
 * and onResponse takes a raw string from an AndroidNetworking request. Each path dismisses the
 * progress indicator. It then shows either an error alert or, on success, a non-cancelable dialog
 * whose OK button is a ProfileDialogListener: mode 0 after onResult, and mode 2 after onResponse,
 * which goes back to the home page. onError reports network failures with the error detail
 * appended.
 */
package dordalor.callbacks

import android.util.Log
import androidx.appcompat.app.AlertDialog
import callbacks.BackPressListener
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.nornenix.NPEditeProfile
import com.nornenix.R
import org.json.JSONObject

class ProfileResponseListener(val profile: NPEditeProfile): StringRequestListener,
    BackPressListener {
    override fun onResult(response: JSONObject) {
        try {
            // STCODE is compared as a string; getString turns a numeric 0 into "0", so both forms
            // count as success.
            val success = response.getString("STCODE") == "0"
            val activity = profile
            // This inner catch only logs, so a failure while reading STMSG or building the dialog
            // shows no alert; only a missing STCODE reaches the outer catch.
            try {
                if (success) {
                    activity.dismissProgress()
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.app_name)
                    builder.setMessage(response.getString("STMSG"))
                    // After the user taps OK, the mode 0 listener makes the imageum button visible
                    // again.
                    builder.setPositiveButton("OK", ProfileDialogListener(activity, 0))
                    builder.setCancelable(false)
                    builder.show()
                } else {
                    activity.dismissProgress()
                    activity.showAlert(activity, R.drawable.erroricon, response.getString("STMSG"))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            profile.dismissProgress()
            profile.showAlert(profile, R.drawable.erroricon, "Error Occurred")
        }
    }

    /**
     * Network or HTTP failures arrive here. errorDetail is appended right after "Anerror", with no
     * separator.
     */
    override fun onError(error: ANError) {
        val main = profile
        main.dismissProgress()
        main.showAlert(main, R.drawable.erroricon, "Anerror" + error.errorDetail)
    }

    override fun onResponse(sRresponse: String) {
        val logTag = profile.logtag

        val response = sRresponse

        profile.apply {
            Log.e(logTag,"onResponse: $response")
            var message = ""
            // Anything that does not start with "{" is rejected before parsing, including a JSON
            // array or a body with leading whitespace.
            if (!response.startsWith(
                    "{",
                    false
                )
            ) {
                message = "Error Occurred"
                Log.e(logTag, "onResponse: Invalid response")
                dismissProgress()
                showAlert(profile, R.drawable.erroricon, message)
                return
            } else {
                dismissProgress()

                // A body that starts with "{" but is not valid JSON throws JSONException out of
                // this method, after progress has already been dismissed.
                val jsonObject = JSONObject(response)

                // Success is checked before Error. A JSON null read through getString becomes the
                // literal text "null", which is how a null Success is detected.
                if (jsonObject.has("Success")) {
                    val success = jsonObject.getString("Success").toString()
                    if (success == "null") {
                        val errorMessage = jsonObject.getString("Error")
                        // An empty Error string falls back to a fixed EKYC failure message.
                        if (errorMessage.isNotEmpty()) {
                            Log.e(logTag, "Error: ${jsonObject.getString("Error")}")
                            profile.showAlert(
                                profile,
                                R.drawable.erroricon,
                                jsonObject.getString("Error")
                            )
                        } else {
                            Log.e(logTag, "onResponse: Error null")
                            profile.showAlert(
                                profile,
                                R.drawable.erroricon,
                                "EKYC Verification Failed"
                            )
                        }
                    } else {
                        Log.e(logTag, "Success: ${jsonObject.getString("Success")}")
                        profile.apply {
                            progressDialog?.dismiss()
                            val builder = AlertDialog.Builder(profile)
                            builder.setTitle(R.string.app_name)
                            builder.setMessage(jsonObject.getString("Success"))
                            // After the user taps OK, the mode 2 listener hides the imageum
                            // button, finishes this screen and opens the home page.
                            builder.setPositiveButton("OK", ProfileDialogListener(profile,2))
                            builder.setCancelable(false)
                            builder.show()
                        }
                    }

                } else if (jsonObject.has("Error")) {
                    // captureData is cleared only on this Error-only path; every other path leaves
                    // it unchanged.
                    profile.captureData = ""
                    val errorMessage = jsonObject.getString("Error")

                    if (errorMessage.isEmpty()) {
                        Log.e(logTag, "onResponse: Error null")
                        profile.showAlert(
                            profile,
                            R.drawable.erroricon,
                            "EKYC Verification Failed"
                        )
                    } else {
                        Log.e(logTag, "onResponse: ${jsonObject.getString("Error")}")
                        profile.showAlert(
                            profile,
                            R.drawable.erroricon,
                            jsonObject.getString("Error")
                        )
                    }
                } else {
                    // Reached when the body has neither a Success key nor an Error key.
                    Log.e(logTag, "onResponse: Error and success null")
                    profile.showAlert(
                        profile,
                        R.drawable.erroricon,
                        "Something Went Wrong"
                    )
                }
            }
        }
    }}
