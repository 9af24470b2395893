// The answers of the screens' service calls, merged into one callback and picked by kind: each kind reads the answer
// of the request that its screen sent (a SOAP answer as JSON, or the raw text of a networking-library post).
package androidx.emoji2.text

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Base64
import android.widget.AutoCompleteTextView
import android.widget.ImageView

import app.aeps.ui.AutoCompleteAdapter
import app.aeps.ui.MasterDataAdapter
import app.core.RechargeActivity
import app.model.MasterItem
import app.model.MemberRecord
import app.model.SimpleItem
import app.network.ResponseCallback

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.ActiveDormantReport
import com.seltafen.CashFreeActivity
import com.seltafen.CertificateDownload
import com.seltafen.ComplaintRegister
import com.seltafen.ComplaintStatusInpReport
import com.seltafen.DTH
import com.seltafen.DiscountLedger
import com.seltafen.DiscountMatrix
import com.seltafen.IPAeps
import com.seltafen.IP_Aeps2FA
import com.seltafen.R
import com.seltafen.RegistrationActivity
import com.squareup.picasso.Picasso

import looper.AppConfig

import org.json.JSONArray
import org.json.JSONObject

import java.io.File
import java.io.FileOutputStream

class n_2(@JvmField val owner: Any, @JvmField val kind: Int) : ResponseCallback, StringRequestListener {

    override fun onResponse(response: JSONObject) {
        when (kind) {
            // The answer of a request that only succeeds or fails: its message, as success or error
            3, 17, 22, 27 -> showResult(owner as Context, response)
            6 -> {
                val report = owner as ActiveDormantReport
                report.parseMemberList(response) { members ->
                    report.autoCompleteText.setAdapter(AutoCompleteAdapter(report, memberItems(members)))
                }
            }
            9 -> (owner as CashFreeActivity).handleResponse(response)
            10 -> {
                val activity = owner as RechargeActivity
                if (response.getInt("STCODE") == 0) {
                    CertificateDownload.savePdfToDownloads(activity, response.getString("STMSG"), "Agreement.pdf")
                } else {
                    RechargeActivity.showErrorDialog(activity, R.drawable.error, response.getString("STMSG"))
                }
            }
            11 -> {
                val register = owner as ComplaintRegister
                register.parseMemberList(response) { members ->
                    val items = memberItems(members)
                    register.memberList = ArrayList<Any>(items)
                    register.etMember.setAdapter(AutoCompleteAdapter(register, items))
                }
            }
            12 -> (owner as ComplaintStatusInpReport).handleComplaintResponse(response)
            13 -> saveServiceLogo(owner as DTH, response)
            15 -> {
                val ledger = owner as DiscountLedger
                ledger.parseMemberList(response) { members ->
                    val items = memberItems(members)
                    ledger.memberList = items
                    ledger.memberAdapter = AutoCompleteAdapter(ledger, items)
                    (ledger.binding.acMember as AutoCompleteTextView).setAdapter(ledger.memberAdapter)
                }
            }
            16 -> readPatterns(owner as DiscountMatrix, response)
            26 -> RegistrationActivity.handleSchemeList(owner as RegistrationActivity, response)
            else -> throw IllegalArgumentException("No answer reader of kind $kind")
        }
    }

