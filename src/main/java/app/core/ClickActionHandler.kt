/*
 * Routes clicks for many screens through one View.OnClickListener: the integer kind picks a branch
 * in onClick, and the two untyped slots, primary and secondary, are cast inside that branch to the
 * types it needs. The branches fall into a few groups. Some start another activity and finish the
 * current one. Some build a dialog and hand its buttons to other listener classes. Some send a
 * small XML request string through the hosting screen with a numbered response handler. Others
 * render a receipt into a WebView created in code from an HTML template. No state is kept between
 * clicks; several branches write views or dialogs onto the adapter or activity passed in so that
 * later listeners can reach them. Kind and slot types must agree when the handler is built,
 * because a mismatch only shows up as a ClassCastException when the view is tapped.
 */
package app.core

import listeners.DialogDismissListener as NegativeAction
import app.hotel.rooms.HotelCardHolder
import app.hotel.rooms.MultiTypeAdapter
import app.adapter.ServiceListAdapter
import app.adapter.WebPageClient
import app.receipt.ReceiptHolder
import app.model.Beneficiary
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.util.ScreenHelpers
import com.seltafen.ActiveDormantReport
import com.seltafen.DTH
import com.seltafen.IPAeps
import com.seltafen.IP_Aeps2FA
import com.seltafen.MainActivity
import com.seltafen.PSAeps
import com.seltafen.R
import com.google.android.material.snackbar.Snackbar
import com.nornenix.NPAEPSReport
import com.nornenix.NPDordaLorReport
import com.nornenix.NPAepsFundsettlemnt
import com.nornenix.NPEditeProfile
import com.nornenix.NPIPCreditCardActivity
import com.nornenix.NPOtherSerreport
import com.nornenix.NPOtherUtilityService
import com.nornenix.NPOtherUtilitytransactionReport
import com.nornenix.NPPaytmUPIReport
import com.nornenix.NPReportList
import com.nornenix.NPSelfBank
import com.nornenix.NPSettingsList
import com.nornenix.NPSettlementReport
import com.nornenix.NPUtilityCategory
import com.nornenix.NPUtilityDetails
import com.nornenix.NPUtilityService
import com.nornenix.NPUtilitytransactionReport
import com.nornenix.NPWallet
import com.nornenix.NPWalletReport
import com.nornenix.NP_IPCreditcardReport
import com.nornenix.NP_PaytmUPIActivity
import com.sybevo.NPPAddBeneficiary
import com.sybevo.SendMoney
import com.ixmefen.Activity.HotelDetailsActivity
import com.solmera.USL_PanCoreection
import com.solmera.USL_PanIncompelet
import com.solmera.USL_Pancard
import com.solmera.USL_PancardReport
import config.ServerConfig
import dialogs.AlertDialogBuilder
import dordalor.callbacks.ResponseHandler
import app.network.response.ContentInfoWrapper
import app.dispatch.ResponseHandler3
import app.dispatch.TaskDispatcher
import app.adapters2.HomeItemAdapter
import hotelmodels.PhotoItem
import listeners.DialogDismissListener
import app.receipt.ReceiptAdapter as RefundAdapter
import app.receipt.TransactionViewHolder1
import records.PanRecord
import app.ui.handlers.ActionClickListener
import app.ui.handlers.PanSoapActivity
import dordalor.callbacks.PrintWebViewClient
import app.response.ResponseCallback
import session.SessionData
import app.clicks.ClickHandler
import sheets.RoomDetailBottomSheet
import state.AppState
import app.beneficiary.BankListResponseHandler
import app.account.model.AccountInfo
import refund.RefundItem
import app.listeners.AepsWebViewClient
import dordalor.callbacks.PaymentDialogClickListener
import dordalor.callbacks.OperatorDbHelper
import dordalor.callbacks.ButtonClickListener as PayClickListener
import dordalor.callbacks.ResponseHandler2
import dordalor.callbacks.ReceiptAdapter
import dordalor.callbacks.ChargeHolder
import dordalor.callbacks.TabSwitchListener
import dordalor.callbacks.TitledItem
import app.model.AdharTransaction
import models.IconItem
import model.ServiceItem
import model.FieldDefinition
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Random
import kotlin.jvm.internal.Ref

/**
 * kind selects the onClick branch: 0 through 28 have their own branches, and any other value,
 * negative or above 28, falls to the final else, which treats primary as PSAeps and secondary as a
 * receipt HTML string. primary and secondary are held as Any? and cast only inside onClick, so the
 * constructor accepts any pair; each cast to a non-null type throws when its slot is null.
 */
