/*
 * Screen for adding a payout beneficiary: it fills a bank picker from a local SQLite table and
 * falls back to a SOAP bank-list request when that table is empty. onCreate reads the cached rows
 * into bankList and binds them to the select_bank autocomplete through a BankAdapter. If there are
 * no rows, loadBankList sends the request and leaves the reply to AddBeneficiaryResponseHandler.
 * insertBanks writes a list of banks into a given table, and showBankDialog shows a list in a
 * full-screen dialog. Taps on the search, verify, submit and bank-list views, and bank picks, all
 * go to listener objects with numeric codes.
 */
package com.pelrezo

import com.seltafen.R

import android.app.Activity
import android.app.Dialog
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import app.transfer.MoneyTransferHelpers
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppDatabaseHelper
import app.core.DrawerItemClickListener
import app.core.RechargeActivity
import app.hotel.rooms.BankAdapter
import app.hotel.rooms.MultiTypeAdapter
import app.remittance.AddBeneficiaryClickListener
import app.remittance.AddBeneficiaryResponseHandler
import looper.AppConfig
import models.PsBeneficiaryItem

class PSAddBeneficiary : RechargeActivity() {

    /**
     * Stays null until onCreate, which fills it from the cache in bank-id order; it stays empty
     * when the cache has no rows.
     */
    var bankList: ArrayList<PsBeneficiaryItem>? = null
    lateinit var bankAdapter: BankAdapter
    var bankDialog: Dialog? = null
    lateinit var txt_verify: TextView
    lateinit var btnSearch: TextView
    lateinit var txt_upbanklist: TextView
    lateinit var select_bank: AutoCompleteTextView
    lateinit var recepient_ifsc: EditText
    lateinit var recipientName: EditText
    lateinit var recepient_mobile: EditText
    lateinit var accno: EditText
    lateinit var btnVerify: Button
    lateinit var btnsumbit: Button
    /**
     * Built during field initialisation with the activity as context, so it exists before onCreate
     * runs; onCreate and insertBanks both close it when they finish.
     */
    val databaseHelper = AppDatabaseHelper(this, AppConfig.databaseName)
    /**
     * Both start as "0" and nothing in this class assigns them.
     */
    var selectedBankId = "0"
    var selectedBankCode = "0"

