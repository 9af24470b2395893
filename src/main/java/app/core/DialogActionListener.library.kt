// The else branch of app.core.DialogActionListener: the image cropper's own camera-or-gallery
// chooser (its CropImageActivity picks the image source with the chosen item). The served
// com.canhub.cropper does that work itself and has no public ImageSource callback; no app code
// makes a DialogActionListener of a kind that reaches this branch. Kept out of the build.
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
import app.cropper.ImageSourceCallback
import app.cropper.source.ImageSource
import app.dispatch.ResponseHandler3
import app.listeners.AepsResponseListener
import app.listeners.ApiResponseHandler
import app.listeners.UtilityPaymentHandler
import app.models.Beneficiary
import app.network.response.ContentInfoWrapper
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
import com.nornenix.NPHomePage_test
import com.nornenix.NPIPCreditCardActivity
import com.sybevo.NPPRegistration
import com.pelrezo.PSRegistration
import com.pelrezo.PSSendMoney
import com.solmera.USL_HomePage
import com.solmera.USL_HomePage_test
import com.solmera.USL_PanCoreection
import com.solmera.USL_Pancard
import java.io.File

// The else branch of onClick.
private fun DialogActionListener.onImageSourceChosen(which: Int) {
    // CropImageActivity — camera / gallery chooser
    val holder = target as ImageSourceCallback
    holder.onSourceSelected(if (which == 0) ImageSource.CAMERA else ImageSource.GALLERY)
}
