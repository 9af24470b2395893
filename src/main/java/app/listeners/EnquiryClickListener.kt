/*
 * Handles the enquiry screen's clicks, with the action code choosing what happens. Action 0 goes
 * back. Action 1 opens a dialog listing the user types allowed for the current user level. Any
 * other action copies the inputs into Enquiry's value properties, validates them and sends a
 * membership enquiry. The dialog's DistributorItemListener writes the chosen type into resultText,
 * which the submit path later reads and sends as the member type. The request is an XML string
 * sent through sendSoapRequest with a ServiceAnswerCallback tagged 17, so the reply is handled
 * outside this class.
 */
package app.listeners

import android.app.Dialog
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.View.OnClickListener
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ListView
import looper.AppConfig
import app.core.RechargeActivity
import com.seltafen.Enquiry
import com.seltafen.R

class EnquiryClickListener(private val enquiry: Enquiry, private val action: Int) :
    OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> enquiry.onBackPressed()
            1 -> {
                // The same three arrays go to DistributorItemListener, so a tapped position always
                // indexes the array that the adapter is showing.
                val superDistributorList = arrayOf(
                    "Master Distributor", "Super Distributor",
                    "Distributor", "Retailer", "End User"
                )
                val distributorList = arrayOf(
                    "Super Distributor",
                    "Distributor", "Retailer", "End User"
                )
                val countryList = arrayOf("Distributor", "Retailer")
                // The dialog has no title bar, takes its ListView from the country layout, and can
                // be cancelled with back, which leaves resultText unchanged.
                val dialog = Dialog(enquiry)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.country)
                val country_list = dialog.findViewById<ListView>(R.id.country_list)
                dialog.setCancelable(true)
                // These thresholds must match DistributorItemListener. Level 4 and above shows
                // five types, exactly 3 shows four, and anything lower shows only Distributor and
                // Retailer.
                if (AppConfig.userLevel.toInt() >= 4) {
                    country_list.adapter = ArrayAdapter(
                        enquiry, android.R.layout.simple_list_item_1,
                        superDistributorList
                    )
                } else if (AppConfig.userLevel.toInt() == 3) {
                    country_list.adapter = ArrayAdapter(
                        enquiry, android.R.layout.simple_list_item_1, distributorList
                    )
                } else {
                    country_list.adapter =
                        ArrayAdapter(enquiry, android.R.layout.simple_list_item_1, countryList)
                }
                country_list.onItemClickListener =
                    DistributorItemListener(
                        superDistributorList, enquiry,
                        distributorList, countryList, dialog
                    )
                dialog.show()
            }

            else -> {
                // The property names do not follow the input numbers. sixthInput goes to
                // eighthValue, which is later sent as the reference mobile, and resultText goes to
                // sixthValue, which is sent as the member type. Keep these pairings when editing.
                enquiry.firstValue = enquiry.firstInput!!.text.toString()
                enquiry.secondValue = enquiry.secondInput!!.text.toString()
                enquiry.fifthValue = enquiry.fifthInput!!.text.toString()
                enquiry.fourthValue = enquiry.fourthInput!!.text.toString()
                enquiry.thirdValue = enquiry.thirdInput!!.text.toString()
                enquiry.eighthValue = enquiry.sixthInput!!.text.toString()
                enquiry.seventhValue = enquiry.seventhInput!!.text.toString()
                enquiry.sixthValue = enquiry.resultText!!.text.toString()
                // Checks run in a fixed order and stop at the first failure, each showing the
                // field's own error string and focusing that field. The order is user type, fifth,
                // first, second, third (present, then length), seventh, then the optional sixth.
                if (enquiry.resultText!!.text.toString().length == 0) {
                    RechargeActivity.showErrorDialog(
                        enquiry, R.drawable.ic_error,
                        enquiry.resources.getString(R.string.error_selecting_user)
                    )
                    enquiry.resultText!!.requestFocus()
                } else if (enquiry.fifthInput!!.length() == 0) {
                    RechargeActivity.showErrorDialog(
                        enquiry, R.drawable.ic_error,
                        enquiry.resources.getString(R.string.error_firm_name)
                    )
                    enquiry.fifthInput!!.requestFocus()
                } else if (enquiry.firstInput!!.length() == 0) {
                    RechargeActivity.showErrorDialog(
                        enquiry, R.drawable.ic_error,
                        enquiry.resources.getString(R.string.error_shop_name)
                    )
                    enquiry.firstInput!!.requestFocus()
                } else if (enquiry.secondInput!!.length() == 0) {
                    RechargeActivity.showErrorDialog(
                        enquiry, R.drawable.ic_error,
                        enquiry.resources.getString(R.string.error_firm_type)
                    )
                    enquiry.secondInput!!.requestFocus()
                } else if (enquiry.thirdInput!!.length() == 0) {
                    RechargeActivity.showErrorDialog(
                        enquiry, R.drawable.ic_error,
                        enquiry.resources.getString(R.string.mobile_error)
                    )
                    enquiry.thirdInput!!.requestFocus()
                } else if (enquiry.thirdInput!!.length() != 10) {
                    RechargeActivity.showErrorDialog(
                        enquiry, R.drawable.ic_error,
                        enquiry.resources.getString(R.string.error_mobile_length)
                    )
                    enquiry.thirdInput!!.requestFocus()
                } else if (enquiry.seventhInput!!.length() == 0) {
                    RechargeActivity.showErrorDialog(
                        enquiry, R.drawable.ic_error,
                        enquiry.resources.getString(R.string.error_city)
                    )
                    enquiry.seventhInput!!.requestFocus()
                } else if (enquiry.sixthInput!!.length() > 0 && enquiry.sixthInput!!.length() != 10) {
                    RechargeActivity.showErrorDialog(
                        enquiry, R.drawable.ic_error,
                        enquiry.resources.getString(R.string.error_mobile_length)
                    )
                    enquiry.sixthInput!!.requestFocus()
                } else {
                    // Email is optional too. When present it must pass isValidEmail, and the
                    // return ends the click without sending anything.
                    if (enquiry.fourthInput!!.length() > 0) {
                        val tag = RechargeActivity.isValidEmail(enquiry.fourthValue)
                        Log.d("reesult", tag.toString())
                        if (!tag) {
                            RechargeActivity.showErrorDialog(
                                enquiry, R.drawable.ic_error,
                                enquiry.resources.getString(R.string.error_email)
                            )
                            return
                        }
                    }
                    try {
                        if (RechargeActivity.isNetworkConnected(enquiry)) {
                            val type = enquiry.sixthValue
                            val firm = enquiry.fifthValue
                            // Only the first name is trimmed, which removes leading and trailing
                            // spaces and control characters. Every other field is sent exactly as
                            // typed.
                            val firstname = enquiry.firstValue.trim { it <= ' ' }
                            val lastname = enquiry.secondValue
                            val city = enquiry.seventhValue
                            val mobile = enquiry.thirdValue
                            val email = enquiry.fourthValue
                            val refmobile = enquiry.eighthValue
                            // Each value goes through htmlEncode so markup characters cannot break
                            // the XML; for example, a firm of "A&B" is sent as A&amp;B. MNAME is
                            // always sent empty.
                            val RequestXml = ("<MRREQ><REQTYPE>MENQ</REQTYPE>" + "<MTYPE>" + TextUtils.htmlEncode(type)
                                    + "</MTYPE><FIRM>" + TextUtils.htmlEncode(firm) + "</FIRM><FNAME>"
                                    + TextUtils.htmlEncode(firstname) + "</FNAME><MNAME>"
                                    + "</MNAME><LNAME>" + TextUtils.htmlEncode(lastname) + "</LNAME><CITY>" + TextUtils.htmlEncode(city)
                                    + "</CITY><MOBILE>" + TextUtils.htmlEncode(mobile) + "</MOBILE><EMAIL>" + TextUtils.htmlEncode(email)
                                    + "</EMAIL><REFMOBILE>" + TextUtils.htmlEncode(refmobile) + "</REFMOBILE></MRREQ>")
                            // The operation name "MembershipEnquiry" and callback code 17 decide
                            // how the reply is routed.
                            enquiry.sendSoapRequest(
                                enquiry,
                                RequestXml, "MembershipEnquiry",
                                app.network.ServiceAnswerCallback(enquiry, 17)
                            )
                        } else {
                            RechargeActivity.showErrorDialog(
                                enquiry, R.drawable.ic_error,
                                enquiry.resources.getString(R.string.err_network_connectivity)
                            )
                        }
                    } catch (e: Exception) {
                        // Any failure in the connectivity check, in building the request or in
                        // sending it is only printed as a stack trace, and the user sees no
                        // message.
                        try {
                            e.printStackTrace()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
