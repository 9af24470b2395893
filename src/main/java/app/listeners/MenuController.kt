/*
 * Builds the menu, device registration and PIN entry for a host Activity, reusing state and
 * helpers inherited from RechargeActivity. registerDevice compares the stored push token with the
 * latest one and maps the device through a "MapDeviceID" SOAP request. loadRights picks one of
 * three menus from AppConfig.currentType against AppConfig.maxType and keeps only the service
 * codes listed in AppConfig.Rights. It fills the shared MenuLists, using the inherited
 * drawableFetch array and session field as scratch space. showPinDialog opens a bottom sheet with
 * six chained single-digit fields and hands them, with this controller, to OtpSubmitListener.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.beneficiary.FocusAdvanceWatcher
import app.beneficiary.FocusChainWatcher
import app.core.DevicePrefsActivity
import app.core.MenuLists
import app.core.RechargeActivity
import app.core.ServiceCategory
import com.seltafen.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.messaging.FirebaseMessaging
import config.AppConfig
import handlers.ResponseHandler
import models.IconItem as MenuItem2
import models.RightsStore
import app.text.StringSanitizer

/**
 * The inherited helpers used below, such as sendSoapRequestWithMethod, the label loaders and the
 * code lookups, all come from RechargeActivity.
 */
class MenuController(
    val activity: Activity,
) : RechargeActivity() {
    val rightsStore = RightsStore()
    /**
     * Read in registerDevice for the stored token under tokenKey.
     */
    val preferences = DevicePrefsActivity(activity)
    // The section of each entry that loadRights keeps, in the order of its labels
    val categoryList = ArrayList<ServiceCategory>()

    fun registerDevice(context: Context?, latestToken: String) {
        DevicePrefsActivity(context)

        // An empty stored token triggers a fresh token fetch below.
        var token: CharSequence? = StringSanitizer.sanitize(
            preferences.prefs.getString(preferences.tokenKey, "")
        )

        if (token!!.isEmpty()) {
            // The completion listener runs later, asynchronously; on failure it does nothing, and
            // on success it maps the new token to this device.
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) return@addOnCompleteListener

                    val newToken = task.result

                    token = newToken
                    try {
                        // The request body is an XML fragment of request type MDI plus the trimmed
                        // token as DEVID, sent as MapDeviceID to service.asmx. Response handling
                        // goes to ResponseHandler(14), and any exception is only printed.
                        sendSoapRequestWithMethod(
                            context!!,
                            "<REQTYPE>MDI</REQTYPE>" +
                                    "<DEVID>${token!!.trim()}</DEVID>",
                            "MapDeviceID", "service.asmx",
                            ResponseHandler(14)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        }

        // This comparison runs before the listener above can assign the new token, so it uses the
        // stored value. Any difference from latestToken, including an empty stored token, sends
        // the latest token to the server.
        if (token != latestToken) {
            try {
                sendSoapRequestWithMethod(
                    context!!,
                    "<REQTYPE>MDI</REQTYPE>" +
                            "<DEVID>${latestToken.trim()}</DEVID>",
                    "MapDeviceID", "service.asmx",
                    ResponseHandler(14)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Menus are built only when currentType is at least maxType, or exactly maxType - 2 or maxType
     * - 1. For any other type, the shared MenuLists are left as they were.
     */
    fun loadRights() {
        if (AppConfig.currentType >= AppConfig.maxType) {
            // Fills paramsMap, which the loop below reads by service code.
            getLocalizedLabelsB(activity)

            // Category of each service code, by index
            val serviceCategories = arrayOf(
                ServiceCategory.RECHARGE_UTILITY_BILL,
                ServiceCategory.RECHARGE_UTILITY_BILL,
                ServiceCategory.RECHARGE_UTILITY_BILL,
                ServiceCategory.RECHARGE_UTILITY_BILL,
                ServiceCategory.RECHARGE_UTILITY_BILL,
                ServiceCategory.RECHARGE_UTILITY_BILL,
                ServiceCategory.FINANCE,
                ServiceCategory.RECHARGE_UTILITY_BILL,
                ServiceCategory.RECHARGE_UTILITY_BILL,
                ServiceCategory.FINANCE,
                ServiceCategory.RECHARGE_UTILITY_BILL,
                ServiceCategory.RECHARGE_UTILITY_BILL,
                ServiceCategory.RECHARGE_UTILITY_BILL,
                ServiceCategory.RECHARGE_UTILITY_BILL,
                ServiceCategory.FINANCE,
                ServiceCategory.RECHARGE_UTILITY_BILL,
                ServiceCategory.BANKING,
                ServiceCategory.BANKING,
                ServiceCategory.BANKING,
                ServiceCategory.BANKING,
                ServiceCategory.BANKING,
                ServiceCategory.TRAVEL,
                ServiceCategory.TRAVEL,
                ServiceCategory.TRAVEL,
                ServiceCategory.TRAVEL,
                ServiceCategory.BANKING,
                ServiceCategory.BANKING,
                ServiceCategory.BANKING,
                ServiceCategory.BANKING,
                ServiceCategory.OTHER,
                ServiceCategory.E_GOV,
                ServiceCategory.OTHER,
                ServiceCategory.BANKING,
                ServiceCategory.OTHER,
                ServiceCategory.OTHER,
                ServiceCategory.FINANCE,
                ServiceCategory.E_GOV
            )

            val labels = arrayOfNulls<String>(37)
            drawableFetch = IntArray(37)
            val categories = categoryList
            categories.clear()
            // k counts granted codes so that labels, drawableFetch and categories are packed from
            // index 0. For example, if only the codes at indexes 3 and 16 are granted, slot 0
            // holds code 3 as RECHARGE_UTILITY_BILL and slot 1 holds code 16 as BANKING. The
            // remaining label slots stay null.
            var k = 0

            for (i in 0..36) {
                if (AppConfig.Rights.toList().contains(getStatusCodes()[i])) {
                    // A granted code missing from paramsMap throws here because of the !!.
                    val entry = paramsMap?.get(getStatusCodes()[i])!!
                    labels[k] = entry.title
                    drawableFetch[k] = entry.icon
                    categories.add(serviceCategories[i])
                    k += 1
                }
            }

            // Clearing all six lists first means that, after this branch, they contain only items
            // derived from the current Rights.
            MenuLists.rechargeItems.clear()
            MenuLists.travelItems.clear()
            MenuLists.bankingItems.clear()
            MenuLists.financeItems.clear()
            MenuLists.otherItems.clear()
            MenuLists.eGovItems.clear()

            // otherItems gets a new list, so anyone still holding the old one keeps a cleared list
            // that is never filled.
            MenuLists.otherItems = ArrayList()

            for (j in 0..36) {
                // Only packed slots have a label. An entry whose icon is 0 is skipped, and since
                // categories was packed in the same order, categories[j] stays aligned with
                // labels[j].
                if (labels[j] != null && drawableFetch[j] != 0) {
                    val item = MenuItem2()

                    // session is an inherited field; after the loop it refers to the last item
                    // added.
                    session = item
                    session!!.title = labels[j]!!
                    session!!.icon = drawableFetch[j]
                    if (categories[j] == ServiceCategory.RECHARGE_UTILITY_BILL) {
                        MenuLists.rechargeItems.add(session!!)
                    } else if (categories[j] == ServiceCategory.TRAVEL) {
                        MenuLists.travelItems.add(session!!)
                    } else if (categories[j] == ServiceCategory.BANKING) {
                        MenuLists.bankingItems.add(session!!)
                    } else if (categories[j] == ServiceCategory.FINANCE) {
                        MenuLists.financeItems.add(session!!)
                    } else if (categories[j] == ServiceCategory.E_GOV) {
                        MenuLists.eGovItems.add(session!!)
                    } else {
                        MenuLists.otherItems.add(session!!)
                    }
                }
            } // for end

            // Reset once the items are built; the scratch array is not needed after this.
            drawableFetch = IntArray(0)

            MenuLists.extraItems = ArrayList()
        } else if (Integer.parseInt(AppConfig.currentType.toString()) == (Integer.parseInt(
                AppConfig.maxType.toString()
            ) - 2)
        ) {
            // Fills cacheMap, which is looked up by serviceCodesA below.
            getLocalizedLabelsC(activity)

            val labels = arrayOfNulls<String>(9)
            drawableFetch = IntArray(9)
            var k = 0

            for (i in 0..8) {
                if (AppConfig.Rights.toList()
                        .contains(serviceCodesA[i])
                ) {
                    val entry = cacheMap?.get(serviceCodesA[i])!!
                    labels[k] = entry.title
                    drawableFetch[k] = entry.icon
                    k += 1
                }
            }
            // Only otherItems is rebuilt in this branch, so the category lists keep whatever they
            // held before.
            MenuLists.otherItems = ArrayList()

            for (j in 0..8) {
                if (labels[j] != null && drawableFetch[j] != 0) {
                    val item = MenuItem2()

                    session = item
                    session!!.title = labels[j]!!
                    session!!.icon = drawableFetch[j]

                    // Items keep the order of serviceCodesA, skipping codes not granted.
                    MenuLists.otherItems!!.add(session!!)
                }
            } // for end
        } else if (Integer.parseInt(AppConfig.currentType.toString()) == (Integer.parseInt(
                AppConfig.maxType.toString()
            ) - 1)
        ) {
            // Fills valuesMap, which is looked up by getServiceCodesB() below.
            getLocalizedLabelsA(activity)

            val labels = arrayOfNulls<String>(9)
            drawableFetch = IntArray(9)
            var k = 0

            for (i in 0..8) {
                if (AppConfig.Rights.toList()
                        .contains(getServiceCodesB()[i])
                ) {
                    val entry = valuesMap?.get(getServiceCodesB()[i])!!
                    labels[k] = entry.title
                    drawableFetch[k] = entry.icon
                    k += 1
                }
            }
            // As in the branch above, only otherItems is replaced.
            MenuLists.otherItems = ArrayList()

            for (j in 0..8) {
                if (labels[j] != null && drawableFetch[j] != 0) {
                    val item = MenuItem2()

                    session = item
                    session!!.title = labels[j]!!
                    session!!.icon = drawableFetch[j]

                    MenuLists.otherItems!!.add(session!!)
                }
            } // for end
        }
    }

    fun showPinDialog() {
        // The bottom sheet uses a transparent theme and no title bar; the dialog is passed to the
        // last field's watcher and to the submit listener.
        val dialog = BottomSheetDialog(activity as Context, R.style.MyTransparentBottomSheetDialogTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.otp_layout)

        val ediText1 = dialog.findViewById<View>(R.id.edotp1) as EditText
        val ediText2 = dialog.findViewById<View>(R.id.edotp2) as EditText
        val ediText3 = dialog.findViewById<View>(R.id.edotp3) as EditText
        val ediText4 = dialog.findViewById<View>(R.id.edotp4) as EditText
        val ediText5 = dialog.findViewById<View>(R.id.edotp5) as EditText
        val ediText6 = dialog.findViewById<View>(R.id.edotp6) as EditText

        val txtView = dialog.findViewById<View>(R.id.txtdialog) as TextView
        val txtMessage = dialog.findViewById<View>(R.id.nndialog) as TextView
        val btnYes = dialog.findViewById<View>(R.id.btndialog) as Button

        // The first field only moves forward, the middle four link to both neighbours, and the
        // last also gets the dialog. Together they form a chain across the six fields.
        ediText1.addTextChangedListener(FocusAdvanceWatcher(ediText1, ediText2, 10))
        ediText2.addTextChangedListener(FocusChainWatcher(ediText2, ediText3, ediText1, 10))
        ediText3.addTextChangedListener(FocusChainWatcher(ediText3, ediText4, ediText2, 11))
        ediText4.addTextChangedListener(FocusChainWatcher(ediText4, ediText5, ediText3, 12))
        ediText5.addTextChangedListener(FocusChainWatcher(ediText5, ediText6, ediText4, 13))
        ediText6.addTextChangedListener(FieldFocusWatcher(ediText6, dialog, ediText5, 0))

        txtView.text = activity.resources.getString(R.string.pin)
        // Only the PIN heading is shown; the secondary message line is hidden.
        txtMessage.visibility = View.GONE

        // The button hands all six fields, this controller and the dialog to OtpSubmitListener,
        // which decides what to do with the entered digits.
        btnYes.setOnClickListener(
            OtpSubmitListener(
                ediText1,
                ediText2,
                ediText3,
                ediText4,
                ediText5,
                ediText6,
                this,
                dialog,
                0
            )
        )

        dialog.show()
    }
}