    /**
     * Sends request type PSGB to PS_GetBankList on DMRService.asmx and hands the reply to handler
     * code 0; any exception is only printed, so a failure leaves the picker without banks and
     * shows no message.
     */
    fun loadBankList() {
        try {
            this.sendSoapRequestWithMethod(this, "<REQTYPE>PSGB</REQTYPE>", "PS_GetBankList", "DMRService.asmx", AddBeneficiaryResponseHandler(this, 0))
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Each call builds a new Dialog and overwrites bankDialog, so the field always points at the
     * latest dialog.
     */
    fun showBankDialog(list: ArrayList<PsBeneficiaryItem>) {
        bankDialog = Dialog(this, R.style.CustomDialogTheme)
        bankDialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        bankDialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView
        // below.
        bankDialog!!.requestWindowFeature(1)
        bankDialog!!.setContentView(R.layout.zm_base_bank_list)
        bankDialog!!.setCancelable(true)
        val recyclerView: RecyclerView = bankDialog!!.findViewById<View>(R.id.CountryList) as RecyclerView
        // The adapter gets the caller's list directly, with display type 8.
        val adapter = MultiTypeAdapter(this, list, 8)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setItemAnimator(DefaultItemAnimator())
        recyclerView.setAdapter(adapter)
        bankDialog!!.show()
    }

    override fun onBackPressed() {
        // Setting RESULT_CANCELED before finishing tells the calling activity that no beneficiary
        // was added.
        this.setResult(Activity.RESULT_CANCELED)
        this.finish()
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.setUpWithLayoutId(R.layout.psadd_beneficiary_activity)
        val title = this.resources.getString(R.string.add_beneficiary)
        this.showTitleWithHome(title)
        this.ivSettings = findViewById<View>(R.id.iv_settings) as ImageView
        this.ivSettings!!.setOnClickListener(AddBeneficiaryClickListener(this, 0))
        this.txt_verify = findViewById(R.id.txt_verifyamt)
        this.btnSearch = findViewById(R.id.SearchView)
        this.txt_upbanklist = findViewById(R.id.BenifiSearchBank)
        this.select_bank = findViewById(R.id.BenifiSearchBankEdit)
        this.recepient_ifsc = findViewById(R.id.BenifiSearchIfsc)
        this.recipientName = findViewById(R.id.BankAccHolderName)
        this.recipientName = findViewById(R.id.BankAccHolderName)
        this.recepient_mobile = findViewById(R.id.EtRecipientMobileNumber)
        this.accno = findViewById(R.id.BenifiSearchacNumber)
        this.btnVerify = findViewById(R.id.btnVerify)
        this.btnsumbit = findViewById(R.id.btnSubmit)
        // The charge shown comes from MoneyTransferHelpers.verifyCharge as it stands when the
        // screen is created.
        this.txt_verify.text = "A/c Verify Charge Rs. " + MoneyTransferHelpers.verifyCharge
        this.bankList = ArrayList()
        try {
            // If the query throws, cursor is null and the cursor!! below throws into the outer
            // catch, so neither the adapter nor loadBankList is reached.
            val cursor: Cursor? = try {
                databaseHelper.readableDatabase.query(databaseHelper.psBankTable, arrayOf(databaseHelper.bankIdColumn, databaseHelper.bankNameColumn, databaseHelper.ifscColumn, databaseHelper.accVerColumn), null, null, null, null, databaseHelper.bankIdColumn + " ASC")
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }
            if (cursor!!.count > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        val bankItem = PsBeneficiaryItem()
                        bankItem.bankId = cursor.getString(cursor.getColumnIndex(databaseHelper.bankIdColumn))
                        bankItem.bankName = cursor.getString(cursor.getColumnIndex(databaseHelper.bankNameColumn))
                        bankItem.ifsc = cursor.getString(cursor.getColumnIndex(databaseHelper.ifscColumn))
                        bankItem.accVer = cursor.getString(cursor.getColumnIndex(databaseHelper.accVerColumn))
                        this.bankList!!.add(bankItem)
                    } while (cursor.moveToNext())
                }
                // bankAdapter is lateinit and is set only in this branch; when the cache is empty
                // it stays uninitialised, and reading it would throw.
                this.bankAdapter = BankAdapter(this, this.bankList!! as ArrayList<Any?>, 5)
                this.select_bank.setAdapter(this.bankAdapter)
            } else {
                // no cached banks yet, fetch them from the service
                this.loadBankList()
            }
            cursor.close()
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            // The helper is closed whether loading succeeded or not, so no connection stays open
            // while the screen is showing.
            this.databaseHelper.close()
        }
        // The listeners are wired after the try block, so they exist even when loading the banks
        // failed.
        this.btnSearch.setOnClickListener(AddBeneficiaryClickListener(this, 1))
        this.select_bank.onItemClickListener = DrawerItemClickListener(this, 19)
        this.btnVerify.setOnClickListener(AddBeneficiaryClickListener(this, 2))
        this.btnsumbit.setOnClickListener(AddBeneficiaryClickListener(this, 3))
        this.txt_upbanklist.setOnClickListener(AddBeneficiaryClickListener(this, 4))
    }

    /**
     * Writes every bank as one row inside a single transaction, so either all rows are committed
     * or none are.
     */
    fun insertBanks(table: String, banklist: ArrayList<PsBeneficiaryItem>) {
        val database: SQLiteDatabase = this.databaseHelper.writableDatabase
        // The table name is joined into the SQL text, while the four values are bound as ?
        // parameters.
        val insertQuery: String = "INSERT INTO " + table + " ( " + databaseHelper.bankIdColumn + "," + databaseHelper.bankNameColumn + "," + databaseHelper.ifscColumn + "," + databaseHelper.accVerColumn + ") VALUES ( ?, ?, ?, ?)"
        try {
            // Non-exclusive (IMMEDIATE) mode reserves the write lock but, in WAL mode, still lets
            // other connections read during the insert.
            database.beginTransactionNonExclusive()
            // The statement is compiled once and reused for each row, and it is rebound on every
            // pass.
            val statement: SQLiteStatement = database.compileStatement(insertQuery)
            val size = banklist.size
            for (i in 0 until size) {
                // The "" + prefix turns the id into a string, and a null id becomes the text
                // "null"; the same holds for accVer.
                statement.bindString(1, "" + banklist[i].bankId)
                statement.bindString(2, banklist[i].bankName)
                statement.bindString(3, banklist[i].ifsc)
                statement.bindString(4, "" + banklist[i].accVer)
                statement.execute()
                // Clearing the bindings keeps one row's values from carrying over into the next
                // execute.
                statement.clearBindings()
            }
            // This is reached only if every row inserted; after an exception, endTransaction rolls
            // back all rows.
            database.setTransactionSuccessful()
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        } finally {
            database.endTransaction()
            database.close()
        }
    }


}
