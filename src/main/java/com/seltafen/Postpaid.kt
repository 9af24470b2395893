/*
 * Shows the postpaid recharge screen for one operator. onCreate reads the operator and service
 * details from the launching Intent, then fills in the title, the remarks line and the service
 * name. It takes the operator logo from a bundled drawable if one exists, otherwise from a cached
 * file, otherwise it shows a loading image and sends a GetServiceLogo SOAP request. The back icon,
 * both buttons and phone-field touches are handed to listener objects built with this activity and
 * a numeric code. A result with request code 123 is written back into the phone field by
 * onActivityResult.
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import databinding.DthBinding
import com.squareup.picasso.Picasso
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import java.io.File
import app.listeners.ContactsDrawableTouchListener
import app.listeners.PostpaidClickListener
import app.listeners.ResponseHandler
import looper.AppConfig

class Postpaid : RechargeActivity() {

    lateinit var binding: DthBinding

    var serviceId = ""
    var serviceType = ""
    var pageName = ""
    var operatorCode = ""
    var serviceName = ""
    var operatorId = ""
    var remarks = ""

    /**
     * onActivityResult only treats results carrying this code as a picked contact; results with
     * any other code are ignored there.
     */
    val requestCode = 123
    var extraMessage = ""
    var remarksView: TextView? = null
    val appDatabaseHelper = AppDatabaseHelper(this, AppConfig.imageFolder)

    /**
     * Writes the phone number read from the returned Intent into phoneInput; a canceled result,
     * another request code or a null Intent leaves the field unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            val phoneNumber = readContactPhone(data)
            binding.phoneInput.setText(phoneNumber)
        }
    }

    /**
     * Reopens OperatorListPage with this screen's page name, service type and the "po" prefix,
     * then finishes, so this activity is not left on the back stack behind the list.
     */
    override fun onBackPressed() {
        var intent = Intent(this, OperatorListPage::class.java)
        intent.putExtra("pagenm", pageName)
        intent.putExtra("sertype", serviceType)
        intent.putExtra("prefix", "po")
        startActivity(intent)
        overridePendingTransition(R.anim.left_to_right, R.anim.pull_out_to_left_side)
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DthBinding.inflate(layoutInflater)
        val view = binding.root
        setUpWithView(view)

        val titletxt = resources.getString(R.string.title_postpaid)
        showTitleWithHome(titletxt)

        ivSettings = findViewById(R.id.btBack)
        ivSettings.setOnClickListener(PostpaidClickListener(this, 0))

        val intent = intent
        // Each extra is read only when its key is present, so a missing key keeps the empty-string
        // default set on the field.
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

        remarksView = findViewById(R.id.txt_remar)
        // The remarks line keeps the visibility set in the layout unless a non-empty remarks extra
        // arrived.
        if (remarks != "") {
            remarksView?.visibility = View.VISIBLE
            remarksView?.text = "Remarks : $remarks"
        }

        // Operator Logo
        val imageName = "po" + operatorId
        // Cached logos are keyed by serviceId, not operatorId: serviceId "12" gives
        // "<baseDir>/<AppConfig.imageFolder>/12.jpg".
        val filename: String
        filename = AppConfig.imageFolder + "/" + serviceId + ".jpg"
        val baseDir: File
        baseDir = if (isExternalStorageMounted) {
            Environment.getExternalStorageDirectory().absoluteFile
        } else {
            Environment.getDataDirectory().absoluteFile
        }
        val file = File("$baseDir/$filename")
        // getIdentifier returns 0 when no drawable has that name; operatorId "7" looks up "po7",
        // and a bundled drawable wins over any cached file.
        val resId = resources.getIdentifier(imageName, "drawable", packageName)
        if (resId != 0) {
            Picasso.get().load(resId)
                .placeholder(R.drawable.loading)
                .fit()
                .error(R.drawable.loading)
                .into(binding.logoView)
        } else {
            if (file.exists()) {
                Picasso.get().load(file).fit().placeholder(R.drawable.loading)
                    .error(R.drawable.loading).into(binding.logoView)
            } else {
                // With neither source available, the loading image is shown and the logo is
                // requested from the server by service id; any exception here is printed and the
                // screen carries on without a logo.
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
                        ResponseHandler(this, 0)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        binding.serviceNameView.text = serviceName
        // amountInput is shown only when AppConfig.showOptionalFields is set; otherwise it is
        // removed from the layout with GONE.
        if (AppConfig.showOptionalFields) {
            binding.amountInput.visibility = View.VISIBLE
        } else {
            binding.amountInput.visibility = View.GONE
        }
        binding.phoneInput.setOnTouchListener(ContactsDrawableTouchListener(this, 1))

        binding.rightButton.setOnClickListener(PostpaidClickListener(this, 1))

        binding.leftButton.setOnClickListener(PostpaidClickListener(this, 2))
    }

    companion object {
        const val defaultCode = 0
    }
}
