/*
 * Builds and sends the request for the NPAepsFAAuthentication screen, with kind choosing the step.
 * Kinds 0 and 1 send the same JSON. It holds session values and location from AppState, the host's
 * method, customer ids, the RD value and the chosen KYC type, is base64-encoded by
 * host.encodeBase64, and is passed to host.callService with the method in the query text. Kind 2
 * either repeats that request as method "11" without a KYC type, or, once method is already "11",
 * moves on to the screen named by the nextpagenm extra.
 */
package dordalor.callbacks

import action.ActionListener
import android.content.Intent
import com.nornenix.NPDordalor
import com.nornenix.NPAeps
import com.nornenix.NPAepsFAAuthentication
import com.nornenix.R
import org.json.JSONObject
import state.AppState

class FaAuthActionHandler(
    val authentication: NPAepsFAAuthentication,
    val kind: Int
) : ActionListener {
    override fun action() {
        val host = authentication
        when (kind) {
            0 -> {
                val flags = NPAepsFAAuthentication.DEFAULT_FLAGS
                val jsonObject = JSONObject()
                // A failing put is only printed, and the request is still sent with the fields
                // added before it.
                try {
                    jsonObject.put("SSNID", AppState.ssnId)
                    jsonObject.put("ASKEY", AppState.askey)
                    jsonObject.put("Method", host.method)
                    jsonObject.put("UID", host.aadhaarNo)
                    jsonObject.put("CNO", host.mobileNo)
                    // BIN, BNM and AMT are sent as fixed zero or empty values, and TMD is "31" in
                    // every kind.
                    jsonObject.put("BIN", 0)
                    jsonObject.put("BNM", "")
                    jsonObject.put("AMT", 0)
                    jsonObject.put("TMD", "31")
                    jsonObject.put("LAT", AppState.latitude)
                    jsonObject.put("LNG", AppState.longitude)
                    jsonObject.put("RDCI", host.NPFARDCI.trim())
                    // The spinner's selected position indexes kycTypeIds directly, so a position
                    // outside it throws, is caught below, and the request goes out without KYCTYP.
                    jsonObject.put("KYCTYP", host.kycTypeIds[host.spNPKYCType.selectedItemPosition])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val rqparm = jsonObject.toString()
                val eTag = host.encodeBase64(rqparm)
                val mthod = "&Method=" + host.method
                // A null result from encodeBase64 throws here, and the service is not called.
                host.callService(mthod, eTag!!)
            }
            // Kind 1 builds and sends exactly the same request as kind 0.
            1 -> {
                val flags = NPAepsFAAuthentication.DEFAULT_FLAGS
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("SSNID", AppState.ssnId)
                    jsonObject.put("ASKEY", AppState.askey)
                    jsonObject.put("Method", host.method)
                    jsonObject.put("UID", host.aadhaarNo)
                    jsonObject.put("CNO", host.mobileNo)
                    jsonObject.put("BIN", 0)
                    jsonObject.put("BNM", "")
                    jsonObject.put("AMT", 0)
                    jsonObject.put("TMD", "31")
                    jsonObject.put("LAT", AppState.latitude)
                    jsonObject.put("LNG", AppState.longitude)
                    jsonObject.put("RDCI", host.NPFARDCI.trim())
                    jsonObject.put("KYCTYP", host.kycTypeIds[host.spNPKYCType.selectedItemPosition])
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val rqparm = jsonObject.toString()
                val eTag = host.encodeBase64(rqparm)
                val mthod = "&Method=" + host.method
                host.callService(mthod, eTag!!)
            }
            // Method "11" marks that this step's request was already sent, so the next kind 2
            // action navigates instead of sending again.
            2 -> if (host.method == "11") {
                // A missing nextpagenm extra throws; a value matching neither the home nor the
                // cash-back string leaves the screen open with nothing done.
                if (host.getIntent().getStringExtra("nextpagenm")!! == host.resources.getString(R.string.home)) {
                    // Both targets get pagenm "Home" and the same transition, and this screen then
                    // finishes so it leaves the back stack.
                    val intent = Intent(host, NPAeps::class.java)
                    intent.putExtra("pagenm", "Home")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.activity_open_there, R.anim.activity_open_translate_row)
                    host.finish()
                } else if (host.getIntent().getStringExtra("nextpagenm")!! == host.resources.getString(R.string.aepscashback)) {
                    val intent = Intent(host, NPDordalor::class.java)
                    intent.putExtra("pagenm", "Home")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.activity_open_there, R.anim.activity_open_translate_row)
                    host.finish()
                }
            } else {
                // Setting method first makes both the JSON Method field and the query text carry
                // "11".
                host.method = "11"
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("SSNID", AppState.ssnId)
                    jsonObject.put("ASKEY", AppState.askey)
                    jsonObject.put("Method", host.method)
                    jsonObject.put("UID", host.aadhaarNo)
                    jsonObject.put("CNO", host.mobileNo)
                    jsonObject.put("BIN", 0)
                    jsonObject.put("BNM", "")
                    jsonObject.put("AMT", 0)
                    jsonObject.put("TMD", "31")
                    jsonObject.put("LAT", AppState.latitude)
                    jsonObject.put("LNG", AppState.longitude)
                    // This request ends at RDCI, so unlike kinds 0 and 1 it carries no KYCTYP.
                    jsonObject.put("RDCI", host.NPFARDCI.trim())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val rqparm = jsonObject.toString()
                val eTag = host.encodeBase64(rqparm)
                val mthod = "&Method=" + host.method
                host.callService(mthod, eTag!!)
            }
        }
    }
}
