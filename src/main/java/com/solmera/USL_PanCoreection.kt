package com.solmera

import com.seltafen.R

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import app.core.DialogActionListener
import app.hotel.rooms.StringFilterAdapter
import app.ui.handlers.PanCorrectionClickListener
import app.ui.handlers.PanSoapActivity
import config.AppConfig
import java.util.Calendar

// The NSDL PAN correction form: the applicant, the parents and the PAN to correct (NPWA_NSDLPanCorrection).
class USL_PanCoreection : PanSoapActivity() {
    var day = 0
    var month = 0
    var year = 0
    var dateText = ""
    var statusMap: HashMap<String, String>? = null
    var unsetId: String? = "0"
    var assessmentIndex = 1
    var holderTypeIndex = 1
    var statusCode = "K"
    var statusIndex = 1
    var categoryIndex = 2

    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, USL_HomePage::class.java))
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_pancorrection)
        supportActionBar!!.setBackgroundDrawable(ColorDrawable(Color.parseColor(AppConfig.themeColor)))
        statusMap = HashMap()
        val titles = resources.getStringArray(R.array.np_titleOption)
        val titleIds = resources.getStringArray(R.array.np_titleID)
        for (i in titles.indices) {
            statusMap!![titles[i]] = titleIds[i]
        }
        findViewById<Spinner>(R.id.spEdituserTitle).adapter = StringFilterAdapter(this, ArrayList(titles.asList()))
        val calendar = Calendar.getInstance()
        year = calendar[Calendar.YEAR]
        month = calendar[Calendar.MONTH] + 1
        day = calendar[Calendar.DATE]
        findViewById<TextView>(R.id.edtDOB).setOnClickListener(PanCorrectionClickListener(this, 0))
        findViewById<Button>(R.id.btnPanCorrectionSubmit).setOnClickListener(PanCorrectionClickListener(this, 1))
    }

    // Empties the form after a correction has been taken.
    fun resetForm() {
        findViewById<Spinner>(R.id.spEdituserTitle).setSelection(0)
        unsetId = "0"
        for (id in intArrayOf(
            R.id.edtFirstName, R.id.edtMiddileName, R.id.edtSurName, R.id.edtpanname, R.id.edtemail, R.id.edtMobile,
            R.id.edtPannumbr, R.id.edtFrstname, R.id.edtFMidname, R.id.edtFlname, R.id.edtMotherName,
            R.id.edtMMiddileName, R.id.edtMLastname
        )) {
            findViewById<EditText>(id).setText("")
        }
        findViewById<TextView>(R.id.edtDOB).text = ""
        for (id in intArrayOf(R.id.rb_male, R.id.rb_Individual, R.id.rb_neutral, R.id.rb_Panholder_s, R.id.rb_category_ii)) {
            findViewById<RadioButton>(id).isChecked = true
        }
    }

    // Tells the outcome of the correction; its OK goes back to the home page.
    fun showMessage(context: Context, message: String?) {
        AlertDialog.Builder(context).setMessage(message).setTitle(AppConfig.alertTitle).setIcon(R.drawable.alert)
            .setCancelable(false).setPositiveButton("Ok", DialogActionListener(this, 3)).show()
    }
}
