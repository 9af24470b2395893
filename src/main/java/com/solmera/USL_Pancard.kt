/*
 * Runs the PAN application form: it fills the title spinner, sets up the date field and buttons,
 * and keeps each radio choice in an option field. onCreate builds statusMap from two parallel
 * string arrays. It wires pDob, Submit and Reset to PanApplyClickListener with modes 0, 1 and 2.
 * clearForm restores every input and every option field to the same defaults the fields start
 * with. After the assisted eKYC app returns with code 101, onActivityResult posts its status
 * together with requestId, trnid and the number currently typed in pMobile.
 */
package com.solmera

import com.seltafen.R

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import config.AppConfig
import app.core.DialogActionListener
import app.dispatch.ResponseHandler3
import app.ui.handlers.PanApplyClickListener
import app.ui.handlers.PanSoapActivity
import app.hotel.rooms.StringFilterAdapter
import strings.StringUtils2
import java.util.Arrays
import java.util.Calendar

class USL_Pancard : PanSoapActivity() {
    /**
     * Set in onCreate to today's date as day/month/year without zero padding; for example, day 5
     * and month 3 give "5/3/" followed by the year.
     */
    var data: String? = null
    var day = 0
    val viewCache = mutableMapOf<Int, View?>()
    /**
     * Reset to "0" by clearForm together with the spinner returning to position 0.
     */
    var selectedTitleId = "0"
    var month = 0
    /**
     * These defaults match the values clearForm writes back, each paired with the radio button it
     * checks, so the fields and the checked buttons stay in step.
     */
    var genderOption: Int = 2
    var typeOption: Int = 1
    var holderOption: Int = 1
    var residentOption: Int = 1
    var trnid: String = ""
    var requestId: String = ""
    /**
     * Maps each title label to the ID at the same index in np_titleID.
     */
    var statusMap: HashMap<String, String>? = null

    var codeOption: String = "K"
    var year = 0

    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        // Handles only RESULT_OK (-1) for request code 101 with a non-null intent.
        if (i2 == -1 && i == 101 && intent != null) {
            val string = intent.getStringExtra("assisted_status")
            StringUtils2.matchText(string, "", false)
            string!!
            val str = requestId
            val str2 = trnid
            try {
                showPleaseWait(this)
                // CUSMOB is read from the pMobile field when the result arrives, so editing the
                // field while the eKYC app is open changes the number sent. The reply goes to
                // ResponseHandler3 with code 12.
                sendSoapRequest(
                    "<REQTYPE>NSDLPRU</REQTYPE>" + "<CUSMOB>" + TextUtils.htmlEncode((findView(R.id.pMobile) as EditText).text.toString()) + "</CUSMOB>" + "<RES>" + TextUtils.htmlEncode(string) + "</RES>" + "<TRNID>" + TextUtils.htmlEncode(str2) + "</TRNID>" + "<REQ>" + TextUtils.htmlEncode(str) + "</REQ>",
                    "NPWA_NSDLPANRsponseUpdate", this, ResponseHandler3(this, 12)
                )
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, USL_HomePage::class.java))
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_pancard)
        val parseColor = Color.parseColor(AppConfig.themeColor)
        val colorDrawable = ColorDrawable(parseColor)
        val supportActionBar = supportActionBar!!
        supportActionBar.setBackgroundDrawable(colorDrawable)
        statusMap = HashMap()
        // np_titleOption and np_titleID are paired by index, so np_titleID needs at least as many
        // entries or the loop below throws ArrayIndexOutOfBoundsException.
        val statusArray = resources.getStringArray(R.array.np_titleOption)
        val statusID = resources.getStringArray(R.array.np_titleID)
        val asList = ArrayList(
            listOf(
                *Arrays.copyOf(
                    statusArray,
                    statusArray.size
                )
            )
        )
        val textView = findView(R.id.myTextView) as TextView
        textView.visibility = View.VISIBLE
        val radioGroup = findView(R.id.radioGroup) as RadioGroup
        radioGroup.visibility = View.VISIBLE
        for (i in statusArray.indices) {
            statusMap!![statusArray[i]] = statusID[i]
        }
        val stringFilterAdapter = StringFilterAdapter(this, asList)
        val spinner = findView(R.id.pTitle) as Spinner
        spinner.adapter = stringFilterAdapter
        val instance = Calendar.getInstance()
        year = instance[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so +1 gives 1 to 12 for display.
        month = instance[Calendar.MONTH] + 1
        day = instance[Calendar.DATE]
        data = "$day/$month/$year"
        (findView(R.id.pDob) as TextView).setOnClickListener(PanApplyClickListener(this, 0))
        (findView(R.id.Reset) as Button).setOnClickListener(PanApplyClickListener(this, 2))
        (findView(R.id.Submit) as Button).setOnClickListener(PanApplyClickListener(this, 1))
    }

    /**
     * Same per-id cache as getOrPut gives: a view found once is reused, while a null result is
     * looked up again.
     */
    fun findView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) }
    }

    /**
     * Each radio button is re-checked alongside the option field it mirrors, so the form and the
     * stored choices agree after a reset. The date hint is restored once the text is blanked.
     */
    fun clearForm() {
        (findView(R.id.pTitle) as Spinner).setSelection(0)
        selectedTitleId = "0"
        (findView(R.id.pFirstName) as EditText).setText("")
        (findView(R.id.pMidName) as EditText).setText("")
        (findView(R.id.pLastName) as EditText).setText("")
        (findView(R.id.pDob) as TextView).text = ""
        (findView(R.id.pDob) as TextView).hint = "Date Of Birth"
        (findView(R.id.rb1) as RadioButton).isChecked = true
        typeOption = 1
        (findView(R.id.pPan) as EditText).setText("")
        (findView(R.id.pLand) as EditText).setText("")
        (findView(R.id.pMobile) as EditText).setText("")
        (findView(R.id.FlatNo) as EditText).setText("")
        (findView(R.id.Propname) as EditText).setText("")
        (findView(R.id.Roadname) as EditText).setText("")
        (findView(R.id.pLandMark) as EditText).setText("")
        (findView(R.id.Area) as EditText).setText("")
        (findView(R.id.pTown) as EditText).setText("")
        residentOption = 1
        (findView(R.id.rb3) as RadioButton).isChecked = true
        codeOption = "K"
        (findView(R.id.rb5) as RadioButton).isChecked = true
        holderOption = 1
        (findView(R.id.rb7) as RadioButton).isChecked = true
        genderOption = 2
        (findView(R.id.rb10) as RadioButton).isChecked = true
    }

    /**
     * Shows a non-cancelable dialog whose Ok button goes to DialogActionListener with code 4.
     * NullPointerException and IllegalStateException are logged and rethrown as new exceptions
     * without a message; any other exception is only logged.
     */
    fun showAlert(context: Context, str: String?) {
        try {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(str).setTitle(AppConfig.alertTitle).setIcon(R.drawable.alert).setCancelable(
                false
            ).setPositiveButton("Ok", DialogActionListener(this, 4))
            builder.create()
            builder.setCancelable(false)
            builder.show()
        } catch (e: NullPointerException) {
            e.printStackTrace()
            throw NullPointerException()
        } catch (e2: IllegalStateException) {
            e2.printStackTrace()
            throw IllegalStateException()
        } catch (e3: Exception) {
            e3.printStackTrace()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
