/*
 * Dispatches a JSON reply for the home screen by caseIndex. Case 0 stores session and access keys
 * on HomeActivity and opens NPHomePage for a result. Cases 1 and 4 go to handleSessionResponse
 * with different tags, and cases 2 and 3 both go to parseServiceList. Any other index reads a
 * member outstanding list into the shared MemberStore.items, then opens MemberOutstanding and
 * finishes the home screen. The rows reach the next screen through MemberStore; the intent carries
 * only TOTALOS.
 */
package app.listeners

import android.content.Intent
import app.aeps.ui.MemberStore
import app.config.AppConfig
import app.core.WalletState
import app.core.RechargeActivity
import app.model.MemberInfo
import app.network.ResponseCallback
import com.seltafen.HomeActivity
import com.seltafen.MemberOutstanding
import com.seltafen.R
import com.nornenix.NPHomePage
import org.json.JSONArray
import org.json.JSONObject

/**
 * Handles JSON responses for HomeActivity; caseIndex selects which response is expected.
 */
class HomeResponseHandler(
    val homeActivity: HomeActivity,
    val caseIndex: Int,
) : ResponseCallback {
    override fun onResponse(json: JSONObject) {
        when (caseIndex) {
            0 -> {
                // NovityPay session: open its home page with the received keys
                val ra = RechargeActivity()
                try
                {
                    // Only STCODE 0 proceeds. SESSIONID, ACCESSKEY and ACCESSTO are each read with
                    // getString, which throws on a missing key and leads to the "Invalid Response"
                    // dialog.
                    val STCODE = json.getInt("STCODE")
                    if(STCODE==0){
                        val STMSG = json.getString("STMSG")
                        homeActivity.sessionId = json.getString("SESSIONID")
                        homeActivity.accessKey  = json.getString("ACCESSKEY")
                        val ACCESSTO  = json.getString("ACCESSTO")
                        if(homeActivity.sessionId!=null &&
                            homeActivity.accessKey!=null && ACCESSTO!=null){
                            // The extras are the same as in HomeRequestHandler's default branch
                            // but without Sertype or ATstatus. The screen is started for a result
                            // with WalletState.novityRequestCode.
                            val i = Intent(homeActivity, NPHomePage::class.java);
                            i.putExtra("sesionkey", homeActivity.sessionId);
                            i.putExtra("app_name", homeActivity.resources.getString(R.string.app_name));
                            i.putExtra("accesskey", homeActivity.accessKey);
                            i.putExtra("Latitude", AppConfig.latitude);
                            i.putExtra("Longitude", AppConfig.longitude);
                            i.putExtra("Accuracy", AppConfig.accuracy);
                            i.putExtra("URL", "https://api.novitypay.com/NPWAPI/");
                            i.putExtra("Colour", "#3E4095");
                            homeActivity.startActivityForResult(
                                i,
                                WalletState.novityRequestCode
                            )
                        }
                        else
                            RechargeActivity.showErrorDialog(
                                homeActivity,
                                R.drawable.error_icon,
                                "Empty Response"
                            );
                    }else{
                        // A non-zero STCODE shows the server's STMSG as it is.
                        val errmsg=json.getString("STMSG")
                        RechargeActivity.showErrorDialog(
                            homeActivity,
                            R.drawable.error_icon,
                            errmsg
                        );
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(
                        homeActivity,
                        R.drawable.error_icon,
                        "Invalid Response"
                    );
                }
            }
            // Case 1 passes the tag "My KYC" and case 4 passes "901"; the tag is interpreted
            // inside handleSessionResponse.
            1 -> HomeActivity.handleSessionResponse(homeActivity, json, "My KYC")
            // Cases 2 and 3 are handled the same way.
            2 -> HomeActivity.parseServiceList(homeActivity, json)
            3 -> HomeActivity.parseServiceList(homeActivity, json)
            4 -> HomeActivity.handleSessionResponse(homeActivity, json, "901")
            else -> {
                // member outstanding list
                val rb = RechargeActivity()
                try {
                    if(json.getInt("STCODE")==0){
                        // STMSG is an array for several members or one object for a single member.
                        // Any other type, such as a string, adds no rows but still opens the
                        // screen below.
                        val pstmsg = json.get("STMSG")
                        if(pstmsg is JSONArray){
                            val jsonMainArr = json.getJSONArray("STMSG")
                            val len = jsonMainArr.length()
                            for (i in 0 until len) {
                                val jsonChildObject = jsonMainArr.getJSONObject(i)
                                val memberInfo = MemberInfo()
                                // Each field is read as a required string. A missing key throws
                                // part-way through, and rows appended before that point stay in
                                // MemberStore.items.
                                val MEMBERID=jsonChildObject.getString("MEMBERID")
                                memberInfo.memberCode=jsonChildObject.getString("MEMBERCODE")
                                memberInfo.firmName=jsonChildObject.getString("FIRMNAME")
                                memberInfo.refill=jsonChildObject.getString("REFILL")
                                memberInfo.received=jsonChildObject.getString("RECEIVED")
                                memberInfo.debit=jsonChildObject.getString("DEBIT")
                                memberInfo.outstanding=jsonChildObject.getString("OUTSTANDING")
                                memberInfo.balance=jsonChildObject.getString("BALANCE")
                                // Each row is appended to the shared list; this method does not
                                // clear the list first.
                                MemberStore.items.add(memberInfo)
                            }
                        }
                        else if(pstmsg is JSONObject){
                            val jsonChildObject = json.getJSONObject("STMSG")
                            val memberInfo = MemberInfo()
                            val MEMBERID=jsonChildObject.getString("MEMBERID")
                            memberInfo.memberCode=jsonChildObject.getString("MEMBERCODE")
                            memberInfo.firmName=jsonChildObject.getString("FIRMNAME")
                            memberInfo.refill=jsonChildObject.getString("REFILL")
                            memberInfo.received=jsonChildObject.getString("RECEIVED")
                            memberInfo.debit=jsonChildObject.getString("DEBIT")
                            memberInfo.outstanding=jsonChildObject.getString("OUTSTANDING")
                            memberInfo.balance=jsonChildObject.getString("BALANCE")
                            MemberStore.items.add(memberInfo)
                        }
                        // TOTALOS is read only after the rows have been added, so a missing total
                        // throws with the list already filled.
                        val i = Intent(homeActivity, MemberOutstanding::class.java)
                        i.putExtra("TOTALOS",json.getString("TOTALOS"))
                        homeActivity.startActivity(i)
                        homeActivity.overridePendingTransition(
                            R.anim.slide_in,
                            R.anim.slide_out
                        )
                        // The home activity finishes right after MemberOutstanding starts, with
                        // the slide animations applied to the switch.
                        homeActivity.finish()
                    }
                    else{
                        val errmsg=json.getString("STMSG")
                        RechargeActivity.showErrorDialog(
                            homeActivity,
                            R.drawable.error_icon,
                            errmsg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception in this case shows the fixed "Invalid Response" text instead
                    // of the exception message.
                    RechargeActivity.showErrorDialog(
                        homeActivity,
                        R.drawable.error_icon,
                        "Invalid Response")
                }
            }
        }
    }
}
