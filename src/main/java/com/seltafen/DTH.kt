/*
 * Runs the DTH entry screen for one operator. It reads service and operator details from the
 * launching intent, shows the remarks when there are any, and loads an operator logo. Submit and
 * reset go to ButtonClickListener modes 1 and 2. The logo is searched for in this order: a bundled
 * drawable named from "d" and operatorId, a cached JPEG file named after serviceId, and finally a
 * GSLOGO service request. Pressing back opens OperatorListPage again instead of finishing.
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import app.network.ServiceAnswerCallback
import app.web.concatTwo
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import app.listeners.ButtonClickListener
import com.squareup.picasso.Picasso
import looper.AppConfig
import databinding.DthBinding
import java.io.File

class DTH: RechargeActivity() {
    private var remarksView: TextView? = null
    lateinit var binding: DthBinding
    var serviceId = ""
    private var serviceType = ""
    private var pageName = ""
    var operatorCode = ""
    var serviceName = ""
    private var operatorId = ""
    private var remarks = ""
    var planLink = ""

    init {
        // Runs when the activity is constructed, before onCreate; the helper it creates is not
        // kept.
        AppDatabaseHelper(this, AppConfig.appFolderName)
    }


    /**
     * Does not call super. The page name and service type from the intent, plus prefix "d", go to
     * OperatorListPage so it can reopen the same list.
     */
    override fun onBackPressed() {
        val moveNext = Intent(this@DTH, OperatorListPage::class.java)
        moveNext.putExtra("pagenm", pageName)
        moveNext.putExtra("sertype", serviceType)
        moveNext.putExtra("prefix", "d")
        startActivity(moveNext)
        overridePendingTransition(R.anim.push_right_to_center, R.anim.push_center_to_right)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=  DthBinding.inflate(layoutInflater)
        setUpWithView(binding.root)
        showTitleWithHome(resources.getString(R.string.service_name_xml))
        ivSettings = findViewById(R.id.settings)
        ivSettings.setOnClickListener(ButtonClickListener(this, 0))
        val intent = intent
        // Each field keeps "" when its extra is missing. If the extra is present but has no string
        // value, !! throws.
        if (intent.hasExtra("serid")) serviceId = intent.getStringExtra("serid")!!
        if (intent.hasExtra("pagenm")) pageName = intent.getStringExtra("pagenm")!!
        if (intent.hasExtra("oprCode")) operatorCode = intent.getStringExtra("oprCode")!!
        if (intent.hasExtra("serName")) serviceName = intent.getStringExtra("serName")!!
        if (intent.hasExtra("oprid")) operatorId = intent.getStringExtra("oprid")!!
        if (intent.hasExtra("planLink")) planLink = intent.getStringExtra("planLink")!!
        if (intent.hasExtra("sertype")) serviceType = intent.getStringExtra("sertype")!!
        if (intent.hasExtra("remarks")) remarks = intent.getStringExtra("remarks")!!
        remarksView = findViewById(R.id.remarks)
        // The remarks view stays in its layout state unless remarks is non-empty.
        if (remarks != "") {
            remarksView?.visibility = View.VISIBLE
            remarksView?.text = ("Remarks : $remarks")
        }
        // This name is looked up as a drawable resource further down.
        val imgNm = concatTwo("d", operatorId)
        var root: File? = null
        val folder: File?
        val isSDPresent = isExternalStorageMounted
        // Uses external storage when isExternalStorageMounted is true and the data directory
        // otherwise.
        root = if (isSDPresent) {
            Environment.getExternalStorageDirectory()
        } else {
            Environment.getDataDirectory()
        }
        folder = root.absoluteFile
        var imgLoc = folder.toString() + "/" + AppConfig.appFolderName
        // For example, serviceId "12" gives <root>/<appFolderName>/12.jpg. The file is keyed by
        // serviceId, while the drawable is keyed by operatorId.
        val imgPath = File("$imgLoc/$serviceId.jpg")
        // Prefer the bundled drawable, then a cached logo file, else request the logo from the service
        val id = resources.getIdentifier(imgNm, "drawable", packageName)
        // getIdentifier returns 0 when no drawable has that name, which moves the lookup on to the
        // file check.
        if (id != 0) {
            Picasso.get().load(id)
                .placeholder(R.drawable.toppoho)
                .fit()
                .error(R.drawable.toppoho)
                .into(binding.operatorLogo)
        } else if (imgPath.exists()) {
            Picasso.get().load(imgPath).placeholder(R.drawable.toppoho)
                .fit()
                .error(R.drawable.toppoho)
                .into(binding.operatorLogo)
        } else {
            // Shows the default logo at once, then requests the logo for this serviceId with
            // callback mode 13. Exceptions are only printed, so the rest of onCreate still runs.
            try {
                Picasso.get().load(R.drawable.toppoho).placeholder(R.drawable.toppoho)
                    .fit()
                    .error(R.drawable.toppoho)
                    .into(binding.operatorLogo)
                sendSoapRequestWithMethod(
                    this,
                    "<REQTYPE>GSLOGO</REQTYPE><SID>$serviceId</SID>",
                    "GetServiceLogo",
                    "service.asmx", ServiceAnswerCallback(
                        this, 13
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.serviceNameText.text = serviceName
        // AppConfig.showExtraInput alone decides whether the extra input is shown.
        if (AppConfig.showExtraInput) binding.extraInput.visibility = View.VISIBLE else binding.extraInput.visibility = View.GONE
        binding.submitButton.setOnClickListener(ButtonClickListener(this, 1))
        binding.resetButton.setOnClickListener(ButtonClickListener(this, 2))
    }
}
