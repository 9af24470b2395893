/*
 * Holds several unrelated callback implementations in one class: each instance pairs a target
 * object with an integer kind, and every interface method casts target to the type that kind implies
 * and runs the matching branch. Result callbacks turn activity results or picked images into calls
 * on the owning screen. Request callbacks gather form fields and location into JSON or XML payloads
 * and hand them to that screen's web-service call. The casts are unchecked, so a target that does
 * not match its kind fails with ClassCastException only when the callback fires, and any kind not
 * listed falls into each method's else branch. (The kinds that worked on libraries' insides stand in
 * DialogDismissListener.library.kt.)
 */
package app.callbacks2

import action.ActionListener

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import appstate.AppState


import app.core.RechargeActivity

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.seltafen.HomeActivity
import com.seltafen.NobelAepsServices.NBOnboardingActivity
import com.seltafen.PSAeps
import com.seltafen.PsAadharPayActivity
import com.seltafen.TopupRequest
import com.seltafen.USLAepsActivity
import com.seltafen.USL_Aeps2FA
import com.nornenix.NPAeps
import com.nornenix.NPIPCreditCardActivity
import com.nornenix.R
import com.nornenix.customEditTextView.NPCustomEditText
import com.squareup.picasso.Picasso

import config.AppConfig

import insets.InsetsHandler

import app.listeners.PSAepsResponseHandler
import app.listeners.PsAadharResponseHandler
import app.listeners.ResponseHandler2 as Usl2FaResponseHandler
import app.listeners.ApiResponseHandler as UslAepsResponseHandler

import app.net.ResponseHandler

import app.network.response.ContentInfoWrapper

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import app.callbacks.SpinnerCallback

import java.io.ByteArrayOutputStream

import org.json.JSONObject

