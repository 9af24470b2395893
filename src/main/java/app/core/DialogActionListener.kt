/*
 * Routes clicks from many dialogs across the app through one listener: the constructor pairs an
 * untyped target with an action code, and onClick casts the target to the screen type that code
 * expects before acting on it. Depending on the code, a click dismisses the dialog and posts a
 * SOAP-style request with its own response handler, moves to another activity, opens the system
 * location settings, finishes the screen with a result, or resets input fields. The caller must
 * pass a target whose runtime type matches the action, or the cast throws ClassCastException at
 * click time. An action outside 0 to 27 does nothing.
 */
package app.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.aeps.ui.BusyDialogHolder
import androidx.core.content.ContextCompat
import app.dispatch.ResponseHandler3
import app.listeners.AepsResponseListener
import app.listeners.ApiResponseHandler
import app.listeners.UtilityPaymentHandler
import app.models.Beneficiary
import app.network.response.ContentInfoWrapper
import com.seltafen.R
import dordalor.callbacks.HomePageResponseHandler
import permissions.PermissionHelper
import com.seltafen.Adapter.SelfBankMaster
import com.seltafen.CashFreeActivity
import com.seltafen.ChangePassword
import com.seltafen.ChangeSMSPin
import com.seltafen.EditProfile
import com.seltafen.Enquiry
import com.seltafen.ForgetPwd
import com.seltafen.HomeActivity
import com.seltafen.IP_Aeps2FA
import com.seltafen.KYCUploadActivity
import com.seltafen.Loginactivity
import com.seltafen.PSAeps
import com.seltafen.USL_Aeps2FA
import com.seltafen.UslAeps_regActivity
import com.seltafen.UtilityDetails
import com.seltafen.ecommerce.ProductBuy
import com.nornenix.MainActivity
import com.nornenix.NPHomePage

import com.nornenix.NPIPCreditCardActivity
import com.sybevo.NPPRegistration
import com.pelrezo.PSRegistration
import com.pelrezo.PSSendMoney
import com.solmera.USL_HomePage

import com.solmera.USL_PanCoreection
import com.solmera.USL_Pancard
import java.io.File

/**
 * A single instance is bound to one dialog, and the action code decides both how target is cast
 * and what the click does.
 */
