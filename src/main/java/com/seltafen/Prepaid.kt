/*
 * Shows the prepaid recharge screen. onCreate reads the operator and service details from the
 * launching Intent and puts the service name in the title row. It loads the operator logo from a
 * bundled "pr" drawable, a cached file, or a server request, in that order. It also shows or hides
 * the type selector depending on whether operatorId is listed in specialSeriesIds. Taps and
 * touches go to listener objects built with this activity and a numeric code. showOperatorDialog
 * lists OperatorPlan entries in a dialog whose item clicks go to FilterItemClickListener.
 */
package com.seltafen

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.Window
import android.widget.ListView
import android.widget.TextView
import app.beneficiary.FilterItemClickListener
import com.squareup.picasso.Picasso
import app.core.RechargeActivity
import databinding.PrepaidBinding
import java.io.File
import app.listeners.ContactsDrawableTouchListener
import app.listeners.PrepaidClickListener
import app.listeners.PrepaidResponseCallback
import looper.AppConfig
import model.OperatorPlan
import app.aeps.ui.CircleAdapter
import app.aeps.ui.FlightTripAdapter

class Prepaid : RechargeActivity() {

    lateinit var binding: PrepaidBinding

    var serviceId = ""
    var serviceType = ""
    var pageName = ""
    var operatorCode = ""
    var serviceName = ""
    var remarks = ""
    var operatorId = ""

    /**
     * onActivityResult reads a picked contact only from results carrying this code.
     */
    val requestCode = 123
    var extraMessage = ""
    var remarksView: TextView? = null
    var titleView: TextView? = null
    var operatorAdapter: CircleAdapter? = null
    /**
     * Starts true, but onCreate always overwrites it from specialSeriesIds.
     */
    var isSpecialSeries = true
    /**
     * Membership is an exact string match against operatorId: "4" matches, but "04" does not.
     */
    val specialSeriesIds =
        arrayOf("1", "4", "3", "5", "6", "9", "17", "18")

