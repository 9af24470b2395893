/*
 * Handles a tap in the user-type picker dialog built by EnquiryClickListener. It writes the chosen
 * label into the enquiry screen's resultText and closes the dialog. The list that position indexes
 * is chosen from AppConfig.userLevel with the same thresholds the dialog used to fill its adapter,
 * so the position matches the entry shown.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import looper.AppConfig
import com.seltafen.Enquiry

class DistributorItemListener(private val superDistributorList: Array<String>, private val enquiry: Enquiry,
                              private val distributorList: Array<String>, private val countryList: Array<String>, private val dialog: Dialog) : OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // userLevel is converted with toInt on every tap, so a non-numeric value throws
        // NumberFormatException. Level 4 and above uses the five-entry list, exactly 3 uses the
        // four-entry list, and anything lower uses the two-entry list.
        if (AppConfig.userLevel.toInt() >= 4) {
            when (superDistributorList[position]) {
                "Super Distributor" -> {
                }
                "Distributor" -> {
                }
                "Master Distributor" -> {
                }
                "Retailer" -> {
                }
                "End User" -> {
                }
            }
            enquiry.resultText!!.text = superDistributorList[position]
        } else if (AppConfig.userLevel.toInt() == 3) {
            when (distributorList[position]) {
                "Super Distributor" -> {
                }
                "Distributor" -> {
                }
                "Retailer" -> {
                }
                "End User" -> {
                }
            }
            enquiry.resultText!!.text = distributorList[position]
        } else {
            when (countryList[position]) {
                "Distributor" -> {
                }
                "Retailer" -> {
                }
            }
            enquiry.resultText!!.text = countryList[position]
            dialog.dismiss()
        }
        dialog.dismiss()
    }
}
