// The answers of the screens' service calls, merged into one callback and picked by kind: each kind reads the answer
// of the request that its screen sent (a SOAP answer as JSON, or the raw text of a networking-library post).
package app.listeners

import android.content.Context
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.aeps.ui.BusyDialogHolder
import app.aeps.ui.FlightTripAdapter
import app.core.DrawerItemClickListener
import app.core.RechargeActivity
import app.data.TopupRecord
import app.dispatch.FlowCollector
import app.flight.ui.BookingAdapter
import app.flight.ui.FlightBooking
import app.flight.ui.FlightInfoAdapter
import app.flight.ui.TaxBreakupEntry
import app.hotel.rooms.BankAdapter
import app.network.ResponseCallback
import app.receipt.ReceiptAdapter
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.pelrezo.PSSendMoney
import com.seltafen.Adapter.SelfBankMaster
import com.seltafen.NobelAepsServices.NBAeps
import com.seltafen.NobelAepsServices.NBOnboardingActivity
import com.seltafen.Postpaid
import com.seltafen.R
import com.seltafen.SelfBank
import com.seltafen.TopupReciveList
import com.seltafen.TurnoverReport
import com.seltafen.VoucherEntry
import com.seltafen.flightbooking.Flight_Bookreport
import com.seltafen.flightbooking.Flight_InterPassengerInfo
import com.seltafen.models.AepsBank
import com.squareup.picasso.Picasso
import looper.AppConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset

class ResponseHandler(@JvmField val target: Any, @JvmField val kind: Int) : ResponseCallback, StringRequestListener {

    /** The settlement screen's binding (AepsSettelmentActivity): its scroll root and its bank spinner; it reads no answers. */
    constructor(root: ScrollView, bank: Spinner) : this(bank, 8)

