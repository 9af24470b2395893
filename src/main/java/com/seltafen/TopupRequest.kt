/*
 * Runs the screen where a user files a topup request. onCreate must run first: it builds the
 * IpaepsViewHolder binding from the inflated layout and creates bankNames and bankIdMap, which
 * loadBankList fills from the local payment mode table, or asks the GetPaymentMode SOAP service
 * for when that table is empty. Picking a receipt image ends in onActivityResult, which stores a
 * compressed Base64 copy and the file's name and extension in public fields. showConfirmDialog
 * combines the balance, typed amount and requestTo into a modal dialog whose OK button goes to a
 * listener. Back navigation always leaves through HomeActivity.
 */
package com.seltafen

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import app.network.ServiceAnswerCallback

import app.adapters.TextRowAdapter
import callbacks.TopupActions
import config.AppConfig
import app.core.AppDatabaseHelper
import app.core.DialogDismissListener
import app.core.RechargeActivity
import core.WalletSettings
import app.dispatch.IpaepsViewHolder
import app.hotel.rooms.StringFilterAdapter
import app.listeners.DialogConfirmListener as ClickHandler
import app.listeners.ResponseHandler2
import app.listeners.TopupRequestClickListener
import permissions.PermissionHelper
import app.callbacks2.DialogDismissListener as ActivityResultHandler
import dordalor.callbacks.SpinnerSelectionListener2
import views.ViewFinder

import com.squareup.picasso.Picasso

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.Objects

class TopupRequest : RechargeActivity(), TopupActions {

    /**
     * Created during construction with this activity, before onCreate runs; loadBankList uses it
     * to query the payment mode table and read its id and name columns.
     */
    val dbHelper4: AppDatabaseHelper = AppDatabaseHelper(this, AppConfig.appContext)

    var paymentModel: TextRowAdapter? = null
    var bankList: ArrayList<model.BankInfo>? = ArrayList()
    /**
     * Maps each display name to its row id; when two rows share a name, the later row's id
     * overwrites the earlier one.
     */
    lateinit var bankIdMap: HashMap<String, Int>
    lateinit var bankNames: ArrayList<String>
    lateinit var bankIds: ArrayList<String>
    lateinit var bankAdapter: StringFilterAdapter
    /**
     * loadBankList overwrites these for every row it reads, so after a load they hold the last
     * row's id and name.
     */
    var selectedBankId: Int = 0
    var selectedBankName: String = ""

    /** IMAGE proof */
    var receiptBase64: String = ""
    var receiptName: String = ""
    var receiptExtension: String = ""

    /** Request data */
    var requestType: String = "2"
    var requestTo: String = "Admin"
    var remarks: String = ""
    var selectedMode: Int = 1

    var pendingCount: Int = 0

    lateinit var binding: IpaepsViewHolder
    var bankCursor: Cursor? = null