    /**
     * Puts the returned phone number into phoneInput; a canceled result, another request code or a
     * null Intent changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            val phoneNumber = readContactPhone(data)
            binding.phoneInput.setText(phoneNumber)
        }
    }

    /**
     * Returns to OperatorListPage with the "pr" prefix plus the page name and service type, then
     * finishes this activity.
     */
    override fun onBackPressed() {
        var intent = Intent(this, OperatorListPage::class.java)
        intent.putExtra("pagenm", pageName)
        intent.putExtra("sertype", serviceType)
        intent.putExtra("prefix", "pr")
        startActivity(intent)
        overridePendingTransition(R.anim.left_to_right, R.anim.pull_out_to_left_side)
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PrepaidBinding.inflate(layoutInflater)
        val view = binding.root
        setUpWithView(view)

        val titletxt = resources.getString(R.string.title_prepaid)
        showTitleWithHome(titletxt)

        ivSettings = findViewById(R.id.btBack)
        ivSettings.setOnClickListener(PrepaidClickListener(this, 0))
        titleView = findViewById(R.id.txt_date)
        val intent = intent
        // Absent keys leave the empty-string defaults in place.
        if (intent.hasExtra("serid")) {
            serviceId = intent.getStringExtra("serid")!!
        }
        if (intent.hasExtra("pagenm")) {
            pageName = intent.getStringExtra("pagenm")!!
        }
        if (intent.hasExtra("oprCode")) {
            operatorCode = intent.getStringExtra("oprCode")!!
        }
        if (intent.hasExtra("serName")) {
            serviceName = intent.getStringExtra("serName")!!
        }
        if (intent.hasExtra("oprid")) {
            operatorId = intent.getStringExtra("oprid")!!
        }
        if (intent.hasExtra("planLink")) {
            val planlink = intent.getStringExtra("planLink")!!
        }
        if (intent.hasExtra("sertype")) {
            serviceType = intent.getStringExtra("sertype")!!
        }
        if (intent.hasExtra("remarks")) {
            remarks = intent.getStringExtra("remarks")!!
        }

        // The title is set a second time through showTitle, after showTitleWithHome above, using
        // the same string resource.
        val titleTxt = resources.getString(R.string.title_prepaid)
        showTitle(titleTxt)
        // This runs after the extras are read so that txt_date shows the received serviceName
        // rather than the empty default.
        titleView!!.text = serviceName

        remarksView = findViewById(R.id.txt_remar)
        if (remarks != "") {
            remarksView?.visibility = View.VISIBLE
            remarksView?.text = "Remarks : $remarks"
        }

        // Operator Logo
        val imageName = "pr" + operatorId
        // The base directory is external storage when isExternalStorageMounted is true, otherwise
        // the data directory; the cached file is looked up under it.
        val baseDir = if (isExternalStorageMounted) {
            Environment.getExternalStorageDirectory().absoluteFile
        } else {
            Environment.getDataDirectory().absoluteFile
        }
        val filename = AppConfig.imageFolder + "/" + serviceId + ".jpg"
        val file = File("$baseDir/$filename")
        // operatorId "7" looks up a drawable named "pr7"; a result of 0 means none is bundled, and
        // only then is the cached file tried.
        val resId = resources.getIdentifier(imageName, "drawable", packageName)
        if (resId != 0) {
            Picasso.get().load(resId)

                .placeholder(R.drawable.loading)
                .fit()
                .error(R.drawable.loading)
                .into(binding.logoView)
        } else {
            if (file.exists()) {
                Picasso.get().load(file).fit()
                    .placeholder(R.drawable.loading).error(R.drawable.loading)
                    .into(binding.logoView)
            } else {
                // The fallback shows the loading image and requests the logo by service id, with
                // PrepaidResponseCallback code 1 handling the reply; any exception is printed and
                // the screen continues.
                try {
                    val resourceId = R.drawable.loading
                    Picasso.get().load(resourceId)
                        .fit()
                        .placeholder(R.drawable.loading)
                        .error(R.drawable.loading)
                        .into(binding.logoView)

                    val soapRequest = "<REQTYPE>GSLOGO</REQTYPE><SID>$serviceId</SID>"

                    sendSoapRequestWithMethod(
                        this,
                        soapRequest,
                        "GetServiceLogo",
                        "service.asmx",
                        PrepaidResponseCallback(this, 1)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // operatorId "4" is listed, so typeGroup is hidden and isSpecialSeries becomes true; "2"
        // is not listed, so typeGroup is shown and isSpecialSeries becomes false.
        if (specialSeriesIds.contains(operatorId)) {
            isSpecialSeries = true
            binding.typeGroup.visibility = View.GONE
        } else {
            isSpecialSeries = false
            binding.typeGroup.visibility = View.VISIBLE
        }

        binding.phoneInput.setOnTouchListener(ContactsDrawableTouchListener(this, 2))

        binding.selectButton.setOnClickListener(PrepaidClickListener(this, 1))

        // amountInput appears only when AppConfig.showOptionalFields is set.
        if (AppConfig.showOptionalFields) {
            binding.amountInput.visibility = View.VISIBLE
        } else {
            binding.amountInput.visibility = View.GONE
        }

        binding.rightButton.setOnClickListener(PrepaidClickListener(this, 2))

        binding.leftButton.setOnClickListener(PrepaidClickListener(this, 3))

    }

    /**
     * Builds a new cancelable, title-less dialog from operator_dialog on each call and lists
     * headlines in it through FlightTripAdapter.
     */
    fun showOperatorDialog(headlines: ArrayList<OperatorPlan>) {
        val dialog = Dialog( this,
            R.style.Base_V21_ThemeOverlay_AppCompat_Dialog
        )
        // A ColorDrawable of 0 is fully transparent, so only the dialog layout's own background
        // shows.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.operator_dialog)
        dialog.setCancelable(true)
        val datelist = dialog.findViewById<View>(R.id.lv_choice) as ListView
        datelist.dividerHeight = 1
        val listAdapter = FlightTripAdapter(
            this,
            R.layout.leads_listview,
            headlines,
            1
        )
        // The adapter's items hold a separate copy of headlines, while the click listener below
        // receives the original list together with the dialog and code 4.
        listAdapter.items = ArrayList(headlines)
        RechargeActivity()
        datelist.adapter = listAdapter
        datelist.onItemClickListener = FilterItemClickListener(this, headlines, dialog, 4)
        // ListView's type-to-filter works only when the adapter supports filtering.
        datelist.isTextFilterEnabled = true
        dialog.show()
    }

    companion object {
        const val defaultCode = 0
    }
}
