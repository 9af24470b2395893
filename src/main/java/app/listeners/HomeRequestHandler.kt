/*
 * Handles two kinds of results for the home screen: a raw string reply with a network error
 * callback, and parsed JSON replies whose meaning is chosen by caseIndex. The string path cuts a
 * JSON object out of the body, opens its MRRESP block and parses the nested STMSG text. From the
 * Success field it then opens NBAeps, the onboarding screen through onboardingLauncher, or
 * NBAeps2FA. The JSON path hands off to HomeActivity helpers, fills the news strip, replaces the
 * stored state list in the local database, or opens NPHomePage for a result. Both string callbacks
 * dismiss the activity's progress dialog before doing anything else.
 */
package app.listeners

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.config.AppConfig
import app.core.WalletState
import app.core.RechargeActivity
import app.model.SpinnerItem
import app.network.ResponseCallback
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.HomeActivity
import com.seltafen.NobelAepsServices.NBAeps
import com.seltafen.NobelAepsServices.NBAeps2FA
import com.seltafen.NobelAepsServices.NBOnboardingActivity
import com.seltafen.R
import com.nornenix.NPHomePage
import org.json.JSONArray
import org.json.JSONObject

/**
 * Handles string requests and JSON responses for HomeActivity; caseIndex selects which
 * response is expected.
 */
