/*
 * Handles the two buttons of the complaint register screen. Mode 0 only goes back; any other mode
 * checks the form and sends a CMP SOAP request. The checks run in a fixed order, and the first one
 * that fails shows an error dialog, moves focus and stops, so each tap reports only one problem.
 * When userLevel is below memberLevel, the user must also name a valid member, and the request
 * then carries register.lastResponse as MID. The reply goes to ResponseHandler2 with code 15.
 */
package app.listeners

import dordalor.callbacks.ResponseHandler2
import android.text.TextUtils
import android.view.View
import app.model.SimpleItem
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
                val selectedItemPosition = register.compspinner.selectedItemPosition
                when {
                    // Position 0 counts as no complaint type chosen, and -1 (nothing selected)
                    // fails this test too.
                    selectedItemPosition <= 0 -> {
                        RechargeActivity.showErrorDialog(register, R.drawable.mu, register.resources.getString(R.string.err_enter_complaint_type))
                        register.compspinner.requestFocus(0)
                    }

                    register.et_trnid.getText().toString().isEmpty() -> {
                        RechargeActivity.showErrorDialog(register, R.drawable.mu, register.resources.getString(R.string.err_enter_trn_id))
                        register.et_trnid.requestFocus()
                    }

                    register.edtcompdetails.getText().toString().isEmpty() -> {
                        RechargeActivity.showErrorDialog(register, R.drawable.mu, register.resources.getString(R.string.err_enter_complaint_details))
                        register.edtcompdetails.requestFocus()
                    }

                    // This runs only when SMS pin checking is on in AppConfig; the dialog gives
                    // register.errorMessage as the reason.
                    AppConfig.isSmsPinEnabled && !register.validateSmsCode(register, register.edtsmspin.getText().toString()) -> {
                        RechargeActivity.showErrorDialog(register, R.drawable.mu, register.errorMessage)
                        register.edtsmspin.requestFocus()
                    }

                    else -> {
                        // Below memberLevel a member has to be picked and its id is sent with the complaint
                        val isGreaterThanOrEqual = AppConfig.userLevel.compareTo(AppConfig.memberLevel) >= 0
                        if (!isGreaterThanOrEqual) {
                            if (register.etMember.getText().toString().isEmpty()) {
                                // lastResponse is cleared on this failure, so no earlier member id
                                // is kept.
                                register.lastResponse = ""
                                RechargeActivity.showErrorDialog(register, R.drawable.mu, register.resources.getString(R.string.err_select_member))
                                register.et_trnid.requestFocus()
                                return
                            }
                            if (register.etMember.getText().toString().length > 0) {
                                val sb = register.etMember.getText().toString().trim().toString()
                                val arrList = ArrayList<Any?>()
                                for (member in register.memberList) {
                                    val memberItem = member as SimpleItem
                                    // The typed text must match a member's label exactly, for
                                    // example firmName "Abc Traders" with memberCode "M12" needs
                                    // "Abc Traders (M12)"; only the typed side is trimmed.
                                    if (memberItem.firmName + " (" + memberItem.memberCode + ")" == sb) {
                                        arrList.add(memberItem)
                                    }
                                }
                                // Only the existence of a match matters here; the matched items
                                // are not used after this check.
                                if (arrList.isEmpty()) {
                                    register.lastResponse = ""
                                    RechargeActivity.showErrorDialog(register, R.drawable.mu, "Please select valid member")
                                    return
                                }
                            }
                        }
                        // The raw spinner position is sent as the complaint type, so picking the
                        // third entry sends 2.
                        val selectedValue = register.compspinner.selectedItemPosition
                        register.selectedValue = register.et_trnid.getText().toString().trim().toString()
                        val sb1 = register.edtcompdetails.getText().toString().trim().toString()
                        // htmlEncode escapes characters such as < and & so typed text cannot break
                        // the XML tags; for example, id 123 and details "late" give "Trn Id : 123
                        // late".
                        val value = TextUtils.htmlEncode("Trn Id : " + register.selectedValue + " " + sb1)

                        // Both forms share the first three elements; only users below memberLevel
                        // add MID.
                        val dataString = if (isGreaterThanOrEqual) {
                            "<REQTYPE>CMP</REQTYPE><CTYPE>" + selectedValue + "</CTYPE><CDTL>" + value + "</CDTL>"
                        } else {
                            "<REQTYPE>CMP</REQTYPE><CTYPE>" + selectedValue + "</CTYPE><CDTL>" + value + "</CDTL><MID>" + register.lastResponse + "</MID>"
                        }
                        try {
                            // With no connection nothing is sent and a network error dialog
                            // appears; exceptions thrown while sending are only printed.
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
