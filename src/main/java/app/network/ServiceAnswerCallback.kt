// The answers of the screens' service calls, merged into one callback and picked by kind: each kind reads the answer
// of the request that its screen sent (a SOAP answer as JSON, or the raw text of a networking-library post).
package app.network

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Base64
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import app.adapters.TextRowAdapter
import app.aeps.ui.AutoCompleteAdapter
import app.aeps.ui.FlightTripAdapter
import app.aeps.ui.BusyDialogHolder
import app.aeps.ui.MasterDataAdapter
import app.core.RechargeActivity
import app.data.TopupRecord
import app.hotel.rooms.ReportAdapter
import app.listeners.AepsReportEntry
import app.listeners.SelectionListener
import app.model.MasterItem
import app.model.MemberRecord
import app.model.SimpleItem
import app.receipt.ReceiptAdapter

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.ActiveDormantReport
import com.seltafen.AepsReportActivity
import com.seltafen.AepsSettelmentActivity
import com.seltafen.CashFreeActivity
import com.seltafen.CertificateDownload
import com.seltafen.ComplaintRegister
import com.seltafen.ComplaintStatusInpReport
import com.seltafen.DTH
import com.seltafen.DiscountLedger
import com.seltafen.DiscountMatrix
import com.seltafen.IPAeps
import com.seltafen.IP_Aeps2FA
import com.seltafen.OfferImageActivity
import com.seltafen.Postpaid
import com.seltafen.R
import com.seltafen.RegistrationActivity
import com.seltafen.TopupList
import com.seltafen.TopupRequest
import com.squareup.picasso.Picasso
import com.sybevo.NPPAddBeneficiary
import app.model.Beneficiary
import sendmoney.BeneficiaryStore

import looper.AppConfig
import model.BankInfo
import model.ServiceItem

import org.json.JSONArray
import org.json.JSONObject

import java.io.File
import java.io.FileOutputStream

class ServiceAnswerCallback(@JvmField val owner: Any, @JvmField val kind: Int) : ResponseCallback, StringRequestListener {

