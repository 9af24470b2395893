// The utility bill screen's clicks; kind tells the view: 0 the back arrow, 1 reset, 2 fetch the bill, 3 pay the fetched bill.
package app.listeners

import android.app.AlertDialog
import android.view.View
import app.core.DialogActionListener
import app.core.RechargeActivity
import com.seltafen.R
import com.seltafen.UtilityDetails
import looper.AppConfig

class UtilityDetailsClickListener(private val details: UtilityDetails, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> details.onBackPressed()
            1 -> details.clearFields()
            2 -> {
                // UB_BillVerify: the answer (UtilityResponseListener kind 1) shows the bill with its amount options
                if (details.buildFieldData()) {
                    if (details.fieldData.isEmpty()) {
                        RechargeActivity.showErrorDialog(details, R.drawable.failure, details.resources.getString(R.string.no_data_available))
                        return
                    }
                    details.sendSoapRequestWithMethod(
                        details,
                        "<REQTYPE>UBBV</REQTYPE><SID>" + details.serviceId + "</SID><DATA>" + details.fieldData.trim() + "</DATA>" +
                            "<LAT>" + AppConfig.latitude + "</LAT><LONG>" + AppConfig.longitude + "</LONG><GA>" + AppConfig.accuracy + "</GA>",
                        "UB_BillVerify", "Service.asmx", UtilityResponseListener(details, 1)
                    )
                }
            }
            else -> {
                // The fetched bill's pay button: confirm the bill's fields, then DialogActionListener kind 22 pays it
                details.billAvenueDialog.dismiss()
                details.alertBuilder = AlertDialog.Builder(details)
                details.alertBuilder.setTitle(AppConfig.appName)
                details.alertBuilder.setMessage(details.buildSummary())
                details.alertBuilder.setPositiveButton(details.getString(R.string.pay), DialogActionListener(details, 22))
                details.alertBuilder.setNegativeButton(android.R.string.cancel, null)
                details.alertBuilder.create().show()
            }
        }
    }
}
