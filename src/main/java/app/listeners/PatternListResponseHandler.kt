/*
 * Handles the pattern list reply that starts the registration lookup chain. In mode 0 it instead
 * passes the membership scheme list reply to RegistrationActivity.handleSchemeList. Outside mode 0
 * it rebuilds the stored pattern table from STMSG, appending each entry to activity.stateList. It
 * then sends GetGroupList with a GroupListResponseHandler in mode 0, which saves the groups and
 * may request the scheme list that returns here in mode 0.
 */
package app.listeners

import app.network.ResponseCallback
import com.seltafen.RegistrationActivity
import looper.AppConfig
import org.json.JSONArray
import org.json.JSONObject

class PatternListResponseHandler(
    private val activity: RegistrationActivity,
    private val mode: Int,
) : ResponseCallback {

    override fun onResponse(response: JSONObject) {
        when (mode) {
            0 -> {
                RegistrationActivity.handleSchemeList(activity, response)
            }
            else -> {
                val db = activity.viewModel
                try {
                    val stCode = response.getInt("STCODE")
                    val stMsgValue = response["STMSG"]

                    if (stCode == 0) {
                        // The table is cleared only after a successful STCODE, so a failed reply
                        // leaves the stored patterns in place.
                        db.clearTable(db.patternListInfoTable)
                        when (stMsgValue) {
                            is JSONArray -> {
                                val stMsg: JSONArray = response.getJSONArray("STMSG")
                                val length = stMsg.length()
                                for (i in 0 until length) {
                                    val jsonObject = stMsg.getJSONObject(i)
                                    // Each array element gets its own MasterItem, leaving
                                    // activity.currentScheme pointing at the last one.
                                    activity.currentScheme = app.model.MasterItem()
                                    activity.currentScheme.patternId = jsonObject.getString("PATTERNID")
                                    activity.currentScheme.patternName = jsonObject.getString("PATTERNNAME")
                                    activity.stateList!!.add(activity.currentScheme)
                                }
                            }
                            is JSONObject -> {
                                val stMsgObject: JSONObject = response.getJSONObject("STMSG")
                                // A single-object STMSG fills the MasterItem that
                                // activity.currentScheme already holds instead of a new one.
                                activity.currentScheme.patternId = stMsgObject.getString("PATTERNID")
                                activity.currentScheme.patternName = stMsgObject.getString("PATTERNNAME")
                                activity.stateList!!.add(activity.currentScheme)
                            }
                        }

                        // Entries are saved and the group list requested only when stateList holds
                        // at least one item; a null stateList throws into the catch.
                        if (activity.stateList?.size!! > 0) {
                            val patterTable =
                            db.patternListInfoTable
                            db.insertPatterns(
                                patterTable,
                                AppConfig.userId,
                                activity.stateList!!
                            )
                            val request =
                                "<REQTYPE>GGL</REQTYPE>"

                            activity.sendSoapRequestWithMethod(
                                activity,
                                request,
                                "GetGroupList",
                                "service.asmx",
                                GroupListResponseHandler(
                                    activity,
                                    0
                                )
                            )

                        }
                    }
                } catch (e: Exception) {
                    // Any failure is only printed; unlike GroupListResponseHandler, no dialog is
                    // closed and no message shown.
                    e.printStackTrace()
                }
            }
        }
    }
}