class DialogActionListener(
    val target: Any,
    val action: Int
) : DialogInterface.OnClickListener {

    /**
     * Only actions 17 and 24 read which, as a list item index. For every other action, whichever
     * button this listener is attached to runs the same code.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                // RechargeActivity — click-to-call request
                val activity = target as RechargeActivity
                // Any exception while sending is printed and swallowed. The dialog is not
                // dismissed here, so closing relies on AlertDialog dismissing itself after a
                // button click.
                try {
                    activity.sendSoapRequestWithMethod(activity, "<REQTYPE>CTCR</REQTYPE>", "ClickToCallRequest", "service.asmx", StatusResponseHandler(activity, 0))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            1 -> {
                // USL_HomePage — NPWA session close
                val activity = target as USL_HomePage
                // Dismissing first means the dialog is already gone when the response handler
                // runs.
                dialogInterface.dismiss()
                activity.sendSoapRequest("<REQTYPE>NPWASC</REQTYPE>", "NPWA_SessionClose", activity, ContentInfoWrapper(activity, 10))
            }
            2 -> {
                // USL_HomePage — NPWA session close (the second handler)
                val activity = target as USL_HomePage
                dialogInterface.dismiss()
                // Sends the same request as action 1 and differs only in the handler,
                // ResponseHandler3 instead of ContentInfoWrapper, both given code 10.
                activity.sendSoapRequest("<REQTYPE>NPWASC</REQTYPE>", "NPWA_SessionClose", activity, ResponseHandler3(activity, 10))
            }
            3 -> {
                // USL_PanCoreection
                val activity = target as USL_PanCoreection
                dialogInterface.dismiss()
                activity.startActivity(Intent(activity, USL_HomePage::class.java))
                // overridePendingTransition takes the enter and exit animation resource ids as raw
                // integers, so these must match resources in the built app.
                activity.overridePendingTransition(2130772020, 2130772023)
            }
            4 -> {
                // USL_Pancard
                val activity = target as USL_Pancard
                dialogInterface.dismiss()
                activity.startActivity(Intent(activity, USL_HomePage::class.java))
                activity.overridePendingTransition(2130772020, 2130772023)
            }
            5 -> {
                // NPHomePage — NPWA session close
                val activity = target as NPHomePage
                dialogInterface.dismiss()
                activity.postSoapRequest("<REQTYPE>NPWASC</REQTYPE>", "NPWA_SessionClose", activity, HomePageResponseHandler(activity, 0))
            }
            6 -> {
                // NPHomePage — NPWA session close (the second handler)
                val activity: MainActivity = target as NPHomePage
                dialogInterface.dismiss()
                activity.postSoapRequest("<REQTYPE>NPWASC</REQTYPE>", "NPWA_SessionClose", activity, ContentInfoWrapper(activity, 19))
            }
            7 -> {
                // NPIPCreditCardActivity — open location settings
                val activity = target as NPIPCreditCardActivity
                // The action string is the system location-source settings screen. The dialog is
                // left to close on its own.
                activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            }
            8 -> {
                // NPPRegistration
                val activity = target as NPPRegistration
                // setResult comes before finish so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                dialogInterface.dismiss()
            }
            9 -> {
                // CashFreeActivity — close the dialog
                target as CashFreeActivity
                // Cast to the androidx AlertDialog. Actions 22, 23 and 27 cast to
                // android.app.AlertDialog instead, so the dialog shown must be of the matching
                // class.
                val dialog = dialogInterface as AlertDialog
                // The positive button is made unclickable before dismissing, so a second tap
                // cannot repeat the action.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isClickable = false
                dialog.dismiss()
            }
            10 -> {
                // ChangePassword
                val activity = target as ChangePassword
                // The screen finishes first, and logout then runs with the finishing activity as
                // its argument.
                activity.finish()
                activity.logout(activity)
            }
            11 -> {
                // ChangeSMSPin
                val activity = target as ChangeSMSPin
                // The text of the old-pin field is copied into the global AppConfig.smsPin before
                // both fields are cleared. The !! calls throw if the views are not bound.
                looper.AppConfig.smsPin = activity.oldPinField!!.text.toString()
                activity.newPinField!!.setText("")
                activity.oldPinField!!.setText("")
                activity.newPinField!!.requestFocus()
                // Request code 1 returns the login result to ChangeSMSPin's onActivityResult.
                activity.startActivityForResult(Intent(activity, Loginactivity::class.java), 1)
            }
            12 -> {
                // EditProfile
                val activity = target as EditProfile
                activity.finish()
                val intent = Intent(activity, HomeActivity::class.java)
                // Passes "home" under "backpage". Action 23 passes "report" under the same key.
                intent.putExtra("backpage", "home")
                activity.startActivity(intent)
                activity.overridePendingTransition(2130772021, 2130772022)
            }
            13 -> {
                // Enquiry — reset all fields
                val activity = target as Enquiry
                activity.seventhInput!!.setText("")
                activity.firstInput!!.setText("")
                activity.fourthInput!!.setText("")
                activity.fifthInput!!.setText("")
                activity.sixthInput!!.setText("")
                activity.secondInput!!.setText("")
                // The result label is reset to the select_user_type string rather than emptied,
                // and focus then returns to the first field.
                activity.resultText!!.setText(R.string.select_user_type)
                activity.thirdInput!!.setText("")
                activity.firstInput!!.requestFocus()
                dialogInterface.dismiss()
            }
            14 -> {
                // ForgetPwd
                val activity = target as ForgetPwd
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            15 -> {
                // HomeActivity — open the configured link
                val activity = target as HomeActivity
                dialogInterface.dismiss()
                // AppConfig.url is read at click time, so it opens whatever value is set when the
                // user taps.
                activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(looper.AppConfig.url)))
            }
            16 -> {
                // IP_Aeps2FA
                val activity = target as IP_Aeps2FA
                activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            }
            17 -> {
                // KYCUploadActivity — camera / gallery chooser
                val activity = target as KYCUploadActivity
                // Index 0 opens the camera and index 1 the gallery picker. Any other index does
                // nothing.
                when (which) {
                    0 -> activity.launchCamera()
                    1 -> activity.galleryLauncher.launch(Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                }
            }
            18 -> {
                // Loginactivity — exit app
                val activity = target as Loginactivity
                // An ACTION_MAIN intent with CATEGORY_HOME brings up the launcher, and the login
                // screen is then finished.
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
            19 -> {
                // PSAeps — location update
                val activity = target as PSAeps
                dialogInterface.dismiss()
                // Latitude and longitude are read from AppConfig at click time and concatenated
                // unescaped. For example, 12.5 and 77.6 give
                // "<REQTYPE>PSUL</REQTYPE><LT>12.5</LT><LONG>77.6</LONG>".
                val data = "<REQTYPE>PSUL</REQTYPE><LT>" + looper.AppConfig.latitude + "</LT><LONG>" + looper.AppConfig.longitude + "</LONG>"
                activity.sendSoapRequestWithMethod(activity, data, "PS_LocationUpdate", "Otherservice.asmx", AepsResponseListener(activity, 1))
            }
            20 -> {
                // USL_Aeps2FA
                val activity = target as USL_Aeps2FA
                activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            }
            21 -> {
                // UslAeps_regActivity
                val activity = target as UslAeps_regActivity
                activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
            }
            22 -> {
                // UtilityDetails — proceed with bill payment
                val activity = target as UtilityDetails
                val dialog = dialogInterface as android.app.AlertDialog
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isClickable = false
                dialog.dismiss()
                // trim { it <= ' ' } strips leading and trailing characters at or below the space
                // code, such as spaces, tabs and newlines. For example, "  A1\n" becomes "A1"
                // inside DATA. The location and accuracy values are taken from AppConfig when the
                // user taps.
                val params = "<REQTYPE>UBBP</REQTYPE><SID>" + activity.serviceId + "</SID><DATA>" + activity.fieldData.trim { it <= ' ' } + "</DATA>" +
                    "<LAT>" + looper.AppConfig.latitude + "</LAT><LONG>" + looper.AppConfig.longitude + "</LONG><GA>" + looper.AppConfig.accuracy + "</GA>"
                activity.sendSoapRequestWithMethod(activity, params, "UB_BillPayment", "Service.asmx", UtilityPaymentHandler(activity, 2))
            }
            23 -> {
                // BusyDialogHolder — navigate to HomeActivity report
                val busyDialog = target as BusyDialogHolder
                val dialog = dialogInterface as android.app.AlertDialog
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isClickable = false
                dialog.dismiss()
                // busyDialog.extra must be a Context. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
                // HomeActivity and removes the activities above it.
                val intent = Intent(busyDialog.extra as Context, HomeActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("backpage", "report")
                (busyDialog.extra as Context).startActivity(intent)
            }
            24 -> {
                // SelfBankMaster — camera / gallery chooser
                val activity = target as SelfBankMaster
                when (which) {
                    0 -> {
                        // When the camera permission is missing, this branch only requests it with
                        // code 10. The camera is not launched from here after the permission is
                        // granted.
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            PermissionHelper.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 10)
                        } else {
                            // Each capture gets a new cache file named from the current
                            // milliseconds, such as IMG_123456.jpg.
                            val file = File(activity.cacheDir, "IMG_" + System.currentTimeMillis() + ".jpg")
                            // The authority packageName + ".provider" must match a FileProvider
                            // declared in the manifest whose paths cover cacheDir. Otherwise
                            // getUriForFile throws IllegalArgumentException.
                            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
                            // pickedUri is stored before launching, so the capture result can
                            // locate the file the camera wrote into.
                            activity.pickedUri = uri
                            activity.cameraLauncher.launch(uri!!)
                        }
                    }
                    1 -> activity.pickLauncher.launch(Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                }
            }
            25 -> {
                // PSRegistration
                val activity = target as PSRegistration
                // As in action 8, the result is set before finish so the caller receives
                // RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                dialogInterface.dismiss()
            }
            26 -> {
                // ProductBuy — go back
                val activity = target as ProductBuy
                // Delegates to the activity's back handling, so the result is whatever ProductBuy
                // does on back.
                activity.onBackPressed()
            }
            27 -> {
                // BusyDialogHolder — delete beneficiary
                val busyDialog = target as BusyDialogHolder
                val dialog = dialogInterface as android.app.AlertDialog
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isClickable = false
                dialog.dismiss()
                try {
                    // The request is sent through the base activity, with busyDialog.secondary,
                    // which must be a PSSendMoney, as the context.
                    val rechargeActivity = busyDialog.getBaseActivity()
                    val sendMoney = busyDialog.secondary as PSSendMoney
                    val senderNumber = app.transfer.MoneyTransferHelpers.senderMobile
                    // A null beneficiary fails at the !! below. That exception is caught and
                    // printed, so no request is sent.
                    val beneficiary = busyDialog.extra as Beneficiary?
                    rechargeActivity.sendSoapRequestWithMethod(
                        sendMoney,
                        "<REQTYPE>DLDC</REQTYPE><CM>" + senderNumber + "</CM><RNO>" + beneficiary!!.recipientNo + "</RNO>",
                        "PS_DeleteBeneficiary",
                        "DMRService.asmx",
                        ApiResponseHandler(busyDialog, 20)
                    )
                } catch (ex: Exception) {
                    // Any cast or send failure ends here. The dialog has already been dismissed at
                    // this point.
                    ex.printStackTrace()
                }
            }
        }
    }
}
