/*
 * Handles the positive button of IPAeps dialogs. Action 0 gathers the form, screen and AppConfig
 * fields into a JSON object and encodes it with base64Encode. It then posts the result as the
 * CData body parameter to the IPAEPS handler, with the method code also placed in the query
 * string, and the reply goes to ResponseListener action 0. Action 1 shows the OTP section, and
 * every other action hides it.
 */
package app.listeners

import app.callbacks.SpinnerCallback

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.seltafen.IPAeps

import looper.AppConfig
import app.aeps.HtmlUtils

import org.json.JSONObject

class IpaepsRequestCallback(val aeps: IPAeps, val action: Int) : SpinnerCallback {
    override fun onPositiveClick() {
        when (action) {
            0 -> {
                // Build the transaction request and post it
                val jData = JSONObject()
                try {
                    jData.put("Method", aeps.methodCode)
                    jData.put("MID", AppConfig.memberId)
                    jData.put("MCODE", AppConfig.memberCode)
                    jData.put("UID", aeps.binding.aadhaarEditText.text)
                    jData.put("MOBNO", aeps.binding.mobileEditText.text)
                    jData.put("BIN", aeps.bankIin)
                    jData.put("BNM", aeps.bankName)
                    jData.put("AMT", aeps.amount)
                    jData.put("TMD", "31")
                    jData.put("OTPRefID", aeps.otpRefId)
                    jData.put("LAT", AppConfig.latitude)
                    jData.put("LOT", AppConfig.longitude)
                    jData.put("RDCI", aeps.pidData.trim())
                    // CTYP takes the id at the kyc spinner's position, so kycTypeIdArray needs an
                    // entry for every spinner item.
                    jData.put("CTYP", aeps.kycTypeIdArray[aeps.binding.kycTypeSpinner.selectedItemPosition])
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                val cData = aeps.base64Encode(jData.toString())
                // methodCode travels twice: inside the encoded JSON and as the Method query
                // parameter.
                val aepsMethod = "Method=${aeps.methodCode}"
                // The loader is shown before the post is built, so it covers the whole network
                // call.
                aeps.showLoader(aeps)
                val apiRequest = HtmlUtils.concat(aeps.baseUrl, "Web/Handlers/IPAEPS.ashx?") + aepsMethod
                AndroidNetworking.post(apiRequest)
                    .setPriority(Priority.MEDIUM)
                    .addBodyParameter("CData", cData)
                    .setContentType("application/text")
                    .build()
                    .getAsString(ResponseListener(aeps, 0))
                return
            }

            // Action 1 is the only action that shows the OTP section.
            1 -> aeps.setOtpSectionVisible(true)
            2 -> aeps.setOtpSectionVisible(false)
            3 -> aeps.setOtpSectionVisible(false)
            4 -> aeps.setOtpSectionVisible(false)
            5 -> aeps.setOtpSectionVisible(false)
            6 -> aeps.setOtpSectionVisible(false)
            else -> aeps.setOtpSectionVisible(false)
        }
    }
}

// The request address: the site's address and the handler's path joined.
private fun HtmlUtils.concat(first: String, second: String): String = concatTwo(first, second)