    companion object {
        const val NO_SELECTION = 0


        @JvmStatic
        fun fetchBankList(activity: TopupRequest,modeId: Int) {
            try {
                activity.sendSoapRequestWithMethod(
                    activity,
                    "<REQTYPE>GBL</REQTYPE>" +
                            "<TYPE>" + modeId + "</TYPE>",
                    "GetBankList",
                    "service.asmx",
                    ResponseHandler2(activity, 2)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * which registerForActivityResult requires.
     */
    val receiptPickerLauncher = registerForActivityResult(ScreenResultContract(2), ActivityResultHandler(this, 26))

    /**
     * Reopens HomeActivity with CLEAR_TOP and a backpage extra, then finishes with a slide-out
     * animation. pagenm is compared case-sensitively, and a missing extra is null, which Kotlin's
     * nullable equals treats as unequal, so the target falls back to home.
     */
    override fun onBackPressed() {
        var backpage = "home"
        val pageName = intent.getStringExtra("pagenm")

        if (pageName.equals("addmoney", false)) {
            backpage = "addmoney"
        }

        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("backpage", backpage)
        startActivity(intent)
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_right)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the root is cast to ScrollView when the binding is built, and
        // any other root type throws ClassCastException there.
        val view: View = layoutInflater.inflate(R.layout.activity_topup_request, null, false)

        // Builds the error thrown when a required child view is absent from the layout
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each required child is looked up by id and cast; a null result throws the exception
        // built above, naming the resource, so a layout change fails at creation rather than
        // later.
        val refNumberEdit = ViewFinder.findChildViewById(R.id.ref_number_edit, view) as EditText?
            ?: throw missingView(R.id.ref_number_edit)
        val amountEdit = ViewFinder.findChildViewById(R.id.amount_edit, view) as EditText?
            ?: throw missingView(R.id.amount_edit)
        val modeSpinner = ViewFinder.findChildViewById(R.id.mode_spinner, view) as Spinner?
            ?: throw missingView(R.id.mode_spinner)
        val submitButton = ViewFinder.findChildViewById(R.id.submit_button, view) as Button?
            ?: throw missingView(R.id.submit_button)
        val remarksEdit = ViewFinder.findChildViewById(R.id.remarks_edit, view) as EditText?
            ?: throw missingView(R.id.remarks_edit)
        // The result is discarded: this lookup only makes creation fail when receipt_layout is
        // absent, because the binding does not keep it.
        ViewFinder.findChildViewById(R.id.receipt_layout, view) as LinearLayout?
            ?: throw missingView(R.id.receipt_layout)
        val bankSpinner = ViewFinder.findChildViewById(R.id.bank_spinner, view) as Spinner?
            ?: throw missingView(R.id.bank_spinner)
        val parentLayout = ViewFinder.findChildViewById(R.id.parent_layout, view) as LinearLayout?
            ?: throw missingView(R.id.parent_layout)
        // Checked only for presence like receipt_layout; of the two radios, only
        // regularWalletRadio gets a listener below.
        ViewFinder.findChildViewById(R.id.wallet_radio_group, view) as RadioGroup?
            ?: throw missingView(R.id.wallet_radio_group)
        val refundWalletRadio = ViewFinder.findChildViewById(R.id.refund_wallet_radio, view) as RadioButton?
            ?: throw missingView(R.id.refund_wallet_radio)
        val regularWalletRadio = ViewFinder.findChildViewById(R.id.regular_wallet_radio, view) as RadioButton?
            ?: throw missingView(R.id.regular_wallet_radio)
        val receiptImage = ViewFinder.findChildViewById(R.id.receipt_image, view) as ImageView?
            ?: throw missingView(R.id.receipt_image)
        val transactionDateEdit = ViewFinder.findChildViewById(R.id.txt_transaction_date, view) as EditText?
            ?: throw missingView(R.id.txt_transaction_date)
        val bankLabel = ViewFinder.findChildViewById(R.id.bank_label, view) as TextView?
            ?: throw missingView(R.id.bank_label)
        val paymentModeLayout = ViewFinder.findChildViewById(R.id.payment_mode_label, view) as LinearLayout?
            ?: throw missingView(R.id.payment_mode_label)

        binding = IpaepsViewHolder(
            view as ScrollView,
            refNumberEdit,
            amountEdit,
            modeSpinner,
            submitButton,
            remarksEdit,
            bankSpinner,
            parentLayout,
            refundWalletRadio,
            regularWalletRadio,
            receiptImage,
            transactionDateEdit,
            bankLabel,
            paymentModeLayout,
        )
        setUpWithView(binding.rootView)
        showTitleWithHome("Topup Request")
        ivSettings = findViewById<View>(R.id.title_settings_img) as ImageView
        ivSettings.setOnClickListener(TopupRequestClickListener(this, 0))

        (intent)

        // Storage permissions are requested with request code 1 only when they are not already
        // granted, and setup goes on without waiting for the answer.
        val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

        if (!hasPermissions(this, PERMISSIONS)) {
            PermissionHelper.requestPermissions(this, PERMISSIONS, 1)
        }

        // These must exist before loadBankList runs below, since it appends to bankNames and
        // bankIdMap; reaching them earlier would throw UninitializedPropertyAccessException.
        bankIdMap = HashMap()

        bankNames = ArrayList<String>()

        bankIds = ArrayList<String>()

        if(AppConfig.showRemarks){
            binding.remarksEdit.visibility = View.VISIBLE
        }else{
            binding.remarksEdit.visibility = View.GONE
        }

        // ------------------------------------------------------------
        // Initial Data Setup
        // ------------------------------------------------------------
        loadBankList(true)
        // Both stay hidden after setup whatever loadBankList found, because the loaded names go to
        // modeSpinner.
        binding.bankLabel.visibility = View.GONE
        binding.bankSpinner.visibility = View.GONE



        // ------------------------------------------------------------
        // Listeners
        // ------------------------------------------------------------
        // Image upload
        binding.receiptImage.setOnClickListener(TopupRequestClickListener(this, 1))

        // Bank selection spinner
        binding.modeSpinner.onItemSelectedListener = SpinnerSelectionListener2(this, 11)

        // Payment type radio group
        binding.regularWalletRadio.setOnCheckedChangeListener(ChoiceCheckedListener(this, 3))

        // UI tweaks
        if (AppConfig.userLevel.toInt() > 1) {
            // userLevel is parsed with toInt, so a non-numeric value throws; a value of 2 or more
            // hides the parent layout, sends type "1" to Parent and preselects the regular wallet.
            binding.parentLayout.visibility = View.GONE
            requestType = "1"; requestTo = "Parent"
            binding.regularWalletRadio.isChecked = true
        }

        // Submit button
        binding.submitButton.setOnClickListener(TopupRequestClickListener(this, 2))
    }

    override fun onCancelled() {
    }

    override fun showConfirmDialog() {
        try {
            val balance = AppConfig.balance
            var currentBalance: String
            var walletName = ""

            // The balance may hold two values joined by "|": with "500|120", walletType 2 shows
            // 120 and any other type shows 500. Without a "|", indexOf gives -1, so both branches
            // show the whole string.
            if(WalletSettings.walletType == 2){
                walletName = "DMR Wallet"
                currentBalance = balance.substring((balance.indexOf("|") + 1))
            }else{
                walletName = "Regular Wallet"
                currentBalance = balance
                if(balance.contains("|"))  currentBalance = balance.substring(0, balance.indexOf("|"))
            }

            try {
                val amount: Editable? = binding.amountEdit.text
                    val dialog_message =
                        "Are you sure you want to send topup request?  \nTopup Amount :  $amount  \nWallet Type :  $walletName  \nCurrent Bal :  $currentBalance  \nRequest To : $requestTo "

                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_topup_request_confirm)
                val window = dialog.window
                // requireNonNull throws NullPointerException when the dialog has no window, and
                // the inner catch turns that into the server-not-responding error dialog; a view
                // missing from the dialog layout ends the same way.
                Objects.requireNonNull(window).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val txt_dialog = dialog.findViewById<TextView>(R.id.txt_dialog)
                val btn_ok = dialog.findViewById<Button>(R.id.btn_ok)
                val btn_cancel = dialog.findViewById<Button>(R.id.btn_cancel)
                txt_dialog.text = dialog_message
                // OK goes to a ClickHandler given the dialog and this activity, while Cancel's
                // listener gets only the dialog; with setCancelable(false), back presses and
                // outside taps leave the dialog open.
                btn_ok.setOnClickListener(ClickHandler(dialog, this, 4))
                btn_cancel.setOnClickListener(DialogDismissListener(dialog, 10))
                dialog.setCancelable(false)
                dialog.show()
            } catch (e: NullPointerException) {
                e.printStackTrace()
                val err_msg = getResources().getString(R.string.server_not_responding_try_again)
                showErrorDialog(this, R.drawable.ic_error, err_msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // ------------------------------------------------------------
    // DATA LOADING  ---- Loads Bank List
    // ------------------------------------------------------------
    /** Loads bank list from DB, and if empty → loads from API */
    fun loadBankList(showFromApi: Boolean) {
        bankCursor = null
        // Rows come from the payment mode table, and their names fill modeSpinner; the cursor is
        // also kept in bankCursor.
        bankCursor = dbHelper4.queryAll(dbHelper4.paymentModeTable)

        // The !! throws if queryAll returns null; an empty cursor is closed right away because the
        // read loop only runs when rows exist.
        val cursor: Cursor = bankCursor!!
        val rowCount = cursor.count
        if (rowCount == 0) cursor.close()

        if (rowCount > 0) {
            cursor.moveToFirst()
            do {
                selectedBankId = cursor.getInt(cursor.getColumnIndex(dbHelper4.idColumn))
                selectedBankName = cursor.getString(cursor.getColumnIndex(dbHelper4.paymentModeColumn))
                bankNames.add(selectedBankName)
                bankIdMap.put(selectedBankName, selectedBankId)
            } while (cursor.moveToNext())
            cursor.close()

            // With rows present the method returns after setting the adapter, so showFromApi is
            // ignored; rows named A and B give a modeSpinner adapter over A and B and no network
            // call.
            if(!bankNames.isEmpty()){
                bankAdapter = StringFilterAdapter(this, bankNames , 3)
                binding.modeSpinner.adapter = bankAdapter
                return
            }
        } else if (showFromApi) {
            // If nothing loaded from DB → load from API
            try {
                // Reached only when the table was empty and showFromApi is true; with false, an
                // empty table leaves modeSpinner without an adapter.
                sendSoapRequestWithMethod(
                    this,
                    "<REQTYPE>GPM</REQTYPE>",
                    "GetPaymentMode",
                    "service.asmx",
                    ServiceAnswerCallback(this, 29)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    // ------------------------------------------------------------
    // IMAGE PICKER HANDLER
    // ------------------------------------------------------------
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Acts only on request code 123 with RESULT_OK and a returned Uri; any other result does
        // nothing beyond the super call.
        if (requestCode == 123 && resultCode == RESULT_OK && data?.data != null) {
            try {
                val uri: Uri = data.data!!
                // A null stream returns silently and leaves earlier receipt fields in place; use
                // closes the stream even if decoding throws.
                val inputStream: InputStream = contentResolver.openInputStream(uri) ?: return

                inputStream.use { stream ->
                    val bitmap = BitmapFactory.decodeStream(stream)
                    // decodeStream returns null for data it cannot decode, such as a non-image
                    // file, and then nothing is stored or previewed.
                    if (bitmap != null) {
                        // Compress as JPEG at quality 40 before Base64 encoding
                        val baos = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos)

                        // Base64.DEFAULT wraps the output into lines, so the stored string
                        // contains newline characters.
                        receiptBase64 =
                            android.util.Base64.encodeToString(baos.toByteArray(), android.util.Base64.DEFAULT) ?: ""

                        // Name and extension come from the picked file, while the stored bytes are
                        // JPEG whatever was picked, and the preview loads the original Uri, not
                        // the compressed copy.
                        setReceiptName(uri)

                        // Preview
                        Picasso.get()
                            .load(uri)
                            .fit()
                            .centerCrop()
                            .into(binding.receiptImage)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * The three checks use contains rather than a suffix test and all run, so the last match wins:
     * "my.png.jpg" first gives my.png with jpg, then the png check cuts four characters again and
     * leaves my.png with png. "photo.jpeg" skips the jpg check and gives photo with jpeg.
     */
    fun setReceiptName(uri: Uri?) {
        // The !! throws on a null uri. A name matching no check leaves both fields unchanged, and
        // a name shorter than the cut, such as "png", makes substring throw to the caller.
        val fileName = getFileName(uri!!, this)

        if (fileName.contains("jpg")) {
            val index = fileName.length - 4
            // The file name is read again here; the result is not used
            getFileName(uri, this).substring(0, index)

            receiptName = fileName.substring(0, index)
            receiptExtension = "jpg"
        }

        if (fileName.contains("png")) {
            val index = fileName.length - 4
            getFileName(uri, this).substring(0, index)

            receiptName = fileName.substring(0, index)
            receiptExtension = "png"
        }


        if (fileName.contains("jpeg")) {
            val index = fileName.length - 5
            getFileName(uri, this).substring(0, index)

            receiptName = fileName.substring(0, index)
            receiptExtension = "jpeg"
        }
    }
}
