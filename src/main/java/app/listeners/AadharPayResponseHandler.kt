/*
 * Handles server replies for the Aadhaar pay screen, and the constructor's index decides how every
 * reply is read. With index 0, a zero STCODE launches HostActivity with the returned PID and
 * JWTKEY plus merchant and location values from AppConfig. It also saves the returned REFNO and a
 * JSON copy of the launch extras on the activity. Any other index reads one or more banks from
 * STMSG into activity.bankItems and attaches a new BankAdapter to the bank autocomplete field. A
 * non-zero STCODE, or any exception while parsing, shows an error dialog with the server message
 * or the exception text.
 */
package app.listeners

import android.content.Intent
import android.os.Bundle
import app.core.RechargeActivity
import app.hotel.rooms.BankAdapter
import models.BankInfo
import app.network.ResponseCallback
import com.seltafen.PsAadharPayActivity
import com.seltafen.R
import com.paysprint.onboardinglib.activities.HostActivity
import looper.AppConfig
import org.json.JSONArray
import org.json.JSONObject

class AadharPayResponseHandler(val activity: PsAadharPayActivity, val index: Int) : ResponseCallback {
    override fun onResponse(response: JSONObject) {
        when(index) {
            0->{
                try {
                    // Both keys are read before the status check, so a reply missing either one
                    // falls to the outer catch and its exception text is shown instead of a server
                    // message.
                    val res = response.getInt("STCODE")
                    val msz = response.getString("STMSG")
                    if (res == 0) {
                        // With no stored coordinates and location permissions already granted, a
                        // location lookup is started and this reply is dropped; nothing from it is
                        // kept. Without those permissions, the launch goes ahead with whatever
                        // coordinates AppConfig holds, possibly empty.
                        if (AppConfig.latitude == "" || AppConfig.longitude == "") {
                            if (RechargeActivity.hasPermissions(activity, activity.PERMISSIONS)) {
                                activity.checkLocationPermission()
                                return
                            }
                        }
                        // On success STMSG must be an object, not text; getJSONObject throws
                        // otherwise, and the outer catch shows that exception's message.
                        val msg = response.getJSONObject("STMSG")
                        // REFNO is stored on the activity before the launch, so it is already set
                        // when the launched screen returns.
                        activity.refNo = msg.getString("REFNO")
                        val intent =
                            Intent(activity, HostActivity::class.java)
                        intent.putExtra("pId", msg.getString("PID"))
                        intent.putExtra("pApiKey", msg.getString("JWTKEY"))
                        intent.putExtra("mCode", AppConfig.mCode)
                        intent.putExtra("mobile", AppConfig.mobile)
                        intent.putExtra("lat", AppConfig.latitude)
                        intent.putExtra("lng", AppConfig.longitude)
                        intent.putExtra("lat", AppConfig.latitude)
                        intent.putExtra("lng", AppConfig.longitude)
                        intent.putExtra("firm", AppConfig.firm)
                        intent.putExtra("email", AppConfig.email)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        // The launch happens before the payload below is built, so requestPayload
                        // is filled in only after this call returns; it reflects the extras
                        // exactly as they were put above.
                        activity.startActivityForResult(intent, 999)

                        Bundle()
                        val extras = intent.extras
                        val data = JSONObject()

                        // extras cannot be null here because putExtra was called. Each extra is
                        // copied into the JSON object under its own key, and a key that fails to
                        // copy shows a dialog while the loop goes on with the rest.
                        for (key in extras!!.keySet()) {
                            try {
                                data.put(key, extras[key])
                            } catch (e: Exception) {
                                RechargeActivity.showErrorDialog(
                                    activity,
                                    R.id.dialog_icon,
                                    "Data Passing Error"
                                )
                                e.printStackTrace()
                            }
                        }
                        // The stored string holds every launch extra, including the JWTKEY value.
                        activity.requestPayload = data.toString()

                    } else
                        RechargeActivity.showErrorDialog(activity, R.id.dialog_icon, msz)
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.id.dialog_icon,
                        e.message.toString()
                    )
                }
            }
            else->{
                try {
                    val res = response.getInt("STCODE")
                    val msz = response.getString("STMSG")
                    if (res == 0) {
                        // The list is replaced on every successful reply, so banks from an earlier
                        // reply are dropped rather than merged.
                        activity.bankItems = ArrayList()
                        // STMSG may be an array of banks or a single bank object. For example,
                        // [{IIN,BANKNAME},{IIN,BANKNAME}] yields two entries, and a lone
                        // {IIN,BANKNAME} yields one.
                        val msobj = response["STMSG"]
                        if (msobj is JSONArray) {
                            val jsonArray = response.getJSONArray("STMSG")
                            val jsonSize = jsonArray.length()
                            for (i in 0 until jsonSize) {
                                val jsonData: JSONObject = jsonArray.getJSONObject(i)
                                val info = BankInfo().apply {
                                    iin = jsonData.getString("IIN")
                                    bankName = jsonData.getString("BANKNAME")
                                }

                                activity.bankItems!!.add(info)
                            }
                        } else if (msobj is JSONObject) {
                            val jsonData: JSONObject = response.getJSONObject("STMSG")
                            val info = BankInfo().apply {
                                iin = jsonData.getString("IIN")
                                bankName = jsonData.getString("BANKNAME")
                            }

                            activity.bankItems!!.add(info)
                        } else {
                            // Any other shape, such as plain text, is shown as an error, but the
                            // empty list still reaches the adapter below.
                            RechargeActivity.showErrorDialog(activity, R.id.dialog_icon, msz)
                        }
                        // bankItems was assigned just above, so this check always passes on the
                        // success path. bankAutoComplete must already exist, or the !! throws into
                        // the catch.
                        if (activity.bankItems != null) {
                            activity.bankAdapter = BankAdapter(activity,activity.bankItems!!,4)
                            activity.bankAutoComplete!!.setAdapter(activity.bankAdapter)
                        }
                    } else {
                        RechargeActivity.showErrorDialog(
                            activity,
                            R.id.dialog_icon,
                            msz
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.id.dialog_icon,
                        e.message.toString()
                    )
                }
            }
        }
    }
}
