/*
 * Handles two kinds of server reply for the PSAeps screen through apply on that activity. Mode 0
 * handles an onboarding reply. On STCODE 0 it first makes sure coordinates are known, then stores
 * REFNO and launches HostActivity for result with code 999. The launch carries the PID, the JWT
 * key and the user details from UserSession, and the same extras are then recorded as JSON text in
 * requestXml. Other modes rebuild bankList from STMSG, which may be an array or a single object,
 * and attach it to the bank spinner through a BankAdapter. Every failure shows an error dialog.
 */
package app.listeners

import android.content.Intent
import android.os.Bundle
import app.core.RechargeActivity
import app.hotel.rooms.BankAdapter
import models.BankInfo
import app.network.ResponseCallback
import com.seltafen.PSAeps
import com.seltafen.R
import com.paysprint.onboardinglib.activities.HostActivity
import looper.UserSession
import org.json.JSONArray
import org.json.JSONObject

class PSAepsBankResponseHandler(val aeps: PSAeps, val mode: Int) :
    ResponseCallback {

    override fun onResponse(response: JSONObject?) {
        when (mode) {
            0 -> {
                aeps.apply {
                    PSAeps.noneCode

                    try {
                        // A null response makes the !! throw, and the outer catch turns that into
                        // an error dialog with the exception text.
                        val msgCode = response!!.getInt("STCODE")
                        if (msgCode == 0) {

                            // If either coordinate is still empty and the permissions are granted,
                            // control passes to checkLocationAndStart and this reply goes no
                            // further. Without those permissions the flow continues with the empty
                            // coordinates.
                            if (UserSession.latitude == "" || UserSession.longitude == "") {
                                if (RechargeActivity.hasPermissions(this, PERMISSIONS)) {
                                    checkLocationAndStart()
                                    return
                                }
                            }

                            val objectData = response.getJSONObject("STMSG")
                            refNo = objectData.getString("REFNO")
                            val intent = Intent(this, HostActivity::class.java)
                            intent.putExtra("pId", objectData.getString("PID"))
                            intent.putExtra("pApiKey", objectData.getString("JWTKEY"))
                            intent.putExtra("mCode", UserSession.merchantCode)
                            intent.putExtra("mobile", UserSession.mobile)
                            intent.putExtra("lat", UserSession.latitude)
                            intent.putExtra("lng", UserSession.longitude)
                            intent.putExtra("lat", UserSession.latitude)
                            intent.putExtra("lng", UserSession.longitude)
                            intent.putExtra("firm", UserSession.firmName)
                            intent.putExtra("email", UserSession.email)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            startActivityForResult(intent, 999)

                            Bundle()
                            // The extras are read back from the intent that was just started, so
                            // requestXml mirrors what HostActivity received. Each key appears
                            // once, because a repeated putExtra replaces the earlier value.
                            val bundle = intent.extras
                            val reqData = JSONObject()
                            for (key in bundle!!.keySet()) {
                                // A failure on one key shows an error dialog, but the loop goes on
                                // with the remaining keys.
                                try {
                                    reqData.put(key, bundle[key])
                                } catch (e: Exception) {
                                    RechargeActivity.showErrorDialog(
                                        this,
                                        R.drawable.ic_error, "Data Passing Error"
                                    )
                                    e.printStackTrace()
                                }
                            }

                            requestXml = reqData.toString()

                        } else {
                            val msg = response.getString("STMSG")
                            RechargeActivity.showErrorDialog(
                                this,
                                R.drawable.ic_error,
                                msg
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        RechargeActivity.showErrorDialog(
                            this,
                            R.drawable.ic_error,
                            e.message.toString()
                        )
                    }
                }
            }

            else -> {

                aeps.apply {
                    PSAeps.noneCode
                    try {
                        val msgCode = response!!.getInt("STCODE")
                        // STMSG is read as a string before its type is checked. getString also
                        // turns an array or object into text, so this read succeeds in either
                        // shape and supplies the error message when STCODE is non-zero.
                        val msg = response.getString("STMSG")
                        if (msgCode == 0) {
                            // bankList is replaced with an empty list on each successful reply.
                            // This drops any earlier banks even when the new STMSG yields none.
                            bankList = ArrayList()
                            val value = response["STMSG"]
                            // An array yields one BankInfo per element, and a single object yields
                            // one entry. Any other value shows STMSG as an error and leaves the
                            // list empty.
                            if (value is JSONArray) {
                                val array = response.getJSONArray("STMSG")
                                for (i in 0 until array.length()) //LOOP
                                {
                                    val jsonobject = array.getJSONObject(i)
                                    val bankInfo = BankInfo()
                                    bankInfo.setIin(jsonobject.getString("IIN"))
                                    bankInfo.setBankName(jsonobject.getString("BANKNAME"))
                                    bankList!!.add(bankInfo)
                                }
                                //--OBJECT
                            } else if (value is JSONObject) {
                                val jsonobject = response.getJSONObject("STMSG")
                                val bankInfo = BankInfo()
                                bankInfo.setIin(jsonobject.getString("IIN"))
                                bankInfo.setBankName(jsonobject.getString("BANKNAME"))
                                bankList!!.add(bankInfo)
                            }
                            //-----error
                            else {
                                val message = response.getString("STMSG")
                                RechargeActivity.showErrorDialog(
                                    this,
                                    R.drawable.ic_error,
                                    message
                                )
                            }

                            // Because bankList was just assigned, this check passes here. The
                            // spinner therefore gets a fresh adapter even when the list stayed
                            // empty.
                            if (bankList != null) {
                                listAdapter =
                                    BankAdapter(this, bankList!! as ArrayList<Any?>, 4)
                                binding.bankSpinner.setAdapter(listAdapter)
                            }
                        } else {
                            RechargeActivity.showErrorDialog(
                                this,
                                R.drawable.ic_error,
                                msg
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Missing IIN or BANKNAME keys, or a null response, end here, with the
                        // exception text shown in the dialog.
                        RechargeActivity.showErrorDialog(
                            this,
                            R.drawable.ic_error,
                            e.message.toString()
                        )
                    }
                }
            }
        }
    }
}