// Shared callback holder: kind selects which target and which behaviour each callback uses.
class DialogDismissListener(
    val target: Any,
    val kind: Int
) : ActivityResultCallback<Any?>, ActionListener, OnApplyWindowInsetsListener, SpinnerCallback {

    /**
     * Chooses the branch by kind. Kind 23 expects an ActivityResult, and
     * every other kind treats target as TopupRequest and result as a nullable Uri.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            23 -> {
                val activity = target as HomeActivity
                val activityResult = result as ActivityResult
                // Only a result code of -1 is acted on, and any other code returns without
                // feedback. Within that case, non-null data triggers fetchMemberDetails, and null
                // data shows the error dialog with the fixed message.
                if (activityResult.resultCode == -1) {
                    if (activityResult.data != null) {
                        activity.fetchMemberDetails()
                    } else {
                        val icon = R.drawable.ic_alert_dialog
                        val message = "Some connectivity issue occurs, please try again "
                        RechargeActivity.showErrorDialog(activity, icon, message)
                    }
                }
            }
            else -> {
                // A null Uri skips everything below, so the screen keeps its previous receipt and
                // preview.
                val activity = target as TopupRequest
                val receiptUri = result as Uri?
                if (receiptUri != null) {
                    // Takes persistable read permission first, so access to the Uri outlasts this
                    // callback and the later Picasso load can still open it.
                    activity.contentResolver.takePersistableUriPermission(receiptUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val inputStream = activity.contentResolver.openInputStream(receiptUri)
                    // openInputStream can return null. In that case receiptBase64 is left
                    // unchanged, but the name and preview are still set below. The use block
                    // closes the stream even if decoding throws.
                    inputStream?.use { stream ->
                        val bitmap = BitmapFactory.decodeStream(stream)
                        // decodeStream returns null for data it cannot decode as an image, so a
                        // non-image file leaves receiptBase64 at its previous value.
                        if (bitmap != null) {
                            val baos = ByteArrayOutputStream()
                            // Re-encodes as JPEG at quality 40 of 100 to shrink the payload before
                            // Base64. Base64.DEFAULT wraps the output with line breaks.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos)
                            val imageBytes = baos.toByteArray()
                            val base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT)
                            activity.receiptBase64 = base64Image ?: ""
                        }
                    }
                    activity.setReceiptName(receiptUri)
                    // fit() sizes the image to the measured ImageView, and centerCrop fills it and
                    // trims the overflow. The preview is always loaded from the Uri, not from the
                    // compressed bytes.
                    Picasso.get().load(receiptUri).fit().centerCrop().into(activity.binding.receiptImage as ImageView)
                }
            }
        }
    }

    /**
     * Builds and sends the request for the screen that kind selects. The response is routed to a
     * handler whose numeric code tells the handler which reply it is.
     */
    // As a SpinnerCallback (a dialog's button action) it runs its kind's action.
    override fun onResult() = onAction()

    override fun onAction() {
        when (kind) {
            7 -> {
                val npAeps = target as NPAeps
                val jsonObject = JSONObject()
                // An exception while filling fields shows a dialog, prints the trace and stops the
                // send, so nothing is encoded or posted below.
                // One such exception is a null spinner hitting !!.
                try {
                    jsonObject.put("SSNID", AppState.sessionId)
                    jsonObject.put("ASKEY", AppState.authKey)
                    jsonObject.put("Method", npAeps.transactionType)
                    val uidEditText = npAeps.findCachedView(R.id.etmobile) as NPCustomEditText
                    jsonObject.put("UID", uidEditText.getText())
                    val cnoEditText = npAeps.findCachedView(R.id.etAadharNumber) as NPCustomEditText
                    jsonObject.put("CNO", cnoEditText.getText())
                    jsonObject.put("BIN", npAeps.bankCode)
                    jsonObject.put("BNM", npAeps.bankName)
                    jsonObject.put("AMT", npAeps.amount)
                    jsonObject.put("TMD", "31")
                    jsonObject.put("LAT", AppState.latitude)
                    jsonObject.put("LNG", AppState.longitude)
                    val type = npAeps.kycTypeIds
                    val spinnerIndex = npAeps.kycTypeSpinner
                    // The spinner's selected position indexes kycTypes, so the list must be in the
                    // same order as the spinner items. A position past the end throws into the
                    // catch.
                    jsonObject.put("KYCTYP", type.get(spinnerIndex!!.selectedItemPosition))
                    jsonObject.put("RDCI", npAeps.curDataCapture.trim())
                } catch (e: Exception) {
                    npAeps.showAlert(npAeps, R.drawable.ic_dialog_error, "Failed to parse JSON data :" + e.message)
                    e.printStackTrace()
                    return
                }
                val jsonString = jsonObject.toString()
                // The JSON text is UTF-8 encoded, then Base64 encoded, and sent as the CData form
                // field. Method is repeated in the query string.
                val cData = Base64.encodeToString(jsonString.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                val methodParam = "&Method=" + npAeps.transactionType
                npAeps.showProgress(npAeps)
                // The reply body arrives as a String in ResponseHandler with code 17. showProgress
                // was called just before, so that handler is where the progress ends.
                AndroidNetworking.post(AppState.onServiceHost("https://api.service.example/NPWAPIWH/AEPS1Service.ashx?$methodParam"))
                    .setPriority(Priority.MEDIUM)
                    .addBodyParameter("CData", cData)
                    .setContentType("application/text")
                    .build()
                    .getAsString(ResponseHandler(npAeps, 17))
            }
            8 -> {
                val activity = target as NPIPCreditCardActivity
                // Builds a tag sequence with no enclosing root element, in the order CCN, CCNM,
                // CMOBNO, AMT, LAT, LNG, after the REQTYPE tag. Values are appended exactly as
                // read.
                val sb = StringBuilder()
                sb.append("<REQTYPE>NPWAIPCCBP</REQTYPE>")
                sb.append("<CCN>")
                sb.append(activity.getCardNumber())
                sb.append("</CCN>")
                sb.append("<CCNM>")
                // thirdField fills CCNM, secondField CMOBNO and fourthField AMT. Each !! throws if
                // that view has not been bound yet.
                sb.append(activity.thirdField!!.getText().toString())
                sb.append("</CCNM>")
                sb.append("<CMOBNO>")
                sb.append(activity.secondField!!.getText().toString())
                sb.append("</CMOBNO>")
                sb.append("<AMT>")
                sb.append(activity.fourthField!!.getText().toString())
                sb.append("</AMT>")
                sb.append("<LAT>")
                sb.append(AppState.latitude)
                sb.append("</LAT>")
                sb.append("<LNG>")
                sb.append(AppState.longitude)
                sb.append("</LNG>")
                val xmlInput = sb.toString()
                val serviceType = "NPWA_IPCCBillPayment"
                // The reply for service NPWA_IPCCBillPayment goes to ContentInfoWrapper with code
                // 20.
                val contentInfo = ContentInfoWrapper(activity, 20)
                activity.callService(xmlInput, serviceType, activity, contentInfo)
            }
            24 -> {
                val aeps = target as PSAeps
                // The KYC type is looked up in kyctypeSTID at the spinner's selected position.
                // Location here comes from AppConfig, whereas kind 7 reads AppState.
                val kycType = aeps.kyctypeSTID[aeps.getBinding().kycTypeSpinner.selectedItemPosition]
                val method = aeps.method
                val aadharNumber = aeps.getBinding().aadharNumberEdit.text
                val bankIin = aeps.bankIin
                val bankName = aeps.bankName
                val amount = aeps.amount
                val pidData = aeps.pidData
                val latitude = AppConfig.latitude
                val longitude = AppConfig.longitude
                val mobileNumber = aeps.getBinding().mobileNumberEdit.text
                val otpReference = aeps.otpReference
                val referenceNo = aeps.referenceNo
                // Tag order is MT, UID, BIIN, BNM, AMT, RDCI, LAT, LNG, CUMOBILENO, KYCTYP,
                // OTPREF, REFNO. StringBuilder.append writes a null value as the text null.
                val sb = StringBuilder("<REQTYPE>PSACO</REQTYPE><MT>")
                sb.append(method)
                sb.append("</MT><UID>")
                sb.append(aadharNumber)
                sb.append("</UID><BIIN>")
                sb.append(bankIin)
                sb.append("</BIIN><BNM>")
                sb.append(bankName)
                sb.append("</BNM><AMT>")
                sb.append(amount)
                sb.append("</AMT><RDCI>")
                sb.append(pidData)
                sb.append("</RDCI><LAT>")
                sb.append(latitude)
                sb.append("</LAT><LNG>")
                sb.append(longitude)
                sb.append("</LNG><CUMOBILENO>")
                sb.append(mobileNumber)
                sb.append("</CUMOBILENO><KYCTYP>")
                sb.append(kycType)
                sb.append("</KYCTYP><OTPREF>")
                sb.append(otpReference)
                sb.append("</OTPREF><REFNO>")
                sb.append(referenceNo)
                sb.append("</REFNO>")
                // Calls method PSAadharpay_Checkout on Otherservice.asmx and routes the reply to
                // PSAepsResponseHandler with code 0.
                aeps.callWebService(aeps, sb.toString(), "PSAadharpay_Checkout", "Otherservice.asmx", PSAepsResponseHandler(aeps, 0))
            }
            25 -> {
                val activity = target as PsAadharPayActivity
                JSONObject()
                val aadharNumber = activity.aadharNumberEdit!!.text
                val bankIin = activity.bankIin
                val bankName = activity.bankName
                val amount = activity.amount
                val pidData = activity.pidData
                val latitude = AppConfig.latitude
                val longitude = AppConfig.longitude
                val mobileNumber = activity.mobileNumberEdit!!.text
                val otpReference = activity.otpReference
                val referenceNo = activity.referenceNo
                // Sends the same PSACO checkout as kind 24, except that MT is fixed at 4 and there
                // is no KYCTYP element.
                val sb = StringBuilder("<REQTYPE>PSACO</REQTYPE><MT>4</MT><UID>")
                sb.append(aadharNumber)
                sb.append("</UID><BIIN>")
                sb.append(bankIin)
                sb.append("</BIIN><BNM>")
                sb.append(bankName)
                sb.append("</BNM><AMT>")
                sb.append(amount)
                sb.append("</AMT><RDCI>")
                sb.append(pidData)
                sb.append("</RDCI><LAT>")
                sb.append(latitude)
                sb.append(" </LAT><LNG>")
                sb.append(longitude)
                sb.append("</LNG><CUMOBILENO>")
                sb.append(mobileNumber)
                sb.append("</CUMOBILENO><OTPREF>")
                sb.append(otpReference)
                sb.append("</OTPREF><REFNO>")
                sb.append(referenceNo)
                sb.append("</REFNO>")
                activity.callWebService(activity, sb.toString(), "PSAadharpay_Checkout", "Otherservice.asmx", PsAadharResponseHandler(activity, 0))
            }
            27 -> {
                val activity = target as USLAepsActivity
                val method = activity.method
                val aadharNumber = activity.getBinding().aadharNumberEdit.text
                val bankIin = activity.bankIin
                val bankName = activity.bankName
                val amount = activity.amount
                val pidData = activity.pidData
                val latitude = AppConfig.latitude
                val longitude = AppConfig.longitude
                val mobileNumber = activity.getBinding().mobileNumberEdit.text
                // Sends a USACO checkout with MT taken from activity.method. Unlike the PSACO
                // requests, it has no KYCTYP, OTPREF or REFNO elements.
                val sb = StringBuilder("<REQTYPE>USACO</REQTYPE><MT>")
                sb.append(method)
                sb.append("</MT><UID>")
                sb.append(aadharNumber)
                sb.append("</UID><BIIN>")
                sb.append(bankIin)
                sb.append("</BIIN><BNM>")
                sb.append(bankName)
                sb.append("</BNM><AMT>")
                sb.append(amount)
                sb.append("</AMT><RDCI>")
                sb.append(pidData)
                sb.append("</RDCI><LAT>")
                sb.append(latitude)
                sb.append(" </LAT><LNG>")
                sb.append(longitude)
                sb.append("</LNG><CUMOBILENO>")
                sb.append(mobileNumber)
                sb.append("</CUMOBILENO>")
                // Uses method USLAEPS_Checkout, and the reply goes to UslAepsResponseHandler with
                // code 2.
                activity.callWebService(activity, sb.toString(), "USLAEPS_Checkout", "Otherservice.asmx", UslAepsResponseHandler(activity, 2))
            }
            28 -> {
                val activity = target as USL_Aeps2FA
                // Sends only when authFlag, the two-factor status, equals "0". Any other value, including null,
                // does nothing.
                if (activity.authFlag == "0") {
                    val aadharNumber = (activity.binding.secondaryText as TextView).text
                    val pidData = activity.pidData
                    val latitude = AppConfig.latitude
                    val longitude = AppConfig.longitude
                    val mobileNumber = (activity.binding.primaryText as TextView).text
                    // MT is fixed at 27. BIIN, BNM and AMT are sent as empty elements, which keeps
                    // the same tag layout as the kind 27 request.
                    val sb = StringBuilder("<REQTYPE>USACO</REQTYPE><MT>27</MT><UID>")
                    sb.append(aadharNumber)
                    sb.append("</UID><BIIN></BIIN><BNM></BNM><AMT></AMT><RDCI>")
                    sb.append(pidData)
                    sb.append("</RDCI><LAT>")
                    sb.append(latitude)
                    sb.append(" </LAT><LNG>")
                    sb.append(longitude)
                    sb.append("</LNG><CUMOBILENO>")
                    sb.append(mobileNumber)
                    sb.append("</CUMOBILENO>")
                    // Sends through the same USLAEPS_Checkout method, but the reply goes to
                    // Usl2FaResponseHandler with code 8.
                    activity.callWebService(activity, sb.toString(), "USLAEPS_Checkout", "Otherservice.asmx", Usl2FaResponseHandler(activity, 8))
                }
            }
            else -> {
                val activity = target as NBOnboardingActivity
                val request = JSONObject()
                try {
                    // If reading the device id throws, the catch below prints the error and no
                    // request is sent.
                    val deviceId = activity.deviceIdEdit.text.toString()
                    request.put("LAT", AppConfig.latitude)
                    request.put("LOG", AppConfig.longitude)
                    request.put("MID", AppConfig.memberId)
                    request.put("MCODE", AppConfig.memberCode)
                    // An empty device-id field is replaced by RechargeActivity.generateRandomId(),
                    // so MDID is never the empty text typed by the user.
                    val mdid = if (deviceId.isEmpty()) RechargeActivity.generateRandomId() else deviceId
                    request.put("MDID", mdid)
                    request.put("RDCI", activity.pidData.trim())
                    request.put("TMD", 31)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                val requestBody = request.toString()
                // Unlike the other kinds, this passes the plain JSON string, not Base64, to
                // requestMemberAuth along with the fixed arguments 5 and "4".
                activity.requestMemberAuth(5, "4", requestBody)
            }
        }
    }

    /**
     * Ignores kind. Pads the view by the insets of type mask 519 and adds an extra top amount when
     * the theme defines actionBarSize. It returns CONSUMED, so the insets are not dispatched
     * further.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return InsetsHandler(target, kind).onApplyWindowInsets(view, insets)
    }
}