    override fun onResponse(response: JSONObject) {
        when (kind) {
            // The answer of a request that only succeeds or fails: its message, as success or error
            17, 22, 27 -> showResult(owner as Context, response)
            3 -> addedBeneficiary(owner as NPPAddBeneficiary, response)
            7 -> showAepsReport(owner as AepsReportActivity, response)
            8 -> readSettlementAccounts(owner as AepsSettelmentActivity, response)
            6 -> {
                val report = owner as ActiveDormantReport
                report.parseMemberList(response) { members ->
                    val adapter = FlightTripAdapter(report, ArrayList<Any>(members.filterNotNull()))
                    report.autoCompleteText.setAdapter(adapter)
                    report.autoCompleteText.onItemClickListener = SelectionListener(0, adapter, report)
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
            24 -> showOffers(owner as OfferImageActivity, response)
            25 -> showBillInfo(owner as Postpaid, response)
            26 -> RegistrationActivity.handleSchemeList(owner as RegistrationActivity, response)
            28 -> showTopups(owner as TopupList, response)
            29 -> savePaymentModes(owner as TopupRequest, response)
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
                    aeps.otpRefId = answer.optString("OTPRefID")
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
        /** STMSG as its rows: an array, or a single object as one row. */
        private fun rows(response: JSONObject): List<JSONObject> {
            val message = response.get("STMSG")
            val array = if (message is JSONArray) message else JSONArray().put(message)
            return (0 until array.length()).map { array.getJSONObject(it) }
        }

        private fun showResult(context: Context, response: JSONObject) {
            val message = response.getString("STMSG")
            if (response.getInt("STCODE") == 0) {
                RechargeActivity.showMessageDialog(context, R.drawable.success, message)
            } else {
                RechargeActivity.showErrorDialog(context, R.drawable.error, message)
            }
        }

        /**
         * 3: NPPAddBeneficiary's add (NPP_AddBeneficiary): the customer's beneficiaries, as the answer lists them, are kept
         * for the send-money list, and the screen goes back to it (as the OTP'd add of DialogBinding kind 5 does).
         */
        private fun addedBeneficiary(screen: NPPAddBeneficiary, response: JSONObject) {
            if (response.getInt("STCODE") != 0) {
                RechargeActivity.showErrorDialog(screen, R.drawable.error, response.getString("STMSG"))
                return
            }
            val found = response.get("STMSG")
            val rows = if (found is JSONArray) (0 until found.length()).map { found.getJSONObject(it) } else listOf(found as JSONObject)
            BeneficiaryStore.beneficiaryList = ArrayList<Any>(rows.map { row ->
                Beneficiary().apply {
                    recipientNo = row.getString("RNO")
                    recipientId = row.getString("RID")
                    name = row.getString("RNM")
                    mobile = row.getString("RMNO")
                    bankName = row.getString("RBNM")
                    ifsc = row.getString("RIFSC")
                    accountNo = row.getString("RACNO")
                    accountStatus = row.getInt("ASTATUS")
                    verifyStatus = row.getInt("VERIFY")
                }
            })
            screen.setResult(android.app.Activity.RESULT_OK)
            screen.finish()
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

        /**
         * The AEPS transactions of the period and status (CommonTrnReport): each row as the AEPS report lists it, read
         * as the sibling InstantPay AEPS report reads its rows, shown in the report list.
         */
        private fun showAepsReport(report: AepsReportActivity, response: JSONObject) {
            report.records.clear()
            if (response.getInt("STCODE") != 0) {
                report.recyclerView.visibility = View.GONE
                RechargeActivity.showErrorDialog(report, R.drawable.error, response.getString("STMSG"))
                return
            }
            for (row in rows(response)) {
                val entry = AepsReportEntry()
                entry.transactionNo = row.getString("TRNNO")
                entry.transactionDate = row.getString("TRNDATE")
                entry.customerMobile = row.getString("CMN")
                entry.rrn = row.getString("RRN")
                entry.bankName = row.getString("BKNM")
                entry.udf2 = row.getString("UDF2")
                entry.amount = row.getString("AMT")
                entry.udf4 = row.getString("UDF4")
                entry.discount = row.getString("DP")
                entry.debit = row.getString("DR")
                entry.statusText = row.getString("STATUSTEXT")
                report.records.add(entry)
            }
            report.recyclerView.visibility = View.VISIBLE
            report.recyclerView.layoutManager = LinearLayoutManager(report)
            report.recyclerView.itemAnimator = DefaultItemAnimator()
            report.recyclerView.adapter = ReportAdapter(report, report.records, report.statusFilter, 20)
        }

        /**
         * The member's own bank accounts that an AEPS settlement can be paid into (EKO_FSGetAccountList), read as the
         * self bank list reads them (AUTONO, BNM, ACNO): the bank spinner lists them after its prompt row, and picking
         * one gives the settlement its bank id and account number.
         */
        private fun readSettlementAccounts(settlement: AepsSettelmentActivity, response: JSONObject) {
            if (response.getInt("STCODE") != 0) {
                RechargeActivity.showErrorDialog(settlement, R.drawable.error, response.getString("STMSG"))
                return
            }
            val accounts = settlement.selectedRows
            accounts.clear()
            val prompt = BankInfo()
            prompt.name = "select"
            accounts.add(prompt)
            for (row in rows(response)) {
                val account = BankInfo()
                account.id = row.getString("AUTONO")
                account.name = row.getString("BNM")
                account.code = row.getString("ACNO")
                accounts.add(account)
            }
            settlement.bankSpinner!!.adapter = TextRowAdapter(settlement, accounts, 4)
        }

        /**
         * The offers that can be claimed (GetOfferBanner): each with its offer id, which its row shows and its claim
         * sends, and its banner's address.
         */
        private fun showOffers(offers: OfferImageActivity, response: JSONObject) {
            if (response.getInt("STCODE") != 0) {
                RechargeActivity.showErrorDialog(offers, R.drawable.error, response.getString("STMSG"))
                return
            }
            val items = ArrayList<Any>()
            for (row in rows(response)) {
                val offer = ServiceItem()
                offer.title = row.getString("OFFID")
                offer.imageUrl = row.getString("URL")
                items.add(offer)
            }
            offers.offerImages = items
            offers.recyclerView!!.layoutManager = LinearLayoutManager(offers)
            offers.recyclerView!!.adapter = ReceiptAdapter(offers, items, 2)
        }

        /** The postpaid bill of the number (GetPostpaidBillInfo), its lines F1 to F6 shown as the DTH info answer shows its own. */
        private fun showBillInfo(postpaid: Postpaid, response: JSONObject) {
            if (response.getInt("STCODE") != 0) {
                RechargeActivity.showErrorDialog(postpaid, R.drawable.error, response.getString("STMSG"))
                return
            }
            val bill = response.getJSONObject("STMSG")
            val lines = (1..6).joinToString("\n") { bill.getString("F$it") }
            RechargeActivity.showMessageDialog(postpaid, R.drawable.ic_alert_dialog, lines)
        }

        /**
         * The top-ups given to members in the period (GetTopupList), read as the top-up receive list reads its rows;
         * the list shows them with the reverse action that a top-up of this list has.
         */
        private fun showTopups(topups: TopupList, response: JSONObject) {
            topups.list.clear()
            if (response.getInt("STCODE") != 0) {
                topups.recyclerView.adapter = null
                RechargeActivity.showErrorDialog(topups, R.drawable.error, response.getString("STMSG"))
                return
            }
            for (row in rows(response)) {
                val record = TopupRecord()
                record.orderId = row.optString("ORDERID")
                record.title = row.optString("FIRMNAME")
                record.firm = row.optString("FIRMNAME") // the reversal's confirmation names the firm
                record.amount = row.optString("ORDERAMT")
                record.balance = row.optString("TOPUPAMT")
                record.dateTime = row.optString("ORDERDATE")
                record.createdOn = row.optString("UPDATEDATE")
                record.status = row.optString("STATUS")
                record.reference = row.optString("REFNO")
                record.remark = row.optString("REMARK")
                record.note = row.optString("PAYMENTMODE")
                topups.list.add(record)
            }
            topups.recyclerView.layoutManager = LinearLayoutManager(topups)
            topups.recyclerView.itemAnimator = DefaultItemAnimator()
            topups.recyclerView.adapter = BusyDialogHolder(topups, topups.list, topups.tag)
        }

        /**
         * The payment modes of a top-up request (GetPaymentMode), id and name as the bank list's BANKID and BANKNAME
         * are given: kept in the payment mode table, which the request screen then lists.
         */
        private fun savePaymentModes(request: TopupRequest, response: JSONObject) {
            if (response.getInt("STCODE") != 0) {
                RechargeActivity.showErrorDialog(request, R.drawable.error, response.getString("STMSG"))
                return
            }
            val db = request.dbHelper4
            db.clearTable(db.paymentModeTable)
            for (row in rows(response)) {
                db.insertPaymentMode(row.getInt("PAYMENTMODEID"), db.paymentModeTable, row.getString("PAYMENTMODE"))
            }
            request.loadBankList(false)
        }
    }
}
