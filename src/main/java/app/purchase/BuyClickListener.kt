/*
 * Handles the buttons of the product purchase screen: one kind goes back, and the other checks the
 * form fields in a fixed order. When every check passes, it sends an ECPBUY SOAP request for the
 * selected product. The first failing check shows an error dialog and moves focus to that input,
 * so each tap shows at most one message. The request reads OrderItem.selectedItem and the
 * activity's quantity, which BuyCheckedListener sets, and hands the reply to ResponseHandler with
 * code 18.
 */
package app.purchase

import android.text.TextUtils
import android.view.View
import app.util.ScreenHelpers
import app.core.RechargeActivity
import app.listeners.ResponseHandler
import com.seltafen.R
import com.seltafen.ecommerce.ProductBuy

// kind 0 closes the screen; any other kind validates the form and places the order.
class BuyClickListener(val activity: ProductBuy, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> {
                // Lengths are measured with ScreenHelpers.trimmedLength, so an input holding only
                // spaces counts as empty.
                if (ScreenHelpers.trimmedLength(activity.nameInput) == 0) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.err, "Please Enter Name")
                    activity.nameInput!!.requestFocus()
                } else if (ScreenHelpers.trimmedLength(activity.phoneInput) == 0) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.err, activity.resources.getString(R.string.enter_moblileno))
                    activity.phoneInput!!.requestFocus()
                } else if (ScreenHelpers.trimmedLength(activity.phoneInput) != 10) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.err, activity.resources.getString(R.string.valid_moblileno))
                    activity.phoneInput!!.requestFocus()
                } else if (ScreenHelpers.trimmedLength(activity.addressInput) == 0) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.err, "Please Enter Address")
                    activity.addressInput!!.requestFocus()
                } else if (ScreenHelpers.trimmedLength(activity.addressInput) < 10) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.err, "Please Enter Valid Address")
                    activity.addressInput!!.requestFocus()
                } else if (ScreenHelpers.trimmedLength(activity.pinInput) == 0) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.err, "Please Enter Shipping Address")
                    activity.pinInput!!.requestFocus()
                } else if (ScreenHelpers.trimmedLength(activity.pinInput) < 10) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.err, "Please Enter Valid Shipping Address")
                    activity.pinInput!!.requestFocus()
                } else if ((activity.totalInput!!.getText().toString().toIntOrNull() ?: 0) <= 0) {
                    RechargeActivity.showErrorDialog(activity, R.drawable.err, "Please Enter Quantity")
                    activity.totalInput!!.requestFocus()
                } else {
                    // Email is optional: it is validated only when something other than spaces was
                    // typed.
                    if (ScreenHelpers.trimmedLength(activity.emailInput) > 0 && !RechargeActivity.isValidEmail(activity.emailInput!!.getText()
                            .toString())
                    ) {
                        RechargeActivity.showErrorDialog(
                            activity,
                            R.drawable.err,
                            activity.resources.getString(R.string.enter_wmail)
                        )
                        activity.emailInput!!.requestFocus()
                        return
                    }
                    try {
                        // If no item is selected, the non-null assertion throws, and the catch
                        // below shows the order error instead of sending.
                        val productId = OrderItem.selectedItem!!.productId
                        val str = activity.quantity
                        val sb = StringBuilder()
                        // The request is an XML fragment in which every user-typed value is
                        // escaped with htmlEncode, while the product id and quantity are appended
                        // as they are.
                        sb.append("<REQTYPE>ECPBUY</REQTYPE><PROID>")
                        sb.append(productId)
                        sb.append("</PROID><OFOR>")
                        sb.append(str)
                        sb.append("</OFOR><CNAME>")
                        sb.append(TextUtils.htmlEncode(activity.nameInput!!.getText().toString()))
                        sb.append("</CNAME><CMOB>")
                        sb.append(TextUtils.htmlEncode(activity.phoneInput!!.getText().toString()))
                        sb.append("</CMOB><CEMAIL>")
                        sb.append(TextUtils.htmlEncode(activity.emailInput!!.getText().toString()))
                        sb.append("</CEMAIL><CADD>")
                        sb.append(TextUtils.htmlEncode(activity.addressInput!!.getText().toString()))
                        sb.append("</CADD><CSADD>")
                        sb.append(TextUtils.htmlEncode(activity.pinInput!!.getText().toString()))
                        sb.append("</CSADD><QTY>")
                        sb.append(TextUtils.htmlEncode(activity.totalInput!!.getText().toString()))
                        sb.append("</QTY>")
                        activity.sendSoapRequestWithMethod(
                            activity,
                            sb.toString(),
                            "ECOM_ProductBuy",
                            "service.asmx",
                            ResponseHandler(activity, 18)
                        )
                    } catch (e: Exception) {
                        // The inner try keeps a failure while showing the dialog from escaping
                        // onClick.
                        try {
                            e.printStackTrace()
                            RechargeActivity.showErrorDialog(activity, R.drawable.err, "Unable to place order, please try again")
                            return
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                            return
                        }
                    }
                }
            }
        }
    }
}