    /** The SOAP answers, already read out of their envelope. */
    override fun onResponse(response: JSONObject) {
        try {
            readAnswer(response)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /** The SOAP answers, kind by kind. */
    private fun readAnswer(response: JSONObject) {
        when (kind) {
            0 -> saveServiceLogo(target as Postpaid, response)
            // The member's onboarding state sent after a PS Aadhaar Pay (1) or USL AEPS (7) onboarding
            1, 7 -> {
                val context = target as Context
                if (response.getInt("STCODE") == 0) {
                    Toast.makeText(context, response.getString("STMSG"), Toast.LENGTH_LONG).show()
                } else {
                    RechargeActivity.showErrorDialog(context, R.drawable.error, response.getString("STMSG"))
                }
            }
            2 -> {
                val activity = target as SelfBank
                if (response.getInt("STCODE") != 0) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.error, response.getString("STMSG"))
                    return
                }
                val banks = ArrayList<Any?>()
                for (row in rows(response.get("STMSG"))) {
                    val bank = AepsBank()
                    bank.bankId = row.getLong("BANKID")
                    bank.bankName = row.getString("BANKNAME")
                    banks.add(bank)
                }
                activity.list = ArrayList<Any>(banks.filterNotNull())
                activity.memberAdapter = BankAdapter(activity, banks, 3)
                activity.binding.BankName.setAdapter(activity.memberAdapter)
            }
            3 -> {
                val activity = target as TopupReciveList
                activity.list.clear()
                if (response.getInt("STCODE") != 0) {
                    activity.recyclerView.adapter = null
                    RechargeActivity.showErrorDialog(activity, R.drawable.error, response.getString("STMSG"))
                    return
                }
                for (row in rows(response.get("STMSG"))) {
                    val record = TopupRecord()
                    record.orderId = row.optString("ORDERID")
                    record.title = row.optString("FIRMNAME")
                    record.firm = row.optString("FIRMNAME")
                    record.amount = row.optString("ORDERAMT")
                    record.balance = row.optString("TOPUPAMT")
                    record.dateTime = row.optString("ORDERDATE")
                    record.createdOn = row.optString("UPDATEDATE")
                    record.status = row.optString("STATUS")
                    record.reference = row.optString("REFNO")
                    record.remark = row.optString("REMARK")
                    record.note = row.optString("PAYMENTMODE")
                    activity.list.add(record)
                }
                activity.recyclerView.layoutManager = LinearLayoutManager(activity)
                activity.recyclerView.itemAnimator = DefaultItemAnimator()
                activity.recyclerView.adapter = BusyDialogHolder(activity, activity.list, "TopupReciveList")
            }
            6 -> {
                val report = target as TurnoverReport
                report.parseMemberList(response) { members ->
                    report.items.clear()
                    report.items.addAll(members.filterNotNull())
                    report.adapter = FlightTripAdapter(report, report.items)
                    report.serviceSelector.setAdapter(report.adapter)
                    report.serviceSelector.onItemClickListener = DrawerItemClickListener(report, 15)
                }
            }
            // The outstanding of the member that the voucher is for
            9 -> {
                val activity = target as VoucherEntry
                if (response.getInt("STCODE") == 0) {
                    val member = response.optJSONObject("STMSG")
                    val message = if (member == null) response.getString("STMSG")
                    else member.optString("FIRMNAME") + " (" + member.optString("MEMBERCODE") + ")\nOutstanding : " +
                            member.optString("OUTSTANDING") + "\nBalance : " + member.optString("BALANCE")
                    RechargeActivity.showMessageDialog(activity, R.drawable.success, message)
                    activity.isBeneficiaryLoaded = true
                } else {
                    RechargeActivity.showErrorDialog(activity, R.drawable.error, response.getString("STMSG"))
                }
            }
            // Answers that only succeed or fail: the offer claim (10), adding a self bank (12), sending the customer's
            // OTP again (16), the shop order's status (17) and buying a product (18)
            10 -> showResult((target as ReceiptAdapter).context, response)
            12 -> showResult(target as SelfBankMaster, response)
            16 -> showResult(target as PSSendMoney, response)
            17, 18 -> showResult(target as Context, response)
            19 -> showBookings(target as Flight_Bookreport, response)
            else -> throw IllegalArgumentException("No answer reader of kind $kind")
        }
    }