    /**
     * The raw answers: 18 the IP AEPS OTP request and 19 the IP AEPS two-factor submit (JSON with Success or Error),
     * 20 the KYC upload (a SOAP envelope).
     */
    override fun onResponse(response: String) {
        when (kind) {
            18 -> {
                val aeps = owner as IPAeps
                aeps.dismissDialog()
                if (!response.contains("{")) {
                    RechargeActivity.showErrorDialog(aeps, R.drawable.error, response)
                    return
                }
                val answer = JSONObject(response)
                if (answer.has("Success") && answer.getString("Success") != "null") {
                    RechargeActivity.showErrorDialog(aeps, R.drawable.success, answer.getString("Success"))
                    aeps.setOtpLayoutVisible(true)
                } else if (answer.has("Error") && answer.getString("Error") != "null") {
                    RechargeActivity.showErrorDialog(aeps, R.drawable.error, answer.getString("Error"))
                }
            }
            // A passed daily authentication opens the IP AEPS screen, as the service list does once it is done
            19 -> {
                val twoFactor = owner as IP_Aeps2FA
                twoFactor.dismissDialog()
                if (!response.contains("{")) {
                    RechargeActivity.showErrorDialog(twoFactor, R.drawable.error, response)
                    return
                }
                val answer = JSONObject(response)
                if (answer.has("Success") && answer.getString("Success") != "null") {
                    RechargeActivity.showConfirmDialog(twoFactor, answer.getString("Success"), R.drawable.success) {
                        twoFactor.startActivity(Intent(twoFactor, IPAeps::class.java))
                        twoFactor.finish()
                    }
                } else if (answer.has("Error") && answer.getString("Error") != "null") {
                    RechargeActivity.showErrorDialog(twoFactor, R.drawable.error, answer.getString("Error"))
                } else {
                    RechargeActivity.showErrorDialog(twoFactor, R.drawable.error, response)
                }
            }
            20 -> {
                val activity = owner as RechargeActivity
                activity.dismissDialog()
                try {
                    val answer = JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1))
                        .getJSONObject("MRRESP")
                    showResult(activity, answer)
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(activity, R.drawable.error, e.message.toString())
                }
            }
            else -> throw IllegalArgumentException("No answer reader of kind $kind")
        }
    }

    override fun onError(error: ANError) {
        val activity = owner as RechargeActivity
        activity.dismissDialog()
        RechargeActivity.showErrorDialog(activity, R.drawable.error, "Anerror" + error.errorDetail)
    }

    companion object {
        private fun showResult(context: Context, response: JSONObject) {
            val message = response.getString("STMSG")
            if (response.getInt("STCODE") == 0) {
                RechargeActivity.showMessageDialog(context, R.drawable.success, message)
            } else {
                RechargeActivity.showErrorDialog(context, R.drawable.error, message)
            }
        }

        /** The members as the entries that the member search lists show (firm, code and mobile). */
        private fun memberItems(members: ArrayList<MemberRecord?>): ArrayList<SimpleItem> {
            val items = ArrayList<SimpleItem>()
            for (member in members) {
                if (member == null) continue
                val item = SimpleItem()
                item.firmName = member.firmName
                item.memberCode = member.memberCode
                item.mobileNo = member.mobileNo
                items.add(item)
            }
            return items
        }

        /** Writes the service's logo where DTH looks for it first (its folder, named after the service) and shows it. */
        private fun saveServiceLogo(dth: DTH, response: JSONObject) {
            if (response.getInt("STCODE") != 0) {
                RechargeActivity.showErrorDialog(dth, R.drawable.error, response.getString("STMSG"))
                return
            }
            val logo = Base64.decode(response.getJSONObject("STMSG").getString("LOGO"), Base64.DEFAULT)
            val root = if (dth.isExternalStorageMounted) Environment.getExternalStorageDirectory() else Environment.getDataDirectory()
            val folder = File(root.absoluteFile.toString() + "/" + AppConfig.appFolderName)
            folder.mkdirs()
            val file = File(folder, dth.intent.getStringExtra("serid") + ".jpg")
            FileOutputStream(file).use { it.write(logo) }
            Picasso.get().load(file).placeholder(R.drawable.toppoho).fit().error(R.drawable.toppoho)
                .into(dth.findViewById<ImageView>(R.id.logoView))
        }

        /** Keeps the discount patterns (id and name) for this login and lists them in the pattern spinner. */
        private fun readPatterns(matrix: DiscountMatrix, response: JSONObject) {
            if (response.getInt("STCODE") != 0) {
                RechargeActivity.showErrorDialog(matrix, R.drawable.error, response.getString("STMSG"))
                return
            }
            val patterns = ArrayList<MasterItem>()
            val message = response.get("STMSG")
            val rows = if (message is JSONArray) message else JSONArray().put(message)
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                val item = MasterItem()
                item.first = row.getString("PATTERNID")
                item.second = row.getString("PATTERNNAME")
                patterns.add(item)
            }
            val db = matrix.dbHelper2
            db.clearTable(db.patternListInfoTable)
            db.insertPatterns(db.patternListInfoTable, AppConfig.mobileNumber, patterns)
            matrix.patternList = patterns
            matrix.compspinner.adapter = MasterDataAdapter(matrix, ArrayList<Any?>(patterns), true)
        }
    }
}
