/*
 * Sets up a discount matrix screen whose selector depends on the user level. Users at or above
 * maxLevel get the service spinner, filled by a GetServiceList SOAP call. Everyone else gets the
 * pattern spinner, filled from a local pattern table, or through GetPatternList when that table
 * has no rows. The companion's requestDiscountMatrix then asks the server for the matrix of a
 * chosen pattern and type. It skips the request when the pattern id is 0 and the service type is
 * empty.
 */
package com.seltafen

import app.core.RechargeActivity
import app.core.AppDatabaseHelper
import app.clicks.ClickHandler
import dordalor.callbacks.ResponseHandler
import dordalor.callbacks.ResponseHandler2
import app.listeners.ServiceSelectionListener
import app.aeps.ui.MasterDataAdapter
import app.network.ServiceAnswerCallback
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.Spinner
import looper.AppConfig

class DiscountMatrix : RechargeActivity() {

    lateinit var spServiceName: Spinner
    lateinit var compspinner: Spinner
    lateinit var matrixList: RecyclerView
    /**
     * Read from the "type" intent extra, so it may be null.
     */
    var discountType: String? = null
    val patternItems: ArrayList<Any> = arrayListOf()
    /**
     * Created during construction with the activity as context, before onCreate runs. Here only
     * its table and column name fields are read.
     */
    val dbHelper2: AppDatabaseHelper = AppDatabaseHelper(this, AppConfig.dbName)
    var patternList: ArrayList<app.model.MasterItem> = arrayListOf()
    val serviceItems: ArrayList<Any> = arrayListOf()
    val matrixItems: ArrayList<Any> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.patt_matrix)

        val title = resources.getString(R.string.title_discount_matrix)
        showTitleWithHome(title)

        ivSettings = findViewById<ImageView>(R.id.profile_image)
        ivSettings.setOnClickListener(ClickHandler(this@DiscountMatrix, 15))
        discountType = intent.getStringExtra("type")
        spServiceName = findViewById(R.id.sp_service_name)
        matrixList = findViewById(R.id.r_details)
        compspinner = findViewById(R.id.sp_comp)

        // The level check decides which spinner is visible and where its data comes from.
        if (AppConfig.userLevel.compareTo(AppConfig.maxLevel) >= 0) {
            compspinner.visibility = View.GONE
            spServiceName.visibility = View.VISIBLE
            spServiceName.visibility = View.VISIBLE

            // The service list reply goes to ResponseHandler2 with id 19.
            sendSoapRequestWithMethod(
                this@DiscountMatrix,
                "<REQTYPE>GSL</REQTYPE>",
                "GetServiceList",
                "service.asmx",
                ResponseHandler2(this@DiscountMatrix, 19)
            )
        } else {
            compspinner.visibility = View.VISIBLE
            spServiceName.visibility = View.GONE
            compspinner.visibility = View.VISIBLE

            patternList = arrayListOf()
            // Rows come from the pattern table, using its id and name columns. They replace the
            // empty list assigned just above.
            patternList =
                loadCustomRows(this@DiscountMatrix, dbHelper2.patternListInfoTable,
                    dbHelper2.patternIdColumn, dbHelper2.patternNameColumn)

            // With no stored patterns, the list comes from the server with SDDP 0 and callback id
            // 16. Until then the spinner has no adapter.
            if (patternList.isEmpty()) {
                sendSoapRequestWithMethod(
                    this@DiscountMatrix,
                    "<REQTYPE>GPL</REQTYPE><SDDP>0</SDDP>",
                    "GetPatternList",
                    "service.asmx",
                    ServiceAnswerCallback(this@DiscountMatrix, 16)
                )
            } else {

                val adapter: BaseAdapter =
                    MasterDataAdapter(
                        this@DiscountMatrix,
                        patternList, true
                    )

                adapter.notifyDataSetChanged()
                compspinner.adapter = adapter
            }
            // This listener is set on both pattern paths, so a selection made after a server reply
            // is still handled.
            compspinner.onItemSelectedListener = ServiceSelectionListener(this@DiscountMatrix,1)
        }
    }

    companion object {

        const val defaultIndex = 0

        fun requestDiscountMatrix(
            activity: DiscountMatrix,
            patId: Int,
            type: String,
            srType: String
        ) {
            // The request is skipped only when both guards fail. For example, pattern 0 with
            // service type "A" still sends, and so does pattern 7 with an empty type.
            if (srType.isEmpty() && patId == 0) return

            // MEMBERCODE is always sent empty. Exceptions thrown while sending are printed, and
            // the reply goes to ResponseHandler id 18.
            try {
                activity.sendSoapRequestWithMethod(
                    activity,
                    "<REQTYPE>GDM</REQTYPE><MEMBERCODE></MEMBERCODE>" +
                            "<PATID>$patId</PATID><TYPE>$type</TYPE><SRTYPE>$srType</SRTYPE>",
                    "GetDiscountMatrix", "service.asmx",
                    ResponseHandler(activity, 18)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