    /** The raw answers of the networking-library posts: SOAP envelopes that hold an MRRESP object. */
    override fun onResponse(response: String) {
        val activity = target as RechargeActivity
        activity.dismissDialog()
        val answer: JSONObject
        try {
            answer = JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)).getJSONObject("MRRESP")
        } catch (e: Exception) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(activity, R.drawable.error, response)
            return
        }
        if (answer.getInt("STCODE") != 0) {
            RechargeActivity.showErrorDialog(activity, R.drawable.error, answer.getString("STMSG"))
            return
        }
        try {
            readPostAnswer(answer)
        } catch (e: JSONException) {
            e.printStackTrace()
            RechargeActivity.showErrorDialog(activity, R.drawable.error, e.message.toString())
        }
    }

    /** The MRRESP answers of the networking-library posts, once their STCODE is 0. */
    private fun readPostAnswer(answer: JSONObject) {
        when (kind) {
            13 -> {
                val aeps = target as NBAeps
                aeps.bankList.clear()
                for (row in rows(answer.get("STMSG"))) {
                    val bank = AepsBank()
                    bank.bankId = row.getLong("BANKID")
                    bank.bankName = row.getString("BANKNAME")
                    aeps.bankList.add(bank)
                }
                @Suppress("UNCHECKED_CAST")
                aeps.requestHelper = BankAdapter(aeps, aeps.bankList as ArrayList<Any?>, 3)
                aeps.bankNameInput.setAdapter(aeps.requestHelper)
            }
            // The member's own bank accounts: the account picker fills the IFSC (name) and account number (code)
            14 -> {
                val onboarding = target as NBOnboardingActivity
                onboarding.stateItems.clear()
                val labels = ArrayList<String>()
                for (row in rows(answer.get("STMSG"))) {
                    val account = DetailItem()
                    account.name = row.getString("IFSC")
                    account.code = row.getString("ACNO")
                    onboarding.stateItems.add(account)
                    labels.add(row.optString("BNM") + " - " + row.getString("ACNO"))
                }
                val adapter = ArrayAdapter(onboarding, android.R.layout.simple_spinner_item, labels)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                onboarding.districtSpinner.adapter = adapter
            }
            20 -> showReturnFare(target as Flight_InterPassengerInfo, answer.getJSONObject("STMSG"))
            else -> throw IllegalArgumentException("No answer reader of kind $kind")
        }
    }

    override fun onError(error: ANError) {
        val activity = target as RechargeActivity
        activity.dismissDialog()
        if (error.errorCode != 0) {
            Log.d("ResponseHandler", error.errorCode.toString() + "-" + error.errorBody + "-" + error.errorDetail)
        }
        RechargeActivity.showErrorDialog(activity, R.drawable.error, "Anerror" + error.errorDetail)
    }

    companion object {
        /** STMSG as its rows: an array, or a single object as one row. */
        private fun rows(message: Any): List<JSONObject> {
            val array = when (message) {
                is JSONArray -> message
                is JSONObject -> JSONArray().put(message)
                else -> {
                    val text = message.toString().trim()
                    if (text.startsWith("[")) JSONArray(text) else JSONArray().put(JSONObject(text))
                }
            }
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

        /** Writes the operator's logo where Postpaid looks for it (the image folder, named after the service) and shows it. */
        private fun saveServiceLogo(postpaid: Postpaid, response: JSONObject) {
            if (response.getInt("STCODE") != 0) {
                RechargeActivity.showErrorDialog(postpaid, R.drawable.error, response.getString("STMSG"))
                return
            }
            val logo = Base64.decode(response.getJSONObject("STMSG").getString("LOGO"), Base64.DEFAULT)
            val root = if (postpaid.isExternalStorageMounted) Environment.getExternalStorageDirectory() else Environment.getDataDirectory()
            val file = File(root.absoluteFile.toString() + "/" + AppConfig.imageFolder + "/" + postpaid.serviceId + ".jpg")
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { it.write(logo) }
            Picasso.get().load(file).fit().placeholder(R.drawable.loading).error(R.drawable.loading)
                .into(postpaid.binding.logoView)
        }

        /** The flight bookings of the chosen dates and status, with their passengers, listed on the report screen. */
        private fun showBookings(report: Flight_Bookreport, response: JSONObject) {
            if (response.getInt("STCODE") != 0) {
                RechargeActivity.showErrorDialog(report, R.drawable.error, response.getString("STMSG"))
                return
            }
            val bookings = ArrayList<FlightBooking>()
            for (row in rows(response.get("STMSG"))) {
                val booking = FlightBooking()
                booking.bookId = row.getString("BOOKID")
                booking.pnrNo = row.getString("PNRNO")
                booking.journeyDate = row.getString("JRNDATE")
                booking.transactionDate = row.getString("TRNDATE")
                booking.origin = row.getString("ORIGIN")
                booking.destination = row.getString("DESTINATION")
                booking.totalOrgFare = row.getInt("TOTALORGFARE")
                booking.status = row.getString("STATUS")
                if (row.has("PSGDTL")) {
                    booking.passengerDetails = JSONArray(rows(row.get("PSGDTL")))
                }
                bookings.add(booking)
            }
            val list = report.binding.reportList
            list.layoutManager = LinearLayoutManager(report)
            list.itemAnimator = DefaultItemAnimator()
            list.adapter = BookingAdapter(report, bookings)
        }

        /** The fare of an onward and return trip: both quotes' base fares and taxes per passenger, and their fare rules. */
        private fun showReturnFare(info: Flight_InterPassengerInfo, message: JSONObject) {
            val taxes = info.passengerList!!
            taxes.clear()
            val onward = fare(decode(message.getString("ONWARDFAREQOTE")))
            val back = fare(decode(message.getString("RETURNFAREQOTE")))
            info.onwardFareQuote = onward.quote
            info.returnFareQuote = back.quote
            for (part in listOf(onward, back)) {
                for (i in 0 until part.breakup.length()) {
                    val tax = part.breakup.getJSONObject(i)
                    val same = taxes.firstOrNull { it.key == tax.getString("key") }
                    if (same == null) {
                        val entry = TaxBreakupEntry()
                        entry.key = tax.getString("key")
                        entry.value = tax.getString("value")
                        taxes.add(entry)
                    } else {
                        same.value = (same.value.toDouble() + tax.getDouble("value")).toString()
                    }
                }
            }
            val baseFare = onward.baseFare + back.baseFare
            val rupee = info.resources.getString(R.string.rupeeHTML) + ". "
            val adults = Integer.parseInt(FlowCollector.adultCount())
            val children = Integer.parseInt(FlowCollector.childCount())
            val infants = Integer.parseInt(FlowCollector.infantCount())
            info.txtAdault.text = FlowCollector.adultCount() + "Adult(s)"
            info.txtAdaultvalue.text = rupee + adults * baseFare
            if (children > 0) {
                info.txtChild.text = FlowCollector.childCount() + "Child(s)"
                info.txtChildvalue.text = rupee + children * baseFare
            }
            if (infants > 0) {
                info.txtInfants.text = FlowCollector.infantCount() + "Infants(s)"
                info.txtInfantsvalue.text = rupee + infants * baseFare
            }
            val totalBase = (adults + children + infants) * baseFare
            val totalTax = (onward.tax + back.tax).toInt()
            info.txtTotal.text = "Total Base Fare"
            info.txtTotalamunt.text = rupee + totalBase
            info.departureCity = decode(message.getString("ONWARDFARERULE"))
            info.returnFareRule = decode(message.getString("RETURNFARERULE"))
            for (rule in listOf(info.departureCity!!, info.returnFareRule)) {
                val ruleResponse = JSONObject(rule.substring(rule.indexOf("{"), rule.lastIndexOf("}") + 1)).optJSONObject("Response")
                if (ruleResponse != null && ruleResponse.has("FareRules")) {
                    info.fareRuleDetail = ruleResponse.getJSONArray("FareRules").getJSONObject(0).getString("FareRuleDetail")
                }
            }
            info.txtLayout.layoutManager = LinearLayoutManager(info)
            info.txtLayout.itemAnimator = DefaultItemAnimator()
            info.txtLayout.adapter = FlightInfoAdapter(taxes)
            info.txtTotaltax.text = rupee + totalTax
            info.txtGrandtotal.text = rupee + (totalBase + totalTax)
        }

        private fun decode(base64: String): String = String(Base64.decode(base64, Base64.DEFAULT), Charset.forName("UTF-8"))

        /** One fare quote: its text, base fare, tax breakup and the taxes with the other charges. */
        private class Fare(val quote: String, val baseFare: Int, val breakup: JSONArray, val tax: Double)

        private fun fare(quote: String): Fare {
            val results = JSONObject(quote.substring(quote.indexOf("{"), quote.lastIndexOf("}") + 1))
                .optJSONObject("Response")?.optJSONObject("Results")
                ?: return Fare(quote, 0, JSONArray(), 0.0)
            val fare = results.getJSONObject("Fare")
            val breakup = fare.getJSONArray("TaxBreakup")
            var tax = fare.getInt("OtherCharges").toDouble()
            for (i in 0 until breakup.length()) {
                tax += breakup.getJSONObject(i).getDouble("value")
            }
            return Fare(quote, fare.getInt("BaseFare"), breakup, tax)
        }
    }
}