class ClickActionHandler(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
) : View.OnClickListener {

    // Room clicks from a hotel card; the int argument is not used.
    constructor(holder: HotelCardHolder, room: PhotoItem, unused: Int) : this(1, holder, room)

    /**
     * Maps to kind 26 with the arguments swapped: the dialog becomes primary and the IPAeps screen
     * secondary, which is the order in which the kind-26 branch casts them.
     */
    constructor(aeps: IPAeps, dialog: Dialog) : this(26, dialog, aeps)

    /**
     * Each branch casts primary and secondary afresh on every click and keeps no result; view is
     * used only by kind 16, which forwards it to the wrapped listener.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Confirm-action dialog listener
                val dialog = primary as Dialog
                val onConfirm = secondary as Function0<*>
                // The dialog is dismissed before the callback runs, so it is already closed when
                // onConfirm runs and it stays closed even if onConfirm throws; the callback's
                // return value is ignored.
                dialog.dismiss()
                onConfirm()
            }

            1 -> {
                // Open the room detail bottom sheet
                val adapter = primary as HotelCardHolder
                // The let block runs only when the card adapter's activity and its preferences are
                // both non-null; the sheet is then shown through the HotelDetailsActivity found in
                // hosting.second. A non-null value of another type makes the nullable cast throw
                // instead of skipping.
                val room = secondary as PhotoItem
                ((adapter.adapter.activity as ContentInfoWrapper?)?.preferences as app.dispatch.ResponseHandler?)?.let { hosting ->
                    val sheet = RoomDetailBottomSheet()
                    val bundle = Bundle().apply {
                        putString("arg_room_name", room.roomName)
                        putString("arg_room_desc", room.roomDesc)
                        putString("arg_room_size", room.roomSize)
                        // imageUrls is copied into a new ArrayList because putStringArrayList
                        // takes an ArrayList, whatever list type the room holds.
                        putStringArrayList("arg_image_urls", ArrayList(room.imageUrls))
                    }
                    sheet.arguments = bundle

                    // The dismiss listener, code 1, is attached before show, so it is already in
                    // place when the sheet first appears.
                    sheet.dismissListener = DialogDismissListener(1)
                    // The tag string names this sheet inside the activity's fragment manager.
                    sheet.show(
                        (hosting.second as HotelDetailsActivity).supportFragmentManager,
                        "RoomDetailBottomSheet"
                    )
                }
            }

            2 -> {
                // IconData adapter click -> PAN screen, or the e-KYC app download when it is missing
                val icon = primary as IconItem
                // The adapter's activity must be a PanSoapActivity. Titles are compared with
                // string resources, so matching follows the current locale's labels rather than
                // fixed text.
                val a = secondary as MultiTypeAdapter
                val cc = a.activity as PanSoapActivity
                // Conditions are tried in order and the first equal title wins; a title matching
                // none of the four resources falls to the Coming Soon toast.
                when {
                    icon.title.equals(cc.resources.getString(R.string.text_new_pan_card)) -> {
                        // The new application, correction and incomplete entries each need the
                        // e-KYC app. When isEkycAppInstalled returns false, the same fallback
                        // opens a download page instead of the PAN screen, and the current screen
                        // stays open.
                        if (a.isEkycAppInstalled()) {
                            cc.startActivity(Intent(cc, USL_Pancard::class.java))
                            // overridePendingTransition follows startActivity so the slide
                            // animation applies to that launch; finish then removes the menu
                            // screen from the back stack, so Back from the PAN screen does not
                            // return here.
                            cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                            cc.finish()
                        } else {
                            // The download target depends only on ServerConfig.baseUrl. An exact,
                            // case-sensitive match with the fixed test portal base, trailing slash
                            // included, selects the test APK link; any other base selects the
                            // store listing.
                            val url =
                                if (ServerConfig.baseUrl.equals("http://uat.panportal.example/PortalWLA/")) "https://uat.panportal.example/Web/Assisted%20preprod.apk" else "https://play.google.com/store/apps/details?id=protean.assisted.ekyc"
                            // ACTION_VIEW with a web Uri lets the system pick a browser or store
                            // app; if nothing handles it, startActivity throws
                            // ActivityNotFoundException, which this branch does not catch.
                            cc.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    }

                    // The report entry skips the installed-app check and always opens directly.
                    icon.title.equals(cc.resources.getString(R.string.text_pen_card_report)) -> {
                        cc.startActivity(Intent(cc, USL_PancardReport::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    icon.title.equals(cc.resources.getString(R.string.text_pen_card_correction)) -> {
                        if (a.isEkycAppInstalled()) {
                            cc.startActivity(Intent(cc, USL_PanCoreection::class.java))
                            cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                            cc.finish()
                        } else {
                            val url =
                                if (ServerConfig.baseUrl.equals("http://uat.panportal.example/PortalWLA/")) "https://uat.panportal.example/Web/Assisted%20preprod.apk" else "https://play.google.com/store/apps/details?id=protean.assisted.ekyc"
                            cc.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    }

                    icon.title.equals(cc.resources.getString(R.string.text_pen_card_incomplet)) -> {
                        if (a.isEkycAppInstalled()) {
                            cc.startActivity(Intent(cc, USL_PanIncompelet::class.java))
                            cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                            cc.finish()
                        } else {
                            val url =
                                if (ServerConfig.baseUrl.equals("http://uat.panportal.example/PortalWLA/")) "https://uat.panportal.example/Web/Assisted%20preprod.apk" else "https://play.google.com/store/apps/details?id=protean.assisted.ekyc"
                            cc.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    }

                    else -> Toast.makeText(cc, "Coming Soon", Toast.LENGTH_LONG).show()
                }
            }

            3 -> {
                // Continue an incomplete NSDL PAN application
                val adapter = primary as HomeItemAdapter
                // The adapter's context must be the USL_PanIncompelet screen, while payload
                // carries the PanSoapActivity that owns the request helpers; the two objects are
                // used together below.
                val item = secondary as PanRecord
                val cc = adapter.context as USL_PanIncompelet?
                val _cc = adapter.payload as PanSoapActivity
                try {
                    // The wait indicator is shown before the request is sent. cc!! throws here if
                    // the adapter has no context, and that exception, like any from the request,
                    // is only printed by the catch below.
                    _cc.showPleaseWait(cc!!)
                    // The body carries request type NPWAPCIC, TYPE 2 and the record's trnId.
                    // ResponseCallback code 4 receives the adapter and the same record, so the
                    // reply can be matched to the tapped row.
                    _cc.sendSoapRequest(
                        "<REQTYPE>NPWAPCIC</REQTYPE><TYPE>2</TYPE><TRNID>" + item.trnId + "</TRNID>",
                        "NPWA_NSDLPanIncomplete",
                        cc,
                        ResponseCallback(4, adapter, item)
                    )
                } catch (ex: Exception) {
                    // Failures are only logged; this branch shows the user no message.
                    ex.printStackTrace()
                }
            }

            4 -> {
                // Render the service receipt in a WebView
                val adapter = primary as MultiTypeAdapter
                val model = secondary as ServiceItem
                // Every receipt field is asserted non-null before any view work. A report row
                // missing any of these six values throws NullPointerException, and no receipt is
                // built.
                val amount = model.amount!!
                val txnNo = model.trnNo!!
                val myStatus = model.statusDesc!!
                val txnDate = model.trnDate!!
                val myMoble = model.custNo!!
                val myServiceName = model.serviceName!!

                // The adapter's activity must be the NPOtherSerreport screen. The WebView is
                // created with it as context and is not added to any layout in this branch.
                val cc = adapter.activity as NPOtherSerreport?
                val webPage = WebView(cc!!)
                // Storing the WebView on the adapter keeps a reference to it after this method
                // returns; the adapter is also handed to PrintWebViewClient, which receives the
                // page-load callbacks.
                adapter.receiptWebView = webPage
                webPage.webViewClient = PrintWebViewClient(adapter, 0)
                // The six values are spliced into the cells with ids txtTID through txtAmt, and
                // the page is loaded as text/HTML in UTF-8; the null base URL gives the page no
                // origin for relative references.
                webPage.loadDataWithBaseURL(
                    null,
                    "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title><style type=\"text/css\" media=\"print\">\n        @page {\n            size: auto; /* auto is the initial value */\n            margin: 0mm; /* this affects the margin in the printer settings */\n        }\n\n        html {\n            background-color: #FFFFFF;\n            margin: 0px; /* this affects the margin on the html before sending to printer */\n        }\n    </style>\n    <style type=\"text/css\">\n        .auto-style2 {\n            text-align: justify;\n        }\n\n        .auto-style4 {\n            text-align: right;\n            height: 2px;\n            margin-top: 0px;\n        }\n\n        tr {\n            border-bottom: 1px solid black;\n            border-collapse: collapse;\n        }\n\n        \u200b.newStyle1 {\n            font-family: Georgia, \"Times New Roman\", Times, serif;\n        }\n\n        .newStyle2 {\n            border-collapse: collapse;\n        }\n    </style>\n</head>\n<body onload=\"gotoHtml()\">\n    <table style=\"width: auto; margin: 0px auto auto auto; border: none; height: 100%;\">\n        <tr style=\"border: none;\">\n            <td class=\"auto-style2\" style=\"text-align:center;\">\n                <div style=\"height: 15px; width:100%;\">\n                    <h4 class=\"auto-style4\" style=\"text-align:center;\">\n                        <b><font color=\"blue\"><i>PAYMENT RECEIPT</i> </font></b>\n                    </h4>\n                </div>\n            </td>\n        </tr>\n        <tr>\n            <td>\n                <table style=\"width: 250px; padding: 3px 3px 3px 3px; border-top: none; border: 1px solid black; margin-bottom: auto; border-radius: 10px 10px; align:center;\">\n                    <tr style=\"border: none;padding:0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Txn No.</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtTID\" colspan=\"2\" style=\"font-size: 12px;\">" + txnNo +
                            "</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Txn Date</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtTxDate\" style=\"font-size: 12px;\">" + txnDate +
                            "</td>\n                    </tr>\n                    <tr style=\"border: none;padding:0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Service</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtSN\" style=\"font-size: 12px;\">" + myServiceName +
                            "</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Cust ID/No </td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtCustMob\" style=\"font-size: 12px;\">" + myMoble +
                            "</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Status</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtStatus\" style=\"font-size: 12px;\">" + myStatus +
                            "</td>\n                    </tr>\n                    <tr style=\"border: 0px;\">\n                        <td class=\"newStyle2\" style=\"font-size: 12px;\">Amount</td>\n                        <td class=\"auto-style2\">:</td>\n                        <td id=\"txtAmt\" style=\"font-size: 12px;\">" + amount +
                            "</td>\n                    </tr>\n                </table>\n            </td>\n        </tr>\n        <tr>\n            <td style=\"text-align: center\" id=\"txtFooter\">\n                <font name=\"Times new Roman\"> <span class=\"newStyle1\"></span> </font>\n            </td>\n        </tr>\n    </table>\n</body>\n</html>",
                    "text/HTML",
                    "UTF-8",
                    null
                )
            }

            5 -> {
                // Show the payment dialog for a service report entry
                val bArail = primary as ReceiptAdapter
                // The ReceiptAdapter's context is asserted non-null. It serves as the dialog's
                // context and is also given to the pay listener.
                val serviceitem = secondary as ServiceItem
                val act = bArail.context!!

                val dialog1 =
                    Dialog(act, R.style.AppTheme_SlideUpAnim_Dialog)
                // requestWindowFeature must run before setContentView, or the platform throws
                // AndroidRuntimeException; the slide-up theme was already applied when the dialog
                // was constructed.
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // Because the dialog is not cancelable, Back and taps outside it do not close it;
                // the cancel button's listener is the exit this branch provides.
                dialog1.setCancelable(false)
                dialog1.setContentView(R.layout.dialog_payment_field_sf)

                // Each findViewById result is cast to a non-null type, so the layout must contain
                // every one of these ids or the cast throws.
                val tv_customer = dialog1.findViewById<View>(R.id.tv_customer) as TextView
                val tv_customername = dialog1.findViewById<View>(R.id.tv_customername) as TextView
                val tv_mobile = dialog1.findViewById<View>(R.id.tv_mobile) as TextView
                val tv_responsemessage = dialog1.findViewById<View>(R.id.tv_responsemessage) as TextView
                val tv_amount = dialog1.findViewById<View>(R.id.tv_amount) as TextView
                val tvservicename = dialog1.findViewById<View>(R.id.tvservicename) as TextView

                val et_optionalfield = dialog1.findViewById<View>(R.id.et_optionalfield) as EditText
                val bt_pay = dialog1.findViewById<View>(R.id.bt_pay) as Button
                val bt_cancel = dialog1.findViewById<View>(R.id.bt_cancel) as Button
                // The six text views are filled straight from ServiceItem fields; a null field
                // leaves its view empty, because TextView accepts null text.
                tvservicename.text = serviceitem.amount
                tv_customername.text = serviceitem.serviceName
                tv_customer.text = serviceitem.trnNo
                tv_mobile.text = serviceitem.custNo
                tv_responsemessage.text = serviceitem.trnDate
                tv_amount.text = serviceitem.statusDesc
                // The pay listener receives the optional-field EditText itself, not its text, so
                // it reads whatever the user has typed at the moment Pay is tapped.
                bt_pay.setOnClickListener(PayClickListener(et_optionalfield, serviceitem, bArail, act, 0))
                // The name is fully qualified because the import of
                // listeners.DialogDismissListener would otherwise shadow this package's class of
                // the same name; the listener gets the dialog to close and code 4.
                bt_cancel.setOnClickListener(app.core.DialogDismissListener(dialog1, 4))
                dialog1.show()
            }

            6 -> {
                // Open the complaint/report dialog for a transaction
                val viewholder = primary as ChargeHolder
                // The transaction id is read from the row's first text view now, when the dialog
                // opens; the listeners below get this captured value.
                val self = secondary as ReceiptAdapter
                val tid = viewholder.text1.text.toString()
                val act = self.context!!
                // A new dialog replaces any earlier one on the adapter each time. The dialog and
                // its inputs are stored on the adapter, not in locals, so the listeners wired
                // below and kind 7 can reach the same views after this method returns.
                self.filterDialog = Dialog(act)
                self.filterDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                self.filterDialog!!.setCancelable(false)
                self.filterDialog!!.setContentView(R.layout.dialog_reports)

                val rlreportcontent =
                    self.filterDialog!!.findViewById<View>(R.id.rlreportcontent) as LinearLayout
                val rbtrxndetail = self.filterDialog!!.findViewById<View>(R.id.rbtrxndetail) as RadioButton
                val rbarchivedetail =
                    self.filterDialog!!.findViewById<View>(R.id.rbarchivedetail) as RadioButton
                self.dateFromInput = self.filterDialog!!.findViewById<View>(R.id.etstartdate) as EditText
                self.statusSpinner = self.filterDialog!!.findViewById<View>(R.id.spinltxnreport) as Spinner
                self.amountInput = self.filterDialog!!.findViewById<View>(R.id.etcustomer) as EditText
                val btget = self.filterDialog!!.findViewById<View>(R.id.btget) as Button
                val iv_pickdate = self.filterDialog!!.findViewById<View>(R.id.iv_pickdate) as ImageView
                val layoutVsearch =
                    self.filterDialog!!.findViewById<View>(R.id.layoutVsearch) as LinearLayout
                self.referenceInput = self.filterDialog!!.findViewById<View>(R.id.et_txnid) as EditText
                val bt_gettxn = self.filterDialog!!.findViewById<View>(R.id.bt_gettxn) as Button

                // Complaint descriptions are requested as soon as the dialog is built.
                // ResponseCallback code 5 gets the status spinner so the reply can fill it; the
                // spinner is asserted non-null here, which holds because it was just assigned.
                self.mainActivity.callService(
                    "<REQTYPE>NPWAUBGCD</REQTYPE>",
                    "NPWA_UBGetComplaintDespBA",
                    act,
                    ResponseCallback(5, self, self.statusSpinner!!)
                )

                iv_pickdate.setOnClickListener(ClickHandler(self, 3))
                // Both radio buttons share TabSwitchListener with the same two layouts and the
                // same two buttons; codes 0 and 1 tell the two tabs apart.
                rbtrxndetail.setOnClickListener(
                    TabSwitchListener(rlreportcontent, layoutVsearch, rbtrxndetail, rbarchivedetail, self, 0)
                )
                rbarchivedetail.setOnClickListener(
                    TabSwitchListener(rlreportcontent, layoutVsearch, rbtrxndetail, rbarchivedetail, self, 1)
                )
                // The Get button gets the row's tid captured above, the activity and code 1.
                btget.setOnClickListener(ActionClickListener(self, act, tid, 1))
                // The search button reuses this class with kind 7, passing the adapter and the
                // activity, so the complaint-status lookup below runs when it is tapped.
                bt_gettxn.setOnClickListener(ClickActionHandler(7, self, act))
                self.filterDialog!!.show()
            }

            7 -> {
                // Complaint status lookup for tid entered
                val self = primary as ReceiptAdapter
                val ctx = secondary as Context
                // mainActivity both shows the alert and sends the request in this branch.
                val phgh = self.mainActivity
                // An empty complaint id shows an alert and moves focus back to the field without
                // sending anything.
                if (self.referenceInput?.text.toString().isEmpty()) {
                    phgh.showAlert(ctx, R.drawable.ic_alert, ctx.getString(R.string.txnid))
                    self.referenceInput!!.requestFocus()
                } else {
                    // The text read through ScreenHelpers.trimmedText is wrapped in the CMPID
                    // element after request type NPWAUBCS.
                    val cc =
                        "<REQTYPE>NPWAUBCS</REQTYPE><CMPID>" + ScreenHelpers.trimmedText(
                            self.referenceInput
                        ) + "</CMPID>"
                    // self.context is asserted non-null here, while ctx from the constructor is
                    // used only for the alert; ResponseHandler3 code 15 receives the adapter.
                    self.mainActivity.callService(
                        cc,
                        "NPWA_UBComplaintStatusBA",
                        self.context!!,
                        ResponseHandler3(self, 15)
                    )
                }
            }

            8 -> {
                // Launch biometric capture activity (fingerprint or face)
                val spNpServiceOption = primary as Ref.ObjectRef<*>
                // primary is a Ref.ObjectRef, the holder Kotlin uses for a captured var, so
                // element is read at click time and gives whatever view the screen last stored
                // there.
                val profile = secondary as NPEditeProfile
                // The spinner's visibility picks the capture mode: VISIBLE means fingerprint, and
                // any other visibility means face capture.
                if ((spNpServiceOption.element as View).visibility == View.VISIBLE) {
                    // Position 0 counts as no device chosen; the alert and the focus request keep
                    // the user on the form.
                    if ((spNpServiceOption.element as Spinner).selectedItemPosition == 0) {
                        profile.showAlert(profile, R.drawable.ic_alert, "Please Select Device Type")
                        (spNpServiceOption.element as Spinner).requestFocus()
                    } else {
                        // The fingerprint path sends only the RD service INFO action, limited to
                        // the package in profile.rdServicePackage, and expects the result under
                        // request code 7001.
                        val intent = Intent("in.gov.uidai.rdservice.fp.INFO")
                        intent.setPackage(profile.rdServicePackage)
                        // With a chooser wrapper, the selected app's result is still delivered to
                        // the profile's onActivityResult with this request code.
                        profile.startActivityForResult(
                            Intent.createChooser(
                                intent,
                                "Select app for fingerprint capture"
                            ), 7001 // NPEditeProfile.PID_RDSERVICE
                        )
                    }
                } else {
                    // The face path sends the capture action to a fixed face RD package and passes
                    // PID options in the request extra.
                    val intent = Intent("in.gov.uidai.rdservice.face.CAPTURE")
                    intent.setPackage("in.gov.uidai.facerd")

                    val rnd = Random(System.nanoTime())
                    // nextInt(90000000) returns 0 to 89999999, so adding 10000000 gives an
                    // eight-digit id from 10000000 to 99999999; seeding with System.nanoTime gives
                    // a new sequence on each click.
                    val number = rnd.nextInt(90000000) + 10000000
                    val txnId = number.toString()
                    val timestamp: String = "1000PYNNN"
                    var wadhPidhash: String = ""
                    try {
                        // The SHA256 digest of the fixed timestamp string is Base64-encoded
                        // without line breaks. If the algorithm is unavailable, the checked
                        // exception is rethrown as a RuntimeException, which ends the click with a
                        // crash.
                        val digest = MessageDigest.getInstance("SHA256")
                        val hash = digest.digest(timestamp.toByteArray())
                        wadhPidhash = Base64.encodeToString(hash, Base64.NO_WRAP)
                    } catch (e: NoSuchAlgorithmException) {
                        throw RuntimeException(e)
                    }
                    //For Face RD wadh=="mtDVz0PM/HvMAWSkCkjcxW+KhNWk2nfbUhfZwLl2faw=",timestamp=="1000PYNNN"
                    val PidOptions: String =
                        "<PidOptions ver=\"1.0\" env=\"" + AppState.environment + "\"><Opts fCount=\"0\" fType=\"0\" iCount=\"0\" iType=\"0\" pCount=\"1\" pType=\"1\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" wadh=\"mtDVz0PM/HvMAWSkCkjcxW+KhNWk2nfbUhfZwLl2faw=\" posh=\"\" /><CustOpts><Param name=\"txnId\" value=\"" + txnId + "\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\" value=\"en\"/></CustOpts></PidOptions>"
                    // The two option strings differ only in env: the first takes
                    // AppState.environment and the second is fixed to P. Both ask for one face
                    // capture, pCount 1, with a 20000 ms timeout, and both carry the txnId
                    // generated above.
                    val PidOptions1: String = "<PidOptions ver=\"1.0\" env=\"P\"><Opts fCount=\"0\" fType=\"0\" iCount=\"0\" iType=\"0\" pCount=\"1\" pType=\"1\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" wadh=\"mtDVz0PM/HvMAWSkCkjcxW+KhNWk2nfbUhfZwLl2faw=\" posh=\"\" /><CustOpts><Param name=\"txnId\" value=\"" + txnId + "\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\" value=\"en\"/></CustOpts></PidOptions>"
                    // AppState.useEnvironment decides which of the two option strings goes into
                    // the request extra.
                    intent.putExtra("request", if (AppState.useEnvironment) PidOptions else PidOptions1)
                    // The result returns under request code 7003; the chooser title is the same
                    // text as on the fingerprint path.
                    profile.startActivityForResult(
                        Intent.createChooser(
                            intent,
                            "Select app for fingerprint capture"
                        ), 7003 // NPEditeProfile.PID_LIVE_CAPTURE
                    )
                }
            }

            9 -> {
                // Build the bill payment summary and ask for confirmation
                val adapter = primary as NPUtilityDetails
                // secondary is the request payload string; it is kept unchanged and passed to
                // TaskDispatcher when the user confirms.
                val jso = secondary as String
                var msg = StringBuilder()
                try {
                    // Every lookup and cast is inside the try. A missing tagged view, or a field
                    // whose view is of the other type, sends the whole summary to the alert below.
                    val ll = adapter.findCachedView(R.id.ll_customer) as LinearLayout
                    val etmobileno = ll.findViewWithTag<View>(adapter.fieldTag) as EditText
                    // The total amount is copied into the field tagged adapter.fieldTag before any
                    // field is read into the message.
                    etmobileno.setText(adapter.totalAmountField.text.toString())

                    msg.append("Please conform bill payment details")
                    msg.append("\n")
                    for (i in 0 until adapter.fieldArray!!.size) {
                        val it = adapter.fieldArray!![i] as FieldDefinition
                        // Types master and choice, in any letter case, are read from a Spinner
                        // tagged spinner plus the field id; every other type is read from an
                        // EditText tagged FIELD plus the id.
                        if (it.type.equals("master", true) == false && it.type.equals(
                                "choice",
                                true
                            ) == false
                        ) {
                            val et = ll.findViewWithTag<View>("FIELD" + it.id) as EditText
                            msg.append(it.label)
                            msg.append(":")
                            msg.append(et.text.toString())
                            msg.append("\n")
                        } else {
                            val spinneritem =
                                ll.findViewWithTag<View>("spinner" + it.id) as Spinner
                            msg.append(it.label)
                            msg.append(":")
                            // The selected spinner item must be a TitledItem; its title is what
                            // the summary shows.
                            msg.append((spinneritem.selectedItem as TitledItem).title)
                            msg.append("\n")
                        }
                        // headerText is refreshed after each field with the message minus its
                        // final newline. For fields Mobile=98 and Plan=Gold, the result is the
                        // heading line, then Mobile:98, then Plan:Gold, with no trailing newline.
                        // With an empty fieldArray the loop never runs, and headerText keeps its
                        // earlier value.
                        val newstr = msg.toString().substring(0, msg.length - 1)
                        adapter.headerText = newstr
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On any failure the user sees this alert, and the method returns before a
                    // dialog is built, so nothing is sent.
                    adapter.showAlert(adapter, R.drawable.ic_alert, "Error Occured - Get Field Data")
                    return
                }
                // The confirmation dialog shows headerText and is cancelable; only the positive
                // button leads on to the payment step.
                val alertDialogue = AlertDialogBuilder(adapter)
                alertDialogue.setTitle(AppState.appName)
                alertDialogue.setMessage(adapter.headerText)
                alertDialogue.setBackgroundColor(R.color.colorAccent)
                alertDialogue.setIcon(R.drawable.ic_dialog_information)
                alertDialogue.dialog.setCancelable(true)
                alertDialogue.setPositiveButtonText(adapter.getString(R.string.confirm))
                alertDialogue.setPositiveButtonColor(R.color.colorAccent)
                alertDialogue.showPositiveButton()
                alertDialogue.setNegativeText(adapter.getString(R.string.cancel))
                alertDialogue.showNegativeButton()
                alertDialogue.useDefaultAnimation()
                // Confirm gives the adapter and the payload to TaskDispatcher code 6. Cancel uses
                // NegativeAction, the alias for listeners.DialogDismissListener, with code 9.
                alertDialogue.setPositiveListener(TaskDispatcher(6, adapter, jso))
                alertDialogue.setNegativeListener(NegativeAction(9))
                alertDialogue.build()
            }

            10 -> {
                // Render the MATM or AEPS transaction receipt
                val it = primary as AdharTransaction
                val adapter = secondary as HomeItemAdapter
                // The adapter's context is cast to com.nornenix.MainActivity and used only as the
                // WebView's context; it is asserted non-null where the WebView is created.
                val pid = adapter.context as com.nornenix.MainActivity?
                if (it.convenienceFee != null) {
                    var res = 0.0
                    res = (it.convenienceFee!!.toDoubleOrNull() ?: 0.0) + it.amount!!.toDouble()

                    // The adapter's payload string picks the layout. Exactly matm gives the MATM
                    // receipt with a card number and no bank name or balance; any other value
                    // gives the AEPS receipt with bank name, Aadhaar label and available balance.
                    if ((adapter.payload as String).equals("matm")) {
                        val mytype = it.firmName!!
                        val mydate = it.transactionId!!
                        val myTTid = it.transactionType!!
                        val tt = it.transactionDate!!
                        it.bankName!!
                        val myadhar = it.customerMobile!!
                        val mycard = it.uidVid!!
                        val mybankref = it.bankRefNo!!
                        val mystatus = it.status!!
                        val myAmount = it.amount!!
                        val mytcamount = it.convenienceFee!!
                        // total is the Double's toString, so whole sums carry a .0 suffix, as in
                        // 510.0.
                        val total = res.toString()
                        val webPage = WebView(pid!!)
                        // WebPageClient gets code 1 for the MATM page; the AEPS branch below uses
                        // code 0 with the same adapter.
                        webPage.webViewClient = WebPageClient(adapter, 1)
                        // The logo image is loaded from the app's assets; the other values fill
                        // the cells from txtMember to txtTotalAmount.
                        webPage.loadDataWithBaseURL(
                            null,
                            "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>MATM</title><style type=\"text/css\">body {font-family: 'Gill Sans', 'Gill Sans MT', Calibri, 'Trebuchet MS', sans-serif;}.auto-style2 {text-align: justify;}.auto-style4 {text-align: right;height: 2px;margin-top: 0px;}tr {border-bottom: 1px solid black;border-collapse: collapse;}\u200b.newStyle1 {font-family: Georgia, \"Times New Roman\", Times, serif;}.newStyle2 {border-collapse: collapse;}</style></head><body ><table style=\"width: 500px; margin: 0px auto auto auto; border: none; height: 100px;\"><tr><td style=\"border-bottom: none\"><table ><tr><td class=\"auto-style2\">&nbsp;</td><td class=\"auto-style2\" id=\"baLogo\" style=\"text-align:center;\"><img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/AEPS_Logo.png\" style=\"height:70px;width:auto;\" /></td></tr></table></td></tr><tr><td><table style=\"width: 100%; padding: 3px 3px 3px 3px; border-top: none;margin-bottom: auto; border-radius: 10px 10px; height: 100px; align:center;\"><tr><td colspan=\"4\"><hr style=\"height:-12px\"/></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Member</td><td class=\"auto-style2\">:</td><td id=\"txtMember\" colspan=\"1\">" + mytype +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Transaction ID</td><td class=\"auto-style2\">:</td><td id=\"txtTrnID\" colspan=\"1\">" + mydate +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Transaction Type</td><td class=\"auto-style2\">:</td><td id=\"txtTrnType\">" + myTTid +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Transaction Date</td><td class=\"auto-style2\">:</td><td id=\"txtTrnDate\">" + tt +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Customer No</td><td class=\"auto-style2\">:</td ><td id=\"txtMobileNo\" colspan=\"1\">" + myadhar +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Card No</td><td class=\"auto-style2\">:</td><td id=\"txtAadhaarNo\" colspan=\"1\">" + mycard +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Bank Ref No</td><td class=\"auto-style2\">:</td><td id=\"txtBankRefNo\" colspan=\"1\">" + mybankref +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Status</td><td class=\"auto-style2\">:</td><td id=\"txtStatus\">" + mystatus +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Amount</td><td class=\"auto-style2\">:</td><td id=\"txtAmount\">" + myAmount +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Customer Convenience Fees</td><td class=\"auto-style2\">:</td><td id=\"txtSCharge\">" + mytcamount +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Total amount</td><td class=\"auto-style2\">:</td><td id=\"txtTotalAmount\">" + total +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr></table></td></tr><tr><td style=\"text-align: center\" id=\"txtFooter\"><font name=\"Times new Roman\"> <span class=\"newStyle1\">Thanks for your Business !</span> </font></td></tr></table></body></html>",
                            "text/HTML",
                            "UTF-8",
                            null
                        )
                    } else {
                        val mytype = it.firmName!!
                        val mydate = it.transactionId!!
                        val myTTid = it.transactionType!!
                        val tt = it.transactionDate!!
                        val mybankname = it.bankName!!
                        val myadhar = it.customerMobile!!
                        val mycard = it.uidVid!!
                        val mybankref = it.bankRefNo!!
                        val mystatus = it.status!!
                        val myAmount = it.amount!!
                        val mytcamount = it.convenienceFee!!
                        val total = res.toString()
                        // The AEPS layout also asserts availableBalance, so a null balance throws
                        // before the page is built.
                        val balance = it.availableBalance!!
                        val webPage = WebView(pid!!)
                        // Code 0 on the client marks the AEPS page, matching the layout chosen
                        // above.
                        webPage.webViewClient = WebPageClient(adapter, 0)
                        webPage.loadDataWithBaseURL(
                            null,
                            "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>AEPS</title><style type=\"text/css\">body {font-family: 'Gill Sans', 'Gill Sans MT', Calibri, 'Trebuchet MS', sans-serif;}.auto-style2 {text-align: justify;}.auto-style4 {text-align: right;height: 2px;margin-top: 0px;}tr {border-bottom: 1px solid black;border-collapse: collapse;}\u200b.newStyle1 {font-family: Georgia, \"Times New Roman\", Times, serif;}.newStyle2 {border-collapse: collapse;}</style></head><body ><table style=\"width: 500px; margin: 0px auto auto auto; border: none; height: 100px;\"><tr><td style=\"border-bottom: none\"><table ><tr><td class=\"auto-style2\">&nbsp;</td><td class=\"auto-style2\" id=\"baLogo\" style=\"text-align:center;\"><img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/aeps_logo.png\" style=\"height:70px;width:auto;\" /></td></tr></table></td></tr><tr><td><table style=\"width: 100%; padding: 3px 3px 3px 3px; border-top: none;margin-bottom: auto; border-radius: 10px 10px; height: 100px; align:center;\"><tr><td colspan=\"4\"><hr style=\"height:-12px\"/></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Member</td><td class=\"auto-style2\">:</td><td id=\"txtMember\" colspan=\"1\">" + mytype +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Transaction ID</td><td class=\"auto-style2\">:</td><td id=\"txtTrnID\" colspan=\"1\">" + mydate +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Transaction Type</td><td class=\"auto-style2\">:</td><td id=\"txtTrnType\">" + myTTid +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Transaction Date</td><td class=\"auto-style2\">:</td><td id=\"txtTrnDate\">" + tt +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Bank Name</td><td class=\"auto-style2\">:</td><td id=\"txtBankName\" colspan=\"1\">" + mybankname +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Customer No</td><td class=\"auto-style2\">:</td ><td id=\"txtMobileNo\" colspan=\"1\">" + myadhar +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Aadhaar No</td><td class=\"auto-style2\">:</td><td id=\"txtAadhaarNo\" colspan=\"1\">" + mycard +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Bank Ref No</td><td class=\"auto-style2\">:</td><td id=\"txtBankRefNo\" colspan=\"1\">" + mybankref +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Available Balance</td><td class=\"auto-style2\">:</td><td id=\"txtBankRefNo\" colspan=\"1\">" + balance +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Status</td><td class=\"auto-style2\">:</td><td id=\"txtStatus\">" + mystatus +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Amount</td><td class=\"auto-style2\">:</td><td id=\"txtAmount\">" + myAmount +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Customer Convenience Fees</td><td class=\"auto-style2\">:</td><td id=\"txtSCharge\">" + mytcamount +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr><tr><td class=\"newStyle2\" colspan=\"1\" style=\"font-family:5px;\">Total amount</td><td class=\"auto-style2\">:</td><td id=\"txtTotalAmount\">" + total +
                                    "</td></tr><tr><td colspan=\"4\"><hr style=\"height: -12px\" /></td></tr></table></td></tr><tr><td style=\"text-align: center\" id=\"txtFooter\"><font name=\"Times new Roman\"> <span class=\"newStyle1\">Thanks for your Business !</span> </font></td></tr></table></body></html>",
                            "text/HTML",
                            "UTF-8",
                            null
                        )
                    }
                }
            }

            11 -> {
                // Navigate by the selected menu title
                val model = primary as IconItem
                val bindingHolder = secondary as HomeItemAdapter
                // Two activities come from the adapter: payload supplies the one that sends
                // requests, and context the one that starts screens and shows toasts. Both must be
                // com.nornenix.MainActivity.
                val _cc = bindingHolder.payload as com.nornenix.MainActivity
                val valueofmenu = model.title
                val cc = bindingHolder.context as com.nornenix.MainActivity
                // Titles are compared with each string resource from top to bottom and the first
                // equal one wins; no match shows Coming Soon.
                when {
                    // Home and balance inquiry both open the utility category screen, told apart
                    // only by pagenm, with isFinish set to false.
                    valueofmenu == cc.resources.getString(R.string.txt_home) -> {
                        val intent = Intent(cc, NPUtilityCategory::class.java)
                        intent.putExtra("pagenm", "Home")
                        intent.putExtra("isFinish", false)
                        cc.startActivity(intent)
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_balance_inquiry) -> {
                        val intent = Intent(cc, NPUtilityCategory::class.java)
                        intent.putExtra("pagenm", cc.resources.getString(R.string.text_balance_inquiry))
                        intent.putExtra("isFinish", false)
                        cc.startActivity(intent)
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    // This entry and text_agent2FA below send the same 2FA status request. Only
                    // the ResponseHandler2 code differs, 1 here and 2 there, and neither branch
                    // leaves the screen.
                    valueofmenu == cc.resources.getString(R.string.text_agent_2_fa_status) -> {
                        _cc.callService(
                            "<REQTYPE>NPWAA2FAS</REQTYPE><OU>0</OU>",
                            "NPWA_AEPSAgent2FAStatus",
                            cc,
                            ResponseHandler2(bindingHolder, 1)
                        )
                    }

                    valueofmenu == cc.resources.getString(R.string.text_edit_profile) -> {
                        cc.startActivity(Intent(cc, NPEditeProfile::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_aeps_self_bank_deposit) -> {
                        cc.startActivity(Intent(cc, NPSelfBank::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_aeps_settlement) -> {
                        cc.startActivity(Intent(cc, NPAepsFundsettlemnt::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_view_wallet) -> {
                        cc.startActivity(Intent(cc, NPWallet::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_view_transaction_report) -> {
                        cc.startActivity(Intent(cc, NPReportList::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_view_wallet_report) -> {
                        cc.startActivity(Intent(cc, NPWalletReport::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    // Both utility report entries open NPUtilitytransactionReport, passing their
                    // own label as pagenm.
                    valueofmenu == cc.resources.getString(R.string.text_balance_report_utility) -> {
                        val intent = Intent(cc, NPUtilitytransactionReport::class.java)
                        intent.putExtra("pagenm", cc.resources.getString(R.string.text_balance_report_utility))
                        cc.startActivity(intent)
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_other_balance_report_utility) -> {
                        val intent = Intent(cc, NPUtilitytransactionReport::class.java)
                        intent.putExtra("pagenm", cc.resources.getString(R.string.text_other_balance_report_utility))
                        cc.startActivity(intent)
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_setting) -> {
                        cc.startActivity(Intent(cc, NPSettingsList::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    // isSerType false is the only extra passed to the credit card screen.
                    valueofmenu == cc.resources.getString(R.string.text_ipay_credit_card) -> {
                        val intent = Intent(cc, NPIPCreditCardActivity::class.java)
                        intent.putExtra("isSerType", false)
                        cc.startActivity(intent)
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_paytm_upi) -> {
                        cc.startActivity(Intent(cc, NP_PaytmUPIActivity::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_agent2FA) -> {
                        _cc.callService(
                            "<REQTYPE>NPWAA2FAS</REQTYPE><OU>0</OU>",
                            "NPWA_AEPSAgent2FAStatus",
                            cc,
                            ResponseHandler2(bindingHolder, 2)
                        )
                    }

                    else -> Toast.makeText(cc, "Coming Soon", Toast.LENGTH_LONG).show()
                }
            }

            12 -> {
                // Open the report or the utility details screen for a service
                val adapter = primary as ServiceListAdapter
                val model = secondary as ServiceItem
                val cc = adapter.context as Context
                // baseActivity holds a page-name string here, not an activity. The literal Report
                // selects the in-place callback; any other value opens the details screen.
                val pagenm = adapter.baseActivity as String
                if (pagenm == "Report") {
                    val _cfc = cc as NPUtilitytransactionReport
                    // In report mode the context must be the NPUtilitytransactionReport screen. It
                    // is told the chosen service id and name and stays open; both values are
                    // asserted non-null.
                    _cfc.onOperatorSelected(
                        model.serviceId!!,
                        model.serviceName!!
                    )

                } else {
                    // The details screen gets service id, name, type id and the same page name as
                    // extras.
                    val intent = Intent(cc, NPUtilityDetails::class.java)
                    intent.putExtra("serid", model.serviceId)
                    intent.putExtra("sernm", model.serviceName)
                    intent.putExtra("sertpid", model.serviceTypeId)
                    intent.putExtra("pagenm", pagenm)
                    cc.startActivity(intent)
                    (cc as Activity).overridePendingTransition(R.anim.right_in, R.anim.right_out)
                    // The cast above smart-casts cc to Activity, which is why finish can be called
                    // on a Context-typed value.
                    cc.finish()
                }
            }

            13 -> {
                // Open utility service list screen for an operator type
                val adapter = primary as HomeItemAdapter
                val item = secondary as ServiceItem
                // The adapter's payload is the page name carried over from the previous screen. It
                // is compared with the balance inquiry label to choose between the other-utility
                // and utility service lists, and it is forwarded as pagenm either way.
                val pagenm = adapter.payload as String
                // context is asserted non-null and must be an Activity for the transition and
                // finish calls.
                val cc = adapter.context!!
                if (pagenm.equals(cc.resources.getString(R.string.text_balance_inquiry))) {
                    val intent = Intent(cc, NPOtherUtilityService::class.java)
                    intent.putExtra("sertype", item.serviceTypeId)
                    intent.putExtra("pagenm", pagenm)
                    cc.startActivity(intent)
                    (cc as Activity).overridePendingTransition(R.anim.right_in, R.anim.right_out)
                    cc.finish()
                } else {
                    val intent = Intent(cc, NPUtilityService::class.java)
                    intent.putExtra("sertype", item.serviceTypeId)
                    intent.putExtra("pagenm", pagenm)
                    cc.startActivity(intent)
                    (cc as Activity).overridePendingTransition(R.anim.right_in, R.anim.right_out)
                    cc.finish()
                }
            }

            14 -> {
                // Navigate based on home category menu title
                val holder = primary as IconItem
                val valueofmenu = holder.title
                val bindingHolder = secondary as MultiTypeAdapter
                // Unlike kind 11, this menu has no fallback: a title that matches no resource does
                // nothing.
                val cc = bindingHolder.activity as com.nornenix.MainActivity
                when {
                    // Home opens the category screen without the isFinish extra that kind 11
                    // sends.
                    valueofmenu == cc.resources.getString(R.string.txt_home) -> {
                        val intent = Intent(cc, NPUtilityCategory::class.java)
                        intent.putExtra("pagenm", "Home")
                        cc.startActivity(intent)
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_view_wallet) -> {
                        cc.startActivity(Intent(cc, NPWallet::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_view_transaction_report) -> {
                        cc.startActivity(Intent(cc, NPReportList::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_setting) -> {
                        cc.startActivity(Intent(cc, NPSettingsList::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_view_wallet_report) -> {
                        cc.startActivity(Intent(cc, NPWalletReport::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_balance_report_utility) -> {
                        val intent = Intent(cc, NPUtilitytransactionReport::class.java)
                        intent.putExtra("pagenm", cc.resources.getString(R.string.text_balance_report_utility))
                        cc.startActivity(intent)
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_settlement_report) -> {
                        cc.startActivity(Intent(cc, NPSettlementReport::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    // In this menu the other-utility report label opens
                    // NPOtherUtilitytransactionReport.
                    valueofmenu == cc.resources.getString(R.string.text_other_balance_report_utility) -> {
                        val intent = Intent(cc, NPOtherUtilitytransactionReport::class.java)
                        intent.putExtra("pagenm", cc.resources.getString(R.string.text_other_balance_report_utility))
                        cc.startActivity(intent)
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    // This entry runs the four statements supplied by OperatorDbHelper on a
                    // database named NP followed by AppState.appName, at version
                    // AppState.dbVersion; the screen stays open.
                    valueofmenu == cc.resources.getString(R.string.text_load_utility_db) -> {
                        var helper: OperatorDbHelper? = null
                        try {
                            val dbname = "NP" + AppState.appName
                            helper =
                                OperatorDbHelper(AppState.dbVersion, cc, dbname)
                            // The statements run in this order, one execSQL call each. If one
                            // throws, the later ones are skipped and the exception message is
                            // shown as a toast.
                            helper.writableDatabase.execSQL(helper.createOperatorListSql)
                            helper.writableDatabase.execSQL(helper.createServiceTypeSql)
                            helper.writableDatabase.execSQL(helper.createOtherServiceListSql)
                            helper.writableDatabase.execSQL(helper.createOtherServiceTypeSql)
                            Toast.makeText(
                                cc,
                                cc.resources.getString(R.string.text_load_utility_db) + "Successfully",
                                Toast.LENGTH_LONG
                            ).show()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            Toast.makeText(cc, ex.message, Toast.LENGTH_LONG).show()
                        } finally {
                            // helper is declared outside the try so finally can close it whether
                            // the statements succeeded or failed; the safe call skips close when
                            // the constructor itself threw.
                            helper?.close()
                        }
                    }

                    valueofmenu == cc.resources.getString(R.string.text_aeps_report) -> {
                        cc.startActivity(Intent(cc, NPAEPSReport::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_adhar_pay_report) -> {
                        cc.startActivity(Intent(cc, NPDordaLorReport::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_ipay_credit_card_report) -> {
                        cc.startActivity(Intent(cc, NP_IPCreditcardReport::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }

                    valueofmenu == cc.resources.getString(R.string.text_paytm_upi_report) -> {
                        cc.startActivity(Intent(cc, NPPaytmUPIReport::class.java))
                        cc.overridePendingTransition(R.anim.right_in, R.anim.right_out)
                        cc.finish()
                    }
                }
            }

            15 -> {
                // Dismiss the dialog and close the app
                val dialog = primary as Dialog
                val cc = secondary as SecureLocationActivity
                dialog.dismiss()
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity, once the dialog is gone.
                cc.finishAffinity()
            }

            // The wrapped listener receives the same view and runs before the Snackbar is
            // dismissed; if it throws, dismiss is never reached.
            16 -> {
                // Snackbar action invoker
                (secondary as View.OnClickListener).onClick(view)
                (primary as Snackbar).dismiss()
            }

            17 -> {
                // Resend OTP from the add-beneficiary screen
                val acontext = primary as NPPAddBeneficiary
                // The id and the session's customer mobile are both trimmed before they go into
                // the NROTP request to DMRService.asmx.
                val TID = secondary as String
                try {
                    // The add-beneficiary screen is both the caller and the context;
                    // BankListResponseHandler code 1 receives the reply.
                    acontext.callWebService(
                        acontext,
                        "<REQTYPE>NROTP</REQTYPE><CM>${SessionData.customerMobile.trim()}</CM><RNO>${TID.trim()}</RNO>",
                        "NPP_ResendROTP",
                        "DMRService.asmx",
                        BankListResponseHandler(acontext, 1)
                    )
                } catch (e: Exception) {
                    // Errors are only printed; the user sees no message.
                    e.printStackTrace()
                }
            }

            18 -> {
                // Confirm refund dialog for transaction
                val aViewHolder = primary as TransactionViewHolder1
                val parent = secondary as RefundAdapter

                // The transaction id is read from the row once, when the dialog opens, and wrapped
                // in a Ref.ObjectRef, so the confirm listener receives a mutable holder rather
                // than the bare string.
                val tid = Ref.ObjectRef<String>()
                tid.element = aViewHolder.trnIdText.text.toString()

                // parent.context is the dialog context. With setCancelable(false) below, only
                // CONFIRM or CANCEL closes the dialog, since AlertDialog buttons dismiss it.
                val builder =
                    AlertDialog.Builder(parent.context)
                builder.setTitle("Confirm Refund?")
                builder.setIcon(R.drawable.ic_ac_red_tik)
                builder.setMessage("Are you sure you want to refund this transaction ?")
                builder.setPositiveButton(
                    "CONFIRM", PaymentDialogClickListener(
                        parent, tid
                    )
                )
                // CancelClickListener code 9 handles CANCEL here; kind 22 uses code 10 for its own
                // cancel.
                builder.setNegativeButton("CANCEL", CancelClickListener(9))

                builder.setCancelable(false)
                builder.show()
            }

            19 -> {
                // Resend refund OTP handler
                val parent = primary as RefundAdapter
                val refno = secondary as String
                // refno goes into the TID element untrimmed, unlike kinds 17 and 23, which trim
                // their ids.
                try {
                    // The adapter's baseActivity sends the request with the adapter's context;
                    // ResponseHandler2 code 9 receives the adapter.
                    parent.baseActivity.callWebService(
                        parent.context,
                        "<REQTYPE>NRRO</REQTYPE><TID>${refno}</TID>",
                        "NPP_ResendRefundOTP",
                        "DMRService.asmx",
                        ResponseHandler2(parent, 9)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            20 -> {
                // Open the refund dialog with the total amount
                val refundmodel1 = primary as RefundItem
                val parent1 = secondary as RefundAdapter
                // A positive refundCount selects the refund-prefixed name, mode and amount; zero
                // or a negative count selects the original recipient, mode and amount.
                if (refundmodel1.refundCount > 0) {
                    // The total is charge plus amount as doubles: charge 5 and refundAmount 100
                    // give 105.0. If either string fails to parse, NumberFormatException is thrown
                    // before the dialog opens.
                    val amount = refundmodel1.charge.toDouble() + refundmodel1.refundAmount.toDouble()
                    parent1.showRefundDialog(
                        parent1.context,
                        refundmodel1.refundBeneName,
                        refundmodel1.transactionId,
                        refundmodel1.accountNo,
                        refundmodel1.ifsc,
                        refundmodel1.bankName,
                        refundmodel1.transactionDate,
                        refundmodel1.refundMode,
                        refundmodel1.status,
                        refundmodel1.refundAmount,
                        refundmodel1.charge,
                        amount.toString()
                    )
                } else {
                    // The same sum uses the original amount; for example, charge 5 and amount 250
                    // give 255.0.
                    val amount = refundmodel1.charge.toDouble() + refundmodel1.amount.toDouble()
                    parent1.showRefundDialog(
                        parent1.context,
                        refundmodel1.recipientName,
                        refundmodel1.transactionId,
                        refundmodel1.accountNo,
                        refundmodel1.ifsc,
                        refundmodel1.bankName,
                        refundmodel1.transactionDate,
                        refundmodel1.mode,
                        refundmodel1.status,
                        refundmodel1.amount,
                        refundmodel1.charge,
                        amount.toString()
                    )
                }
            }

            21 -> {
                // Fill beneficiary form from selected bank suggestion
                val view = primary as MultiTypeAdapter
                val bank = secondary as AccountInfo
                // The adapter's activity must be the add-beneficiary screen that holds bankDialog
                // and bankList.
                val parent2 = view.activity as NPPAddBeneficiary
                val bankname = bank.bankName
                val AccountNo = bank.accountNumber
                val ifsc = bank.ifsc
                val benename = bank.holderName
                // The picker dialog is closed before the search, so it closes even when no bank
                // matches.
                parent2.bankDialog!!.dismiss()
                // bankList is searched linearly, comparing bank names as strings. The first match
                // fills account number, holder name, IFSC and bank name, then the loop stops; with
                // no match the form stays unchanged.
                for (i in 0 until parent2.bankList!!.size) {
                    if (parent2.bankList!![i].bankName.toString() == bankname.toString()) {
                        parent2.binding.node.setText(AccountNo)
                        parent2.binding.nameInput.setText(benename)
                        parent2.binding.ifscInput.setText(ifsc)
                        parent2.binding.actvBankName.setText(bankname)
                        // The matched bank's id is stored as a string in currentAmount.
                        parent2.currentAmount = parent2.bankList!![i].bankId.toString()
                        break
                    }
                }
            }

            22 -> {
                // Confirm beneficiary deletion
                val context = primary as ReceiptHolder
                val mesmodel = secondary as ServiceListAdapter
                // tempFile must be this row's Beneficiary; its recipientNo is the id handed to the
                // confirm listener.
                val bnkId = (mesmodel.tempFile as Beneficiary).recipientNo
                // extBaseDir holds the SendMoney screen, which serves as the dialog's context.
                val sendMoney = mesmodel.extBaseDir as SendMoney
                val builder = AlertDialog.Builder(sendMoney)
                builder.setTitle("Confirm Delete?")
                builder.setIcon(R.drawable.delete_btn_icon)
                builder.setMessage("Are you sure you want to delete " + (mesmodel.tempFile as Beneficiary).name + "?")
                // PaymentDialogClickListener with mode 2 receives the adapter and the recipient
                // number; CancelClickListener code 10 handles CANCEL.
                builder.setPositiveButton(
                    "CONFIRM",
                    PaymentDialogClickListener(2, mesmodel, bnkId)
                )
                builder.setNegativeButton("CANCEL", CancelClickListener(10))
                builder.setCancelable(false)
                builder.show()
            }

            23 -> {
                // Resend the OTP for the beneficiary request
                val mesmodel = primary as ServiceListAdapter
                val receiptNumber = secondary as String
                try {
                    // getBaseActivity sends the request, with the SendMoney screen from extBaseDir
                    // as its context. The session mobile and the receipt number are both trimmed
                    // into NRDBOTP, and ResponseHandler code 10 takes the reply.
                    mesmodel.getBaseActivity().callWebService(
                        mesmodel.extBaseDir as SendMoney,
                        "<REQTYPE>NRDBOTP</REQTYPE><CM>${SessionData.customerMobile.trim()}</CM><RNO>${receiptNumber.trim()}</RNO>",
                        "NPP_ResendDBOTP",
                        "DMRService.asmx",
                        ResponseHandler(mesmodel, 10)
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            24 -> {
                // Request active/inactive report
                val montharray = primary as Array<String>
                val amodel = secondary as ActiveDormantReport
                // primary is an array of status names indexed by the spinner position, so it must
                // have at least as many entries as the spinner; position 2 sends montharray[2] as
                // STATUS.
                val statusname = montharray[amodel.spinner!!.selectedItemPosition]
                // A blank search box clears filterText, so MID is sent empty even if a member was
                // chosen earlier and the text was later erased.
                if (amodel.autoCompleteText.text.toString().trim().isEmpty())
                    amodel.filterText = ""
                try {
                    // The request goes to AppService.asmx as ActiveInActiveRep; ResponseHandler2
                    // code 10 receives the report screen.
                    amodel.callWebService(
                        amodel,
                        "<REQTYPE>AIAR</REQTYPE><MID>" + amodel.filterText + "</MID><STATUS>" + statusname + "</STATUS>",
                        "ActiveInActiveRep",
                        "AppService.asmx",
                        ResponseHandler2(amodel, 10)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            25 -> {
                // Submit DTH recharge
                val dialog = primary as Dialog
                val amodel = secondary as DTH
                // The confirmation dialog is dismissed before the request, so it is gone whether
                // or not the call succeeds.
                dialog.dismiss()
                // Only the operator code is trimmed. The mobile and amount Editables are
                // concatenated through toString as typed, and planLink goes into STV unchanged,
                // becoming the text null if it is null.
                val opcode = amodel.operatorCode.toString().trim()
                val cno = amodel.binding.etMobile.text
                val amt = amodel.binding.etAmount.text
                val tvc = amodel.planLink
                // ResponseHandler2 code 17 receives the DTH screen.
                amodel.callWebService(
                    amodel,
                    "<REQTYPE>DRCH</REQTYPE><OPCODE>" + opcode + "</OPCODE><CID>" + cno + "</CID><AMT>" + amt + "</AMT><STV>" + tvc + "</STV>",
                    "DTHRecharge",
                    "service.asmx",
                    ResponseHandler2(amodel, 17)
                )
            }

            26 -> {
                // Reset AEPS form
                val aViewHolder = secondary as IPAeps
                val dialog = primary as Dialog
                // Only service code 27 triggers the reset, which also switches the code to 28, so
                // a later click on the same screen skips it; the dialog is dismissed in every
                // case.
                if (aViewHolder.serviceCode == "27") {
                    aViewHolder.getBinding().etMobileNo!!.setText("")
                    aViewHolder.aadhaarInput().setText("")
                    aViewHolder.getBinding().etAmount!!.setText("")
                    aViewHolder.bankPosition = 0
                    aViewHolder.serviceCode = "28"
                    aViewHolder.bankSpinner!!.setSelection(0)
                    aViewHolder.getBinding().actvBankName!!.setText("")
                    // The bank IIN, PDATA and captureTime go back to their empty values, clearing
                    // any earlier capture along with the typed fields.
                    aViewHolder.bankIin = 0L
                    aViewHolder.getBinding().tvScan.background =
                        ContextCompat.getDrawable(aViewHolder, R.drawable.buttonaeps)
                    aViewHolder.PDATA = ""
                    aViewHolder.captureTime = 0L
                    aViewHolder.getBinding().btnSubmit.visibility = View.VISIBLE
                    aViewHolder.getBinding().etMobileNo!!.requestFocus()
                }
                dialog.dismiss()
            }

            27 -> {
                // Dismiss the dialog and open the AEPS screen
                val dialog = primary as Dialog
                val amodel = secondary as IP_Aeps2FA
                // The dialog closes first, then the AEPS screen starts and this 2FA screen
                // finishes, so Back does not return to it.
                dialog.dismiss()
                amodel.startActivity(Intent(amodel, IPAeps::class.java))
                (amodel as Activity).overridePendingTransition(R.anim.right_in, R.anim.right_out)
                amodel.finish()
            }

            28 -> {
                // Share HTML receipt via intent
                val mesmodel1 = primary as String
                val activity = secondary as MainActivity
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/html"
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share With?")
                // Html.fromHtml turns the markup into styled text and toString drops the styling,
                // so EXTRA_TEXT is plain text even though the type says text/html.
                val myimage = Html.fromHtml(mesmodel1).toString()
                intent.putExtra(Intent.EXTRA_TEXT, myimage)
                // resolveActivity returns null when no installed app accepts ACTION_SEND with this
                // type; in that case the toast replaces the chooser.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(Intent.createChooser(intent, "Share With?"))
                } else {
                    Toast.makeText(activity, "No Sharable Apps Found!", Toast.LENGTH_LONG)
                        .show()
                }
            }

            else -> {
                // Default: PSAeps receipt screen
                val cc = primary as PSAeps
                // secondary must be an HTML fragment; it is placed unchanged inside a table cell
                // of the template.
                val myReceipt = secondary as String
                // The progress indicator is shown before loading. AepsWebViewClient receives the
                // screen twice plus code 1 and gets the page callbacks.
                cc.showProgress(cc)
                val webPage = WebView(cc)
                webPage.webViewClient = AepsWebViewClient(cc, cc, 1)
                // The template defines its style rules twice; where they overlap, the later block
                // wins under CSS cascade order, for example the 1px auto-style4 height and the
                // table and cell borders.
                webPage.loadDataWithBaseURL(
                    null,
                    "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title><style type=\"text/css\" media=\"print\">\n" +
                            "        @page {\n" +
                            "            size: auto; /* auto is the initial value */\n" +
                            "            margin: 0mm; /* this affects the margin in the printer settings */\n" +
                            "        }\n" +
                            "\n" +
                            "        html {\n" +
                            "            background-color: #FFFFFF;\n" +
                            "            margin: 0px; /* this affects the margin on the html before sending to printer */\n" +
                            "        }\n" +
                            "    </style>\n" +
                            "    <style type=\"text/css\">\n" +
                            "        .auto-style2 {\n" +
                            "            text-align: justify;\n" +
                            "        }\n" +
                            "\n" +
                            "        .auto-style4 {\n" +
                            "            text-align: right;\n" +
                            "            height: 2px;\n" +
                            "            margin-top: 0px;\n" +
                            "        }\n" +
                            "\n" +
                            "        tr {\n" +
                            "            border-bottom: 1px solid black;\n" +
                            "            border-collapse: collapse;\n" +
                            "        }\n" +
                            "\n" +
                            "        \u200b.newStyle1 {\n" +
                            "            font-family: Georgia, \"Times New Roman\", Times, serif;\n" +
                            "        }\n" +
                            "\n" +
                            "        .newStyle2 {\n" +
                            "            border-collapse: collapse;\n" +
                            "        }\n" +
                            "    </style> <style type=\"text/css\">\n" +
                            "        .auto-style2 {\n" +
                            "            text-align: justify;\n" +
                            "        }\n" +
                            "\n" +
                            "        .auto-style4 {\n" +
                            "            text-align: right;\n" +
                            "            height: 1px;\n" +
                            "            margin-top: 0px;\n" +
                            "        }\n" +
                            "\n" +
                            "        tr {\n" +
                            "            border-bottom: 1px solid black;\n" +
                            "            border-collapse: collapse;\n" +
                            "        }\n" +
                            "\n" +
                            "        \u200b.newStyle1 {\n" +
                            "            font-family: Georgia, \"Times New Roman\", Times, serif;\n" +
                            "            font-size: 10px;\n" +
                            "        }\n" +
                            "\n" +
                            "        .newStyle2 {\n" +
                            "            border-collapse: collapse;\n" +
                            "        }\n" +
                            "\n" +
                            "        /*----------*/\n" +
                            "        table {\n" +
                            "            font-family: arial, sans-serif;\n" +
                            "            border-collapse: collapse;\n" +
                            "            width: 100%;\n" +
                            "        }\n" +
                            "\n" +
                            "        td, th {\n" +
                            "            border: 1px solid #dddddd;\n" +
                            "            text-align: left;\n" +
                            "            padding: 8px;\n" +
                            "        }\n" +
                            "\n" +
                            "        tr:nth-child(even) {\n" +
                            "            background-color: #dddddd;\n" +
                            "        }\n" +
                            "    </style>\n" +
                            "</head>\n" +
                            "<body onload=\"gotoHtml()\">\n" +
                            "      <table style=\"width: 500px; margin: 0px  auto auto auto; border: none; height: 100px;\">\n" +
                            "            <tr style=\"border: none;\">\n" +
                            "                <td class=\"auto-style2\" style=\"text-align:center;\">\n" +
                            "                    <img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/icon.png\" style=\"width:100px; height:100px;\" />\n" +
                            "                </td>\n" +
                            "            </tr>\n" +
                            "            <tr style=\"border: none;\">\n" +
                            "                <td class=\"auto-style2\" style=\"text-align:center;\">\n" +
                            "                    <h5 class=\"auto-style4\" style=\"text-align:center;\">Customer Care : <span id=\"txtCCare\"></span></h5>\n" +
                            "                    <div style=\"height: 15px; width:100%;\">\n" +
                            "                        <h4 class=\"auto-style4\" style=\"text-align:center;\">\n" +
                            "                            <b><font color=\"blue\"><i>PAYMENT RECEIPT</i> </font></b>\n" +
                            "                        </h4>\n" +
                            "                    </div>\n" +
                            "                </td>\n" +
                            "            </tr>\n" +
                            "            <tr>\n" +
                            "            <td> " + myReceipt + " </td>\n" +
                            "            </tr>\n" +
                            "        </table>\n" +
                            "</body>\n" +
                            "</html>", "text/HTML", "UTF-8", null
                )
            }
        }
    }
}
