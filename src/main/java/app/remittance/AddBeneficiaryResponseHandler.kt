/*
 * Processes JSON replies for the add-beneficiary screen, and the action code chosen at
 * construction picks the bank list path (0) or the beneficiary path (any other code). Both paths
 * read STCODE and STMSG. STCODE 0 means success, and any other value shows STMSG in an error
 * dialog. Both paths also accept STMSG as either a JSONArray of records or a single JSONObject.
 * The bank path refills the screen's bankList, rewrites the bank table through databaseHelper and
 * insertBanks, and attaches a fresh BankAdapter to select_bank. The other path refills the shared
 * BeneficiaryCache.beneficiaryList and then finishes the screen with a result code.
 */
package app.remittance

import com.seltafen.R

import android.app.Activity.RESULT_OK
import app.core.RechargeActivity
import app.hotel.rooms.BankAdapter
import app.models.Beneficiary
import models.PsBeneficiaryItem
import app.network.ResponseCallback
import com.pelrezo.PSAddBeneficiary
import org.json.JSONArray
import org.json.JSONObject

/**
 * The screen is held both as the dialog context and as the owner of bankList, databaseHelper,
 * bankAdapter and the activity result.
 */
class AddBeneficiaryResponseHandler(
    val beneficiary: PSAddBeneficiary,
    val action: Int
) : ResponseCallback {
    // action 0 handles the bank list response, any other value the add-beneficiary response
    override fun onResponse(json: JSONObject) {
        when (action) {
            0 -> {
                var databaseHelper = beneficiary.databaseHelper

                try {
                    // getInt throws if STCODE is missing or not numeric, and the catch below then
                    // shows the exception message. Integer.valueOf only boxes the value, and toInt
                    // unboxes it again.
                    val stCode = Integer.valueOf(json.getInt("STCODE"))!!.toInt()
                    val stMsg = json.getString("STMSG")
                    if (stCode == 0) {

                        val obj = json.get("STMSG")
                        // bankList is dereferenced with !!, so the screen must have created it
                        // before this reply arrives; otherwise this throws and the catch reports
                        // it. Clearing first means the list holds only this reply's banks.
                        if (beneficiary.bankList!!.size > 0) {
                            beneficiary.bankList!!.clear()
                        }
                        // Every bank record must carry BANKID, BANKNAME, MASTERIFSC and ACCVERIFY.
                        // If a key is missing, getString throws after the earlier records were
                        // already added, and the whole reply is then reported as an error.
                        if (obj is JSONArray) {
                            val array = json.getJSONArray("STMSG")
                            val length = array.length()
                            for (i in 0 until length) {
                                val item = array.getJSONObject(i)
                                val psBeneficiaryItem = PsBeneficiaryItem()
                                psBeneficiaryItem.bankId = item.getString("BANKID")
                                psBeneficiaryItem.bankName = item.getString("BANKNAME")
                                psBeneficiaryItem.ifsc = item.getString("MASTERIFSC")
                                psBeneficiaryItem.accVer = item.getString("ACCVERIFY")

                                beneficiary.bankList!!.add(psBeneficiaryItem)

                            }
                        } else {
                            // Any STMSG that is not a JSONArray is read here as a single object.
                            // getJSONObject throws if it is neither, for example a plain string.
                            val item = json.getJSONObject("STMSG")
                            val psBeneficiaryItem = PsBeneficiaryItem()
                            psBeneficiaryItem.bankId = item.getString("BANKID")
                            psBeneficiaryItem.bankName = item.getString("BANKNAME")
                            psBeneficiaryItem.ifsc = item.getString("MASTERIFSC")
                            psBeneficiaryItem.accVer = item.getString("ACCVERIFY")

                            beneficiary.bankList!!.add(psBeneficiaryItem)
                        }

                        // Before inserting data
                        val table: String = databaseHelper.psBankTable
                        // The where clause "1" matches every row, so the table is emptied and then
                        // refilled rather than appended to. The delete is skipped when the table
                        // does not exist yet.
                        if (databaseHelper.tableExists(table)) {
                            val sqLiteDatabase = databaseHelper.writableDatabase
                            sqLiteDatabase.delete(table, "1", null)
                        }

                        val TABLE = databaseHelper.psBankTable

                        // now inserting Banks data
                        val accountBanks = beneficiary.bankList!!
                        // insertBanks receives the same list instance that the adapter below
                        // displays, so the stored banks and the shown banks come from one source.
                        beneficiary.insertBanks(TABLE, accountBanks)

                        // The cast to ArrayList<Any?> succeeds only if bankList really is an
                        // ArrayList. The value 5 is passed to BankAdapter unchanged.
                        beneficiary.bankAdapter = BankAdapter(beneficiary, accountBanks as ArrayList<Any?>, 5)
                        beneficiary.select_bank.setAdapter(beneficiary.bankAdapter)


                    } else {
                        RechargeActivity.showErrorDialog(
                            beneficiary,
                            R.drawable.ic_saf_failure,
                            stMsg
                        )
                    }
                } catch (e: Exception) {
                    // Parsing, database and adapter failures all end here. If e.message is null,
                    // the dialog shows the text "null".
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(
                        beneficiary,
                        R.drawable.ic_saf_failure,
                        e.message.toString()
                    )
                }
            }
            else -> {
                try {
                    val stCode = Integer.valueOf(json.getInt("STCODE"))!!.toInt()
                    val stMsg = json.getString("STMSG")
                    if (stCode == 0) {
                        val obj = json.get("STMSG")
                        // The shared list is cleared only if it exists. When it is null, the ?.add
                        // calls below do nothing and the screen finishes with result 0 even though
                        // STCODE was 0.
                        if (BeneficiaryCache.beneficiaryList != null) {
                            BeneficiaryCache.beneficiaryList!!.clear()
                        }
                        // Each record needs the string keys RNO, RID, RNM, RBNM, RIFSC and RACNO
                        // and the integer keys ASTATUS and VERIFY. A missing key throws and leaves
                        // the cache holding only the records added so far.
                        if (obj is JSONArray) {
                            val array = json.getJSONArray("STMSG")
                            val count = array.length()
                            for (count in 0 until count) {
                                val jsonObject = array.getJSONObject(count)
                                // Inside this block the local name beneficiary shadows the screen
                                // property, so the value added to the cache is the new record, not
                                // the activity.
                                val beneficiary = Beneficiary().apply {
                                    this.setRecipientNo(jsonObject.getString("RNO"))
                                    this.setRecipientId(jsonObject.getString("RID"))
                                    this.setRecipientName(jsonObject.getString("RNM"))
                                    this.setBankName(jsonObject.getString("RBNM"))
                                    this.setIfsc(jsonObject.getString("RIFSC"))
                                    this.setAccountNo(jsonObject.getString("RACNO"))
                                    this.astatus = jsonObject.getInt("ASTATUS")
                                    this.verify = jsonObject.getInt("VERIFY")
                                }
                                BeneficiaryCache.beneficiaryList?.add(beneficiary)
                            }
                        } else if (obj is JSONObject) {
                            val jsonObject = json.getJSONObject("STMSG")
                            val beneficiary = Beneficiary().apply {
                                this.setRecipientNo(jsonObject.getString("RNO"))
                                this.setRecipientId(jsonObject.getString("RID"))
                                this.setRecipientName(jsonObject.getString("RNM"))
                                this.setBankName(jsonObject.getString("RBNM"))
                                this.setIfsc(jsonObject.getString("RIFSC"))
                                this.setAccountNo(jsonObject.getString("RACNO"))
                                this.astatus = jsonObject.getInt("ASTATUS")
                                this.verify = jsonObject.getInt("VERIFY")
                            }
                            BeneficiaryCache.beneficiaryList?.add(beneficiary)
                        }
                        // RESULT_OK is returned only when the cache holds at least one record. For
                        // example, an empty array leaves size 0 and gives result 0. Either way the
                        // screen closes, and the records are left in BeneficiaryCache rather than
                        // put into the result.
                        if (BeneficiaryCache.beneficiaryList != null && BeneficiaryCache.beneficiaryList!!.size > 0) {
                            beneficiary.setResult(RESULT_OK)
                            beneficiary.finish()
                        } else {
                            beneficiary.setResult(0)
                            beneficiary.finish()
                        }
                    } else {
                        RechargeActivity.showErrorDialog(
                            beneficiary,
                            R.drawable.ic_saf_failure,
                            stMsg
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    RechargeActivity.showErrorDialog(
                        beneficiary,
                        R.drawable.ic_saf_failure,
                        e.message.toString()
                    )
                }
            }
        }
    }
}
