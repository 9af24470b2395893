/*
 * Reacts to spinner selections on many different screens, choosing the reaction from the integer
 * type given at construction and casting the untyped target to the screen class that type expects.
 * Most branches only show or hide related views, or copy fields from the selected item into the
 * target's state. A few also send a request or save a preference. Each screen reads the position
 * differently: some treat 0 as a placeholder and act only when position > 0, while others treat 0
 * as a real choice.
 */
package dordalor.callbacks

import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import app.network.ServiceAnswerCallback
import app.util.ScreenHelpers
import app.core.AppConfig
import app.core.RechargeActivity
import app.listeners.ResponseHandler2
import com.seltafen.AepsSettelmentActivity
import com.seltafen.CashFreeActivity
import com.seltafen.IP_Aeps2FA
import com.seltafen.NobelAepsServices.NBAeps2FA
import com.seltafen.NobelAepsServices.NBOnboardingActivity
import com.seltafen.PS_Aeps2FA
import com.seltafen.PsAadharPayActivity
import com.seltafen.R
import com.seltafen.RegistrationActivity
import com.seltafen.TopupRequest
import com.seltafen.USLAepsActivity
import com.seltafen.ecommerce.EcommerceHomePage
import com.nornenix.NPDordalor
import com.nornenix.NPAepsFAAuthentication
import com.nornenix.NPAepsFundsettlemnt
import com.sybevo.NPPAddBeneficiary
import app.text.StringSanitizer
import model.BankItem

/**
 * target must match type (for example, type 2 expects NPAepsFundsettlemnt). Any type outside 0..15
 * falls to the default branch, which expects EcommerceHomePage.
 */
