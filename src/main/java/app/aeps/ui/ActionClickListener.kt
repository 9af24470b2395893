/*
 * Handles clicks on a transaction row: action 0 prints the entry's receipt through the adapter's
 * activity, and any other action sends a ComplaintRegister request for the entry's transaction
 * number.
 */
package app.aeps.ui

import android.view.View
import app.listeners.ApiResponseHandler
import models.ServiceEntry

class ActionClickListener(val adapter: TransactionStatusAdapter, val item: ServiceEntry, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Each !! throws NullPointerException if that field of the entry is null, so the
            // receipt needs every field filled.
            0 -> adapter.getBaseActivity().printReceipt(adapter.context, item.trnNo!!, item.dateTime!!, item.serviceName!!, item.accountNo!!, item.status!!, item.amount!!)
            else -> {
                try {
                    // ApiResponseHandler(adapter, 8) receives the reply, and any exception thrown
                    // while sending is only printed.
                    adapter.getBaseActivity().sendSoapRequestWithMethod(adapter.context, "<REQTYPE>CMP</REQTYPE><CTYPE>1</CTYPE><CDTL>Customer Not Got Balance</CDTL><TRNNO>" + item.trnNo!! + "</TRNNO>", "ComplaintRegister", "service.asmx", ApiResponseHandler(adapter, 8))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }
}
