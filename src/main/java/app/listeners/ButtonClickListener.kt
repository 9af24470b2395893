package app.listeners

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.u0_2
import app.callbacks.ResponseCallback
import app.core.ClickActionHandler
import app.core.DialogDismissListener
import app.core.RechargeActivity
import app.looper.AppConfig
import com.seltafen.DTH
import com.seltafen.R

class ButtonClickListener(
    val activity: DTH,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {

                var amount = 0

                if (u0_2.A(activity.binding.etAmount) > 0) {
                    amount =
                        activity.binding
                            .etAmount.text
                            .toString()
                            .toInt()
                }

                if (activity.serviceId == "") {
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.drawable.ic_error,
                        activity.resources.getString(R.string.error_operator)
                    )
                } else if (u0_2.A(activity.binding.etMobile) == 0) {
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.drawable.ic_error,
                        activity.resources.getString(R.string.error_mobile)
                    )
                    activity.binding.etMobile
                        .requestFocus(View.FOCUS_BACKWARD)
                } else if (u0_2.A(activity.binding.etAmount) == 0) {
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.drawable.ic_error,
                        activity.resources.getString(R.string.error_amount)
                    )
                }  else if (amount <= 0) {
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.drawable.ic_error,
                        activity.resources.getString(R.string.error_min_rs)
                    )
                } else if (AppConfig.pinRequired && !activity.isValidPin(
                        activity,
                        activity.binding.etPin.text.toString()
                    )
                ) {
                    RechargeActivity.showErrorDialog(
                        activity,
                        R.drawable.ic_error,
                        activity.pinErrorMessage
                    )
                    activity.binding.etPin.requestFocus()
                } else {
                    activity.planLink = "0"
                    activity.resources.getString(R.string.plan_url)
                    try {
                        var inputMessage = ("Operator :" + activity.serviceName
                                + " \nMobile No :  " + activity.binding.etMobile.text + "  \nAmount : "
                                + activity.binding.etAmount.text + " ")
                        val dialoge = Dialog(activity)
                        dialoge.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialoge.setContentView(R.layout.dailog_confirm)
                        dialoge.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        val txtMessage = dialoge.findViewById<TextView>(R.id.txtMessage)
                        val btngreen = dialoge.findViewById<Button>(R.id.btn_green)
                        val btnred = dialoge.findViewById<Button>(R.id.btn_red)
                        txtMessage.text = inputMessage
                        btngreen.setOnClickListener(
                            ClickActionHandler(
                                25,
                                dialoge,
                                activity
                            )
                        )
                        btnred.setOnClickListener(DialogDismissListener(dialoge, 6))
                        dialoge.setCancelable(false)
                        dialoge.show()
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        RechargeActivity.showErrorDialog(
                            activity,
                            R.drawable.ic_error,
                            activity.resources.getString(R.string.error_processing)
                        )
                    }
                }
            }
            else -> if (u0_2.A(activity.binding.etMobile) == 0) {
                RechargeActivity.showErrorDialog(
                    activity,
                    R.drawable.ic_error,
                    activity.resources.getString(R.string.error_mobile)
                )
            } else {
                try {
                    activity.callService(
                        activity, ("<SERID>"
                                + activity.serviceId
                                + "</SERID><MOBILE>"
                                + TextUtils.htmlEncode(activity.binding.etMobile.text.toString())
                                + "</MOBILE>><REQTYPE>GDID</REQTYPE>"),
                            "GetDTHInfo_Dynamic", "OtherService.asmx", ResponseCallback(activity, 15))
                } catch (e: Exception) {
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
