// The insurance report's background load: asks the server for the policies between the picked dates, of the
// picked status and member; dordalor.callbacks.ResponseHandler kind 23 shows the reply. The method name and
// REQTYPE are named nowhere; they follow the sibling reports' form (GetXxxReport, FDT/TDT, ST status).
package app.listeners

import com.seltafen.InsuranceReportActivity
import dordalor.callbacks.ResponseHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

fun loadStatusReport(
    activity: InsuranceReportActivity,
    completion: Continuation<Unit>?,
    kind: Int
): suspend CoroutineScope.() -> Unit {
    require(kind == 1) { "kind $kind" }
    return {
        withContext(Dispatchers.Main) { activity.showProgress(activity) }
        val xml = "<REQTYPE>INSR</REQTYPE><FDT>" + DateRange.getFromDate() + "</FDT><TDT>" +
            DateRange.getToDate() + "</TDT><ST>" + activity.statusCode + "</ST><MEMBERCODE>" +
            activity.memberCode + "</MEMBERCODE>"
        activity.sendSoapRequestWithMethod(
            activity, xml, "GetInsuranceReport", "service.asmx", ResponseHandler(activity, 23)
        )
    }
}
