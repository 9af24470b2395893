/*
 * Handles the GetGroupList reply that PatternListResponseHandler requests, continuing the
 * registration setup chain. In mode 0 it parses STMSG into group entries on activity.districtList,
 * saves them through the activity's viewModel, reloads the pattern-backed stateList and the
 * group-backed districtList from their tables and rebuilds both adapters. It then either requests
 * the membership scheme list, answered by PatternListResponseHandler in mode 0, or closes the
 * activity's dialog. Any other mode passes the response to RechargeActivity.handleMemberResponse.
 */
package app.listeners

import app.network.ResponseCallback
import app.core.RechargeActivity
import com.seltafen.RegistrationActivity
import looper.AppConfig
import android.widget.Toast
import org.json.JSONArray
import org.json.JSONObject

class GroupListResponseHandler(
    private val activity: RegistrationActivity,
    private val mode: Int,
) : ResponseCallback {

    override fun onResponse(response: JSONObject) {
        when (mode) {
            0 -> {
                val db = activity.viewModel
                try {
                    // STCODE 0 means success; a missing or non-numeric STCODE throws JSONException
                    // into the catch below, which closes the dialog and shows a toast.
                    val stCode = response.getInt("STCODE")
                    val stMsgValue = response["STMSG"]

                    if (stCode == 0) {
                        // STMSG holds an array for several groups or one object for a single
                        // group; any other type adds nothing, yet the insert below still runs.
                        when (stMsgValue) {
                            is JSONArray -> {
                                val stMsg: JSONArray = response.getJSONArray("STMSG")
                                val length = stMsg.length()
                                for (i in 0 until length) {
                                    val jsonObject = stMsg.getJSONObject(i)
                                    // Each element gets a fresh MasterItem, leaving
                                    // activity.currentScheme pointing at the last one.
                                    activity.currentScheme = app.model.MasterItem()
                                    activity.currentScheme.groupId = jsonObject.getString("GROUPID")
                                    activity.currentScheme.groupName = jsonObject.getString("GROUPNAME")
                                    activity.districtList!!.add(activity.currentScheme)
                                }
                            }
                            is JSONObject -> {
                                val stMsgObject: JSONObject = response.getJSONObject("STMSG")
                                // The single-object case fills the MasterItem that
                                // activity.currentScheme already holds rather than creating one.
                                activity.currentScheme.groupId = stMsgObject.getString("GROUPID")
                                activity.currentScheme.groupName = stMsgObject.getString("GROUPNAME")
                                activity.districtList!!.add(activity.currentScheme)
                            }
                        }
                        db.insertGroups(
                            db.groupListInfoTable,
                            AppConfig.userId,
                            activity.districtList!!
                        )

                        // A null stateList throws into the catch; an empty one stops the handler
                        // here.
                        if (activity.stateList?.size!! > 0) {
                            // Both lists are re-read from their tables so the adapters built next
                            // show the stored rows.
                            activity.stateList =
                                activity.loadCustomRows(
                                    activity,
                                    db.patternListInfoTable,
                                    db.patternIdColumn,
                                    db.patternNameColumn
                                )
                            activity.districtList =
                                activity.loadTransactions(
                                    activity,
                                    db.groupListInfoTable,
                                    db.groupIdColumn,
                                    db.groupNameColumn
                                )

                            activity.setupStateAdapter()
                            activity.setupDistrictAdapter()
                            // Both config values are parsed as integers: levelCount "4" with
                            // memberLevel "3" sends the scheme list request, while memberLevel "2"
                            // only closes the dialog; non-numeric text throws into the catch.
                            if (Integer.parseInt(AppConfig.memberLevel) == Integer.parseInt(AppConfig.levelCount) - 1) {
                                val builder = StringBuilder()
                                builder.append("<REQTYPE>").append("GMSL").append("</REQTYPE>")
                                builder.append("<SCMFOR>").append("3").append("</SCMFOR>")
                                activity.sendSoapRequestWithMethod(
                                    activity,
                                    builder.toString(),
                                    "GetMembershipSchemeList",
                                    "service.asmx",
                                    PatternListResponseHandler(
                                        activity,
                                        0
                                    )
                                )
                            } else {
                                activity.dismissDialog()
                            }
                        }
                    } else {
                        // On a non-zero STCODE the STMSG text is kept in AppConfig.errorMessage
                        // and shown in a toast.
                        val stMsgObject = response.opt("STMSG")
                        AppConfig.errorMessage = stMsgObject.toString()
                        activity.dismissDialog()
                        Toast.makeText(activity, AppConfig.errorMessage, Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    activity.dismissDialog()
                    Toast.makeText(activity, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                RechargeActivity.handleMemberResponse(
                    activity,
                    response
                )
            }
        }
    }
}