class SpinnerSelectionListener2(val target: Any, val type: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
        // Each branch casts target at its start, so a wrong type/target pairing fails with
        // ClassCastException only when an item is selected, not at construction.
        when (type) {
            0 -> {
                val adapter = target as NPDordalor
                // Position 0 shows the extra spinner and labels the button with the pay string.
                // Any other position hides the spinner and uses the proceed string.
                if (position == 0) {
                    (adapter.findCachedView(R.id.txtaadharpay) as Spinner).visibility = View.VISIBLE
                    (adapter.findCachedView(R.id.btnadharpaypayment2) as android.widget.TextView).text = adapter.resources.getString(R.string.aadharpay_pay)
                } else {
                    (adapter.findCachedView(R.id.txtaadharpay) as Spinner).visibility = View.GONE
                    (adapter.findCachedView(R.id.btnadharpaypayment2) as android.widget.TextView).text = adapter.resources.getString(R.string.aadharpay_proceed)
                }
            }
            1 -> {
                val adapter = target as NPAepsFAAuthentication
                // Only position 0 needs the service-type spinner. The !! means spNPServiceType
                // must be set before the first selection.
                if (position == 0) {
                    adapter.spNPServiceType!!.visibility = View.VISIBLE
                } else {
                    adapter.spNPServiceType!!.visibility = View.GONE
                }
            }
            2 -> {
                val adapter = target as NPAepsFundsettlemnt
                // The adapter item at this position must be a BankItem. Its id, not the list
                // position, is stored in selectedPosition.
                val selectedItem = adapter.settlementAdapter!!.getItem(position) as BankItem
                adapter.selectedPosition = selectedItem.id
                adapter.bankName = selectedItem.name
            }
            3 -> {
                // Here target is a reference holder whose element is a Spinner. That spinner is
                // shown on position 0 and hidden otherwise.
                val adapter = target as kotlin.jvm.internal.Ref.ObjectRef<*>
                if (position == 0) {
                    (adapter.element!! as Spinner).visibility = View.VISIBLE
                } else {
                    (adapter.element!! as Spinner).visibility = View.GONE
                }
            }
            4 -> {
                val adapter = target as NPPAddBeneficiary
                // Any new choice discards the mobile number and hides both captured images, so a
                // previous capture does not stay visible.
                adapter.mobileNumber = ""
                adapter.ivFingerprintImage.visibility = View.GONE
                adapter.ivFaceImage.visibility = View.GONE
                // Position 2 shows only the fingerprint capture row, position 3 only the face
                // capture row, and every other position hides both.
                when (position) {
                    2 -> {
                        adapter.llCaptureFingerprint.visibility = View.VISIBLE
                        adapter.llCaptureFace.visibility = View.GONE
                    }

                    3 -> {
                        adapter.llCaptureFingerprint.visibility = View.GONE
                        adapter.llCaptureFace.visibility = View.VISIBLE
                    }

                    else -> {
                        adapter.llCaptureFingerprint.visibility = View.GONE
                        adapter.llCaptureFace.visibility = View.GONE
                    }
                }
            }
            5 -> {
                val adapter = target as AepsSettelmentActivity
                // Position 0 is ignored and leaves the amount field as it was. selectedRows is
                // indexed by the same position, so it must hold an entry for the placeholder row
                // too.
                if (position > 0) {
                    val selectedItem = adapter.selectedRows!!.get(position)
                    adapter.pendingType = selectedItem.id!!.toInt()
                    // The amount is taken from the row's code and then locked, so the user cannot
                    // edit it after choosing.
                    adapter.amountField!!.setText(selectedItem.code)
                    adapter.amountField!!.isEnabled = false
                }
            }
            6 -> {
                val adapter = target as CashFreeActivity
                if (position > 0) {
                    // The selected label is the key into modeMap. A label missing from the map
                    // throws at the !!.
                    adapter.transactionId = ScreenHelpers.selectedText(adapter.modeSpinner)
                    adapter.paymentMode = adapter.modeMap!!.get(adapter.transactionId!!)!!
                    adapter.mode = 0x00
                    val amount = adapter.amountInput!!.text.toString()
                    val walletType = AppConfig.walletType
                    val mobile = adapter.mobileInput!!.text.toString()
                    val paymentMode = adapter.paymentMode
                    // The request goes out immediately on selection, using whatever amount and
                    // mobile are typed at that moment. The reply is delivered to
                    // ServiceAnswerCallback with code 9.
                    adapter.sendSoapRequestWithMethod(adapter, "<REQTYPE>CFPGTRN</REQTYPE><AMT>" + amount + "</AMT><WT>" + walletType + "</WT><CUMOBILE>" + mobile + "</CUMOBILE><MODE>" + paymentMode + "</MODE><CHG>" + adapter.mode + "</CHG>", "CFPG_Transaction", "Otherservice.asmx", ServiceAnswerCallback(adapter, 9))
                }
            }
            7 -> {
                val adapter = target as IP_Aeps2FA
                // This is the inverse of case 0: a positive position hides the spinner and its
                // label, and position 0 shows them.
                if (position > 0) {
                    (adapter.getBinding().spinner as Spinner).visibility = View.GONE
                    (adapter.getBinding().spinnerLabel as android.widget.TextView).visibility = View.GONE
                } else {
                    (adapter.getBinding().spinner as Spinner).visibility = View.VISIBLE
                    (adapter.getBinding().spinnerLabel as android.widget.TextView).visibility = View.VISIBLE
                }
            }
            8 -> {
                val adapter = target as PS_Aeps2FA
                // Every selection, whatever its position, clears pidData and hides the status text
                // and spinner.
                adapter.pidData = ""
                (adapter.getBinding().statusText as TextView?)!!.visibility = View.GONE
                (adapter.getBinding().spinner as Spinner).visibility = View.GONE
            }
            9 -> {
                val adapter = target as PsAadharPayActivity
                if (position > 0) {
                    val bankName = ScreenHelpers.selectedText(adapter.bankSpinner)
                    // The bank label maps to a package name. That name is kept on the activity and
                    // also written, encoded by StringSanitizer, under spinnerPrefsKey. apply()
                    // saves asynchronously.
                    adapter.rdServicePackage = adapter.bankCodeMap!!.get(bankName)!!
                    val helper = adapter.preferenceHelper!!
                    val pkg = adapter.rdServicePackage
                    helper.editor = helper.prefs!!.edit()
                    helper.editor!!.putString(helper.spinnerPrefsKey, StringSanitizer.encode(pkg))
                    helper.editor!!.apply()
                } else {
                    // The placeholder only clears the second title. rdServicePackage and the saved
                    // preference keep their previous values.
                    adapter.tvTitle2!!.setText("")
                }
            }
            10 -> {
                val adapter = target as RegistrationActivity
                // cityList is indexed by position directly, so position 0 is a real entry. Its
                // code becomes the second argument of loadCityTaluka.
                val cityItem = adapter.cityList!!.get(position)
                adapter.loadCityTaluka("0", java.lang.String.valueOf(cityItem.code), "0", "0")
            }
            11 -> {
                val adapter = target as TopupRequest
                // Positions 0 and 1 hide the bank section. Position 2 or higher shows it and loads
                // banks with argument 3 when the regular wallet radio is checked, otherwise with
                // 2.
                if (position > 1) {
                    (adapter.binding.bankLabel as android.widget.TextView).visibility = View.VISIBLE
                    (adapter.binding.bankSpinner as Spinner).visibility = View.VISIBLE
                    (adapter.binding.paymentModeLayout as android.widget.LinearLayout).visibility = View.VISIBLE
                    if ((adapter.binding.regularWalletRadio as android.widget.RadioButton).isChecked) {
                        TopupRequest.fetchBankList(adapter, 3)
                    } else {
                        TopupRequest.fetchBankList(adapter, 2)
                    }
                } else {
                    (adapter.binding.bankLabel as android.widget.TextView).visibility = View.GONE
                    (adapter.binding.bankSpinner as Spinner).visibility = View.GONE
                    (adapter.binding.paymentModeLayout as android.widget.LinearLayout).visibility = View.GONE
                    // Hiding the section also resets the receipt fields and empties bankIds, so
                    // choosing a bank mode again starts with nothing attached.
                    adapter.receiptName = ""
                    adapter.receiptBase64 = ""
                    adapter.receiptExtension = ""
                    adapter.bankIds!!.clear()
                }
            }
            12 -> {
                val adapter = target as USLAepsActivity
                // All handling for this screen happens in onTransactionTypeSelected, which
                // receives the raw position.
                adapter.onTransactionTypeSelected(position)
            }
            13 -> {
                val adapter = target as NBAeps2FA
                // Position 0 shows the status and state views. Other positions hide them only
                // while isActive is true; otherwise an error dialog appears and the views keep
                // their state.
                if (position == 0) {
                    adapter.statusView.visibility = View.VISIBLE
                    adapter.stateSpinner.visibility = View.VISIBLE
                } else if (adapter.isActive) {
                    adapter.statusView.visibility = View.GONE
                    adapter.stateSpinner.visibility = View.GONE
                } else {
                    RechargeActivity.showErrorDialog(adapter, R.drawable.ic_alert_dialog, "Face service is currently unavailable.")
                }
            }
            14 -> {
                val adapter = target as NBOnboardingActivity
                val stateItems = adapter.stateItems
                // A null or empty stateItems is skipped. Otherwise the same position indexes
                // stateItems, and the item's name and code are copied into two edit fields.
                if (stateItems != null && !stateItems.isEmpty()) {
                    adapter.extraEdit.setText(java.lang.String.valueOf("" + (adapter.stateItems.get(position) as app.listeners.DetailItem).name))
                    adapter.extraEdit2.setText(java.lang.String.valueOf("" + (adapter.stateItems.get(position) as app.listeners.DetailItem).code))
                }
            }
            15 -> {
                val adapter = target as ResponseHandler2
                // The target is a ResponseHandler2 whose own target must be an
                // NBOnboardingActivity. The position is copied to that activity's state spinner
                // only after termsAccepted is true.
                val innerAdapter = adapter.target as NBOnboardingActivity
                if (innerAdapter.termsAccepted) {
                    innerAdapter.stateSpinner.setSelection(position)
                }
            }
            else -> {
                val adapter = target as EcommerceHomePage
                // The category is read from the category spinner's current position, not from the
                // position argument. It is fetched before the position check, so categories must
                // be non-empty even for the placeholder.
                val selectedCategory = adapter.categories!!.get(adapter.categorySpinner!!.getSelectedItemPosition())
                if (position > 0) {
                    val categoryId = selectedCategory.id
                    try {
                        // An exception thrown while sending is only printed, and the product view
                        // is left unchanged.
                        adapter.sendSoapRequestWithMethod(adapter, "<REQTYPE>ECGPL</REQTYPE><CATID>" + categoryId + "</CATID>", "ECOM_GetProductList", "service.asmx", ResponseHandler2(adapter, 0x014))
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                } else {
                    // The placeholder category hides the product list and replaces productList
                    // with an empty list.
                    adapter.recyclerView!!.setVisibility(View.GONE)
                    adapter.productList = ArrayList()
                    adapter.productList!!.clear()
                }
            }
        }
    }

    /**
     * Clearing the selection does nothing, and all views keep their last state.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
