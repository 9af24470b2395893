package receipts

import com.nornenix.R
import callbacks.BackPressListener
import dordalor.callbacks.ReceiptAdapter
import kotlin.jvm.internal.Ref
import model.ServiceItem
import org.json.JSONObject

/**
 * Reply of NPWA_UBTrnRecData (the record of one bill-payment transaction): its STMSG object fills
 * the bill receipt that the adapter renders and prints. The bill amount and customer number come
 * from the report row, the convenience fee is the one entered in the receipt dialog and the total
 * is the sum the caller worked out.
 */
class ReceiptRecordHandler(
    private val adapter: ReceiptAdapter,
    private val data: ServiceItem,
    private val totalAmount: String,
    private val amount: Ref.ObjectRef<String>
) : BackPressListener {
    override fun onResponse(response: JSONObject) {
        val activity = adapter.context ?: adapter.mainActivity
        try {
            if (response.getInt("STCODE") != 0 || response.get("STMSG") !is JSONObject) {
                activity.showAlert(activity, R.drawable.error, response.getString("STMSG"))
                return
            }
            val record = response.getJSONObject("STMSG")
            adapter.showReceipt(
                data,
                totalAmount,
                record.optString("FRNM").trim(),
                record.optString("TRNDATE").trim(),
                record.optString("Biller-ID").trim(),
                record.optString("TRNID", data.trnNo ?: "").trim(),
                record.optString("Payment-Mode").trim(),
                record.optString("Customer-Name").trim(),
                record.optString("Bill-Period").trim(),
                record.optString("Bill-Number").trim(),
                record.optString("Bill-Date").trim(),
                record.optString("DueDate").trim(),
                amount.element,
                record.optString("Biller-Name").trim(),
                record.optString("Initiating-Channel").trim(),
                record.optString("OPRID").trim(),
                record.optString("STATUS").trim(),
                record.optString("CMOBNO").trim()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
