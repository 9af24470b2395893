package app.listeners

import dordalor.callbacks.ResponseHandler2
import android.text.TextUtils
import android.view.View
import app.core.RechargeActivity
import com.seltafen.ComplaintRegister
import com.seltafen.R
import looper.AppConfig

internal class ComplaintRegisterClickListener(
    private val register: ComplaintRegister,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                register.onBackPressed()
            }

            else -> {
                val selectedItemPosition = register.complaintSpinner.selectedItemPosition
                when {
                    selectedItemPosition <= 0 -> {
                        RechargeActivity.showErrorDialog(register, R.drawable.mu, register.resources.getString(R.string.err_enter_complaint_type))
                        register.complaintSpinner.requestFocus(0)
                    }

                    register.trnIdField.getText().toString().isEmpty() -> {
                        RechargeActivity.showErrorDialog(register, R.drawable.mu, register.resources.getString(R.string.err_enter_trn_id))
                        register.trnIdField.requestFocus()
                    }

                    register.complaintDetails.getText().toString().isEmpty() -> {
                        RechargeActivity.showErrorDialog(register, R.drawable.mu, register.resources.getString(R.string.err_enter_complaint_details))
                        register.complaintDetails.requestFocus()
                    }

                    AppConfig.isSmsPinEnabled && !register.validateSmsCode(register, register.smsPinField.getText().toString()) -> {
                        RechargeActivity.showErrorDialog(register, R.drawable.mu, register.errorMessage)
                        register.smsPinField.requestFocus()
                    }

                    else -> {
                        // Below memberLevel a member has to be picked and its id is sent with the complaint
                        val isGreaterThanOrEqual = AppConfig.userLevel.compareTo(AppConfig.memberLevel) >= 0
                        if (!isGreaterThanOrEqual) {
                            if (register.memberField.getText().toString().isEmpty()) {
                                register.lastResponse = ""
                                RechargeActivity.showErrorDialog(register, R.drawable.mu, register.resources.getString(R.string.err_select_member))
                                register.trnIdField.requestFocus()
                                return
                            }
                            if (register.memberField.getText().toString().length > 0) {
                                val sb = register.memberField.getText().toString().trim().toString()
                                val arrList = ArrayList<Any?>()
                                for (memberItem in register.memberList) {
                                    if (memberItem.firmName + " (" + memberItem.mCode + ")" == sb) {
                                        arrList.add(memberItem)
                                    }
                                }
                                if (arrList.isEmpty()) {
                                    register.lastResponse = ""
                                    RechargeActivity.showErrorDialog(register, R.drawable.mu, "Please select valid member")
                                    return
                                }
                            }
                        }
                        val selectedValue = register.complaintSpinner.selectedItemPosition
                        register.selectedValue = register.trnIdField.getText().toString().trim().toString()
                        val sb1 = register.complaintDetails.getText().toString().trim().toString()
                        val value = TextUtils.htmlEncode("Trn Id : " + register.selectedValue + " " + sb1)

                        val dataString = if (isGreaterThanOrEqual) {
                            "<REQTYPE>CMP</REQTYPE><CTYPE>" + selectedValue + "</CTYPE><CDTL>" + value + "</CDTL>"
                        } else {
                            "<REQTYPE>CMP</REQTYPE><CTYPE>" + selectedValue + "</CTYPE><CDTL>" + value + "</CDTL><MID>" + register.lastResponse + "</MID>"
                        }
                        try {
                            if (RechargeActivity.isNetworkConnected(register)) {
                                register.sendSoapRequestWithMethod(register, dataString, "ComplaintRegister", "service.asmx", ResponseHandler2(register, 15))
                            } else {
                                RechargeActivity.showErrorDialog(register, R.drawable.mu, register.resources.getString(R.string.network_not_available))
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                }
            }
        }
    }

}