class HomeRequestHandler(
    val homeActivity: HomeActivity,
    val caseIndex: Int,
) : StringRequestListener, ResponseCallback {
    override fun onResponse(response: String) {
        // The dialog is dismissed first so the progress indicator closes on every outcome,
        // including the empty-body branch at the bottom.
        homeActivity.dismissDialog()
        if(response.isNotEmpty()) {
            try {
                // The body may carry text around the JSON, so the object is taken from the first
                // "{" through the last "}"; for "xx{...}yy" indexStart is 2 and indexStop is one
                // past the final brace. With no brace, indexOf gives -1, substring throws, and the
                // catch below shows the exception message.
                val indexStart: Int = response.indexOf("{")
                val indexStop: Int = response.lastIndexOf("}")+1
                val jsonString: String = response.substring(indexStart, indexStop)
                val jsonMain = JSONObject(jsonString)
                val mrrespjsonObj: JSONObject = jsonMain.getJSONObject("MRRESP")
                // Outer STCODE 0 means the request was accepted; STMSG then holds a second JSON
                // document as a string, which is parsed again on the next lines.
                if (mrrespjsonObj.getInt("STCODE")==0){
                    val mainStMsg: String = mrrespjsonObj.getString("STMSG")
                    val STMsg: JSONObject = JSONObject(mainStMsg)
                    if(STMsg.has("Success")){
                        val result: String =STMsg.getString("Success").toString()
                        var s: String = result
                        // The trim removes every character at or below a space, so surrounding
                        // whitespace or control characters cannot break the "null" comparison or
                        // the "##" split below.
                        s = s.trim { it <= ' ' }

                        // The literal text "null" in Success means failure, and the message is
                        // taken from the Error key of the same inner object.
                        if(s=="null"){
                            val errMsg: String = STMsg.optString("Error", null)
                            RechargeActivity.showErrorDialog(
                                homeActivity,
                                R.drawable.error_icon,
                                errMsg
                            )
                        }
                        else{
                            // A Success value with no "##" separator is passed unchanged to NBAeps
                            // as its data extra.
                            if(!s.contains("##")){
                                val i = Intent(homeActivity, NBAeps::class.java)
                                i.putExtra("isAEPS", true)
                                i.putExtra("data", s.toString())
                                homeActivity.startActivity(i)
                            }
                            else{
                                // A separated value is read by position: index 1 is the EWADH
                                // source and index 2 the agent status. For example, "a##123~x##1"
                                // splits into ["a", "123~x", "1"], so the status is "1" and EWADH
                                // becomes "123".
                                val srarray = s.split("##")
                                // With fewer than three parts there is no agent status, so the
                                // outer STMSG text, which is the raw inner JSON string, is shown
                                // as the error.
                                if(srarray.size>2){

                                    if(srarray[2] == "1"){
                                        //open a acivity to enter EKYC data
                                        val strEWADH:String= srarray[1]
                                        var Ekyc_Adhar=""
                                        // Only the text before the first "~" is kept; a value with
                                        // no "~" is used whole.
                                        if(strEWADH.contains("~")){
                                            val srEWADH = strEWADH.split("~")
                                            Ekyc_Adhar=srEWADH[0]
                                        }
                                        else Ekyc_Adhar=strEWADH
                                        try {
                                            // Only EWADH is forwarded; the other parts of the
                                            // split string are not sent to the onboarding screen.
                                            val nativeJson = JSONObject()
                                            nativeJson.put("EWADH", Ekyc_Adhar)
                                            val intent =
                                                Intent(
                                                    homeActivity,
                                                    NBOnboardingActivity::class.java
                                                )
                                            intent.putExtra(
                                                "data",
                                                nativeJson.toString()
                                            )
                                            intent.putExtra("type", 1)
                                            intent.putExtra("isEKYC", true)
                                            // Unlike the other branches, this one starts through
                                            // homeActivity.onboardingLauncher instead of
                                            // startActivity, so the outcome comes back through
                                            // that launcher.
                                            homeActivity.onboardingLauncher.launch(intent)
                                        } catch (e: Exception) {
                                            RechargeActivity.showErrorDialog(
                                                homeActivity,
                                                R.drawable.error_icon,
                                                "" + e.message
                                            )
                                        }
                                    }
                                    else if(srarray[2] == "2"){ //AGENTSTATUS==2
                                        // Status 2 sends the whole trimmed Success string,
                                        // separators included, to NBAeps2FA with an empty AANO,
                                        // isCashDepo false and type 1.
                                        val i = Intent(homeActivity, NBAeps2FA::class.java)
                                        i.putExtra("isAEPS", true)
                                        i.putExtra("isCashDepo", false)
                                        i.putExtra("AANO", "")
                                        i.putExtra("type", 1)
                                        i.putExtra(
                                            "data",
                                            s.toString()
                                        )
                                        homeActivity.startActivity(i)
                                    }
                                    else {
                                        // Any status other than "1" or "2", for example "0" or
                                        // "3", is rejected locally with a fixed message.
                                        RechargeActivity.showErrorDialog(
                                            homeActivity,
                                            R.drawable.error_icon,
                                            "App : Invalid Agent Status"
                                        )
                                    }
                                }
                                else{
                                    // This error is the outer STMSG, not the inner Error key.
                                    val errMsg: String = mrrespjsonObj.getString("STMSG")
                                    RechargeActivity.showErrorDialog(
                                        homeActivity,
                                        R.drawable.error_icon,
                                        errMsg
                                    )
                                }
                            }
                        }
                    }
                    else{
                        if(STMsg.has("Error")){
                            val mstr = STMsg.getString("Error")
                            // An Error holding the text "null" shows no dialog, so the screen
                            // stays as it is.
                            if (mstr!="null"){
                                var errMsg = STMsg.getString("Error")
                                RechargeActivity.showErrorDialog(
                                    homeActivity,
                                    R.drawable.error_icon,
                                    errMsg
                                )
                            }
                        }
                        else {
                            // An inner object with neither a Success nor an Error key reaches this
                            // branch.
                            RechargeActivity.showErrorDialog(
                                homeActivity,
                                R.drawable.error_icon,
                                "Invalid Response Received"
                            )
                        }
                    }
                }
                else  {
                    // A non-zero outer STCODE means STMSG is shown as plain text and is not parsed
                    // as JSON.
                    val errMsg: String = mrrespjsonObj.getString("STMSG")
                    RechargeActivity.showErrorDialog(
                        homeActivity,
                        R.drawable.error_icon,
                        errMsg
                    )
                }
            } catch (e: Exception) {
                // Any failure in the chain above ends here and shows the raw exception message.
                // This includes a missing MRRESP, an STMSG that is not JSON, or a missing key.
                e.printStackTrace()
                RechargeActivity.showErrorDialog(
                    homeActivity,
                    R.drawable.error_icon,
                    "" + e.message
                )
            }
        } else {
            RechargeActivity.showErrorDialog(
                homeActivity,
                R.drawable.error_icon,
                "Empty Response"
            )
        }
    }

    /**
     * A non-zero errorCode means a server response arrived, so its code, body and detail are
     * logged; otherwise only the detail is logged. In both cases the user sees the generic
     * kyc_err_msg text, not the server's wording.
     */
    override fun onError(anError: ANError) {
        val TAG = homeActivity.logTag
        if (anError.errorCode != 0) {
            // received error from server
            Log.d(TAG,
                "" + anError.errorCode + "-" + anError.errorBody + "-" + anError.errorDetail)
        } else {
            Log.d(TAG, anError.errorDetail)
        }
        // The dialog is dismissed after logging and before the error dialog, matching the string
        // success path.
        homeActivity.dismissDialog()

        val errMsg: String = homeActivity.getString(R.string.kyc_err_msg)
        RechargeActivity.showErrorDialog(
            homeActivity,
            R.drawable.error_icon,
            errMsg
        )
    }

    override fun onResponse(json: JSONObject) {
        when (caseIndex) {
            // Case 1 delegates to HomeActivity.handleSessionResponse with the tag "6.1"; the
            // handling of that tag happens there.
            1 -> HomeActivity.handleSessionResponse(homeActivity, json, "6.1")
            2 -> {
                // The parsed news text fills tvNews, and the strip is hidden when the text is
                // empty, so an empty feed takes no space.
                val str_news = homeActivity.parseNewsResponse(json)
                (homeActivity.binding.tvNews as TextView).setText(str_news)
                if (str_news.isEmpty()) {
                    homeActivity.ll_news.visibility = View.GONE
                } else {
                    homeActivity.ll_news.visibility = View.VISIBLE
                }
            }
            3 -> {
                //StateResponse
                try {
                    val STCODE = json.getInt("STCODE")
                    val STMSG: String
                    if (STCODE == 0) {
                        val mainArrayListSpinner: ArrayList<SpinnerItem> = ArrayList()
                        // STMSG may be an array of states or a single object when there is only
                        // one. Both shapes become SpinnerItem entries built from STID and STNM.
                        val pstmsg = json["STMSG"]
                        if (pstmsg is JSONArray) {
                            val jsonMainArr = json.getJSONArray("STMSG")
                            val len = jsonMainArr.length()
                            for (i in 0 until len) {
                                val jsonChildObject = jsonMainArr.getJSONObject(i)
                                val item = SpinnerItem()
                                item.id = jsonChildObject.getInt("STID")
                                item.name = jsonChildObject.getString("STNM")
                                mainArrayListSpinner.add(item)
                            }
                        } else {
                            val jsonChildObject = json.getJSONObject("STMSG")
                            val item = SpinnerItem()
                            item.id = jsonChildObject.getInt("STID")
                            item.name = jsonChildObject.getString("STNM")
                            mainArrayListSpinner.add(item)
                        }
                        // The table is cleared before the insert, so stored states are replaced,
                        // not merged. If parsing threw earlier, the clear never runs and the
                        // previous rows stay.
                        val tableName = homeActivity.database.stateInfoTable
                        homeActivity.database.clearTable(tableName)
                        homeActivity.database.insertStates(
                            tableName,
                            mainArrayListSpinner
                        )
                    } else {
                        STMSG = json.getString("STMSG")
                        RechargeActivity.showErrorDialog(
                            homeActivity,
                            R.drawable.error_icon,
                            STMSG
                        )
                        // A rejected state request shows both the server's STMSG in a dialog and a
                        // toast with logTag plus AppConfig.defaultMessage.
                        Toast.makeText(
                            homeActivity,
                            homeActivity.logTag + " " + AppConfig.defaultMessage,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(
                        homeActivity,
                        R.drawable.error_icon,
                        "" + e.message
                    )
                }
            }
            else -> {
                // NovityPay session: open its home page for service type 101
                val ra = RechargeActivity()
                try
                {
                    // On STCODE 0, SESSIONID and ACCESSKEY are stored on homeActivity, where later
                    // code can reuse them. Each getString throws on a missing key, which sends
                    // control to the catch below.
                    val STCODE = json.getInt("STCODE")
                    if(STCODE==0){
                        val STMSG = json.getString("STMSG")
                        homeActivity.sessionId = json.getString("SESSIONID")
                        homeActivity.accessKey  = json.getString("ACCESSKEY")
                        val ACCESSTO  = json.getString("ACCESSTO")
                        if(homeActivity.sessionId!=null &&
                            homeActivity.accessKey!=null && ACCESSTO!=null){
                            // NPHomePage receives both keys, the app name, the location values
                            // from AppConfig, a base URL and colour, service type "101" and
                            // ATstatus true.
                            val i = Intent(homeActivity, NPHomePage::class.java);
                            i.putExtra("sesionkey", homeActivity.sessionId);
                            i.putExtra("app_name", homeActivity.resources.getString(R.string.app_name));
                            i.putExtra("accesskey", homeActivity.accessKey);
                            i.putExtra("Latitude", AppConfig.latitude);
                            i.putExtra("Longitude", AppConfig.longitude);
                            i.putExtra("Accuracy", AppConfig.accuracy);
                            i.putExtra("URL", "https://api.novitypay.com/NPWAPI/");
                            i.putExtra("Colour", "#3E4095");
                            i.putExtra("Sertype", "101");
                            i.putExtra("ATstatus",true)
                            // The screen is started for a result with
                            // WalletState.novityRequestCode, so its reply can be told apart in
                            // onActivityResult.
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
                        // A non-zero STCODE shows STMSG as it is.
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
                        "" + e.message
                    )
                }
            }
        }
    }
}
