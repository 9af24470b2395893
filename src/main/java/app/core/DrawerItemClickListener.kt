/*
 * Routes list-item clicks from many screens through one AdapterView listener, and the integer kind
 * given at construction picks the branch that handles the click. Each branch casts the held
 * activity to one concrete screen type, then reads that screen's adapter and writes its fields and
 * views. Kind 0 matches the clicked drawer row's label against string resources, then launches a
 * screen by class name, shares or opens the store listing, sends a request, or logs out. Most
 * other kinds copy the selected bank or member into the host, and some then start that screen's
 * reload. The caller must pair each kind with the matching activity, because a mismatched or null
 * activity makes the unchecked cast throw at click time.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.model.BankInfo
import app.model.MemberRecord
import app.model.SimpleItem
import com.seltafen.models.AepsBank
import models.PsBeneficiaryItem
import com.seltafen.AepsReportActivity
import com.seltafen.Aeps_SettelmentReportActivity
import com.seltafen.DiscountLedger
import com.seltafen.IPAeps
import com.seltafen.IPAepsReportActivity
import com.seltafen.InsuranceReportActivity
import com.seltafen.MyLedger
import com.seltafen.PSAeps
import com.seltafen.R
import com.seltafen.SelfBank
import com.seltafen.TopupList
import com.seltafen.TopupReciveList
import com.seltafen.TurnoverReport
import com.seltafen.USLAepsActivity
import com.seltafen.VoucherEntry
import com.seltafen.VoucherReportsInput
import com.nornenix.NPDordalor
import com.nornenix.NPAeps
import com.sybevo.NPPAddBeneficiary
import com.pelrezo.PSAddBeneficiary
import looper.AppConfig

// Shared item click listener; kind selects which screen's list selection is handled.
class DrawerItemClickListener(
    val activity: AppCompatActivity?,
    val kind: Int
) : AdapterView.OnItemClickListener {

    /**
     * Runs on every click of the list this listener is attached to. position indexes the host's
     * adapter directly. Most branches check only that the adapter is non-empty, so the adapter
     * read here must be the one that backs the clicked view.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // kind is fixed per instance, so a screen needing different handling needs its own
        // listener. Values 0 to 18 each name one host type, and any other value falls through to
        // the PSAddBeneficiary branch.
        when (kind) {
            0 -> {
                val host = activity as RechargeActivity
                // Branches are picked by the row's displayed label, not by position, so reordering
                // drawer rows changes nothing. The label and each comparison both come from the
                // same resources, so matching follows the active locale. A label with no branch
                // does nothing. The clicked view must be a LinearLayout containing
                // drawer_itemName.
                val text = (view as LinearLayout).findViewById<TextView>(R.id.drawer_itemName).text.toString()
                // Most branches close the drawer, then launch by a class name built from the
                // package name, such as packageName + ".KYCUploadActivity". That class must exist
                // at that path, or startActivity throws ActivityNotFoundException, which only the
                // rate-us branch catches.
                if (text == host.resources.getString(R.string.kyc_upload)) {
                    host.drawerLayout?.closeDrawers()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".KYCUploadActivity")
                    host.startActivity(intent)
                    // The slide animation is set right after startActivity so that it replaces the
                    // default transition for this launch.
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.self_bank)) {
                    host.drawerLayout?.closeDrawers()
                    val intent = Intent()
                    // This target sits under an Adapter subpackage of the app package, unlike the
                    // other launch targets here.
                    intent.setClassName(host.packageName, host.packageName + ".Adapter.SelfBankMaster")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.invite_and_earn)) {
                    host.drawerLayout?.closeDrawers()
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    // The shared text is a store listing address ending in this app's own package
                    // name. It is sent as text/plain through an untitled chooser, where the user
                    // picks the sharing app.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + host.packageName)
                    sendIntent.type = "text/plain"
                    host.startActivity(Intent.createChooser(sendIntent, null))
                } else if (text == host.resources.getString(R.string.rate_us)) {
                    host.drawerLayout?.closeDrawers()
                    // This needs an app that handles ACTION_VIEW for the listing URI. If none
                    // exists, the exception message is shown in an error dialog instead of
                    // crashing the screen.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + host.packageName))
                        host.startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        RechargeActivity.showErrorDialog(host, R.drawable.ic_error_outline, ex.message.toString())
                    }
                } else if (text == host.resources.getString(R.string.gyankosh)) {
                    host.drawerLayout?.closeDrawers()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".GyanKosh")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.discount_matrix)) {
                    host.drawerLayout?.closeDrawers()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".DiscountMatrix")
                    // The type extra is put as the String "0", so the receiving screen must read
                    // it as a String extra, not an Int.
                    intent.putExtra("type", "0")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.certificates)) {
                    host.drawerLayout?.closeDrawers()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".CertificateDownload")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.json_counter)) {
                    // This branch leaves the drawer open. It sends the fixed request body under
                    // the method GetClickToCallCounter to service.asmx, and StatusResponseHandler
                    // in mode 1 handles the reply. An exception thrown while sending is only
                    // printed.
                    try {
                        val soap = "<REQTYPE>GCTCC</REQTYPE>"
                        host.sendSoapRequestWithMethod(host, soap, "GetClickToCallCounter", "service.asmx", StatusResponseHandler(host, 1))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (text == host.resources.getString(R.string.self_bank_list)) {
                    host.drawerLayout?.closeDrawers()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".SelfBanklist")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.menu_report)) {
                    host.drawerLayout?.closeDrawers()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".ReportsActivity")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.change_password)) {
                    host.drawerLayout?.closeDrawers()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".ChangePassword")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.change_sms_pin)) {
                    host.drawerLayout?.closeDrawers()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".ChangeSMSPin")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.register_complaint)) {
                    host.drawerLayout?.closeDrawers()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".ComplaintRegister")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.complaint_status_report)) {
                    host.drawerLayout?.closeDrawers()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".ComplaintStatusInpReport")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.menu_logout)) {
                    host.drawerLayout?.closeDrawers()
                    // Logout is delegated to the host, which passes itself as the context.
                    host.logout(host)
                }
            }
            1 -> {
                val host = activity as NPDordalor
                val selectItem = NPDordalor.requestCode
                // With an empty adapter, or a selected entry without a name, only the two text
                // views are cleared. bankCode and bankName keep whatever values they held before.
                if (host.bankAdapter!!.items.size > 0) {
                    val selectedItem = host.bankAdapter!!.items[position] as AepsBank
                    if (selectedItem.bankName != null) {
                        // The id is stored in its string form here, whereas kind 2 assigns bankId
                        // unchanged.
                        host.bankCode = selectedItem.bankId.toString()
                        host.bankName = selectedItem.bankName
                        (host.findCachedView(R.id.autoCompleteTextView1) as AutoCompleteTextView).setText(host.bankName)
                        (host.findCachedView(R.id.ap_txtbankname) as TextView).setText(host.bankName)
                    } else {
                        (host.findCachedView(R.id.autoCompleteTextView1) as AutoCompleteTextView).setText("")
                        (host.findCachedView(R.id.ap_txtbankname) as TextView).setText("")
                    }
                } else {
                    (host.findCachedView(R.id.autoCompleteTextView1) as AutoCompleteTextView).setText("")
                    (host.findCachedView(R.id.ap_txtbankname) as TextView).setText("")
                }
            }
            2 -> {
                val host = activity as NPAeps
                val selectItem = NPAeps.DEFAULT_CODE
                if (host.bankAdapter!!.items.size > 0) {
                    val selectedItem = host.bankAdapter!!.items[position] as AepsBank
                    if (selectedItem.bankName != null) {
                        // Same flow as kind 1, but it targets bankACTV and copies the id without
                        // conversion.
                        host.bankCode = selectedItem.bankId
                        host.bankName = selectedItem.bankName
                        (host.findCachedView(R.id.bankACTV) as AutoCompleteTextView).setText(host.bankName)
                        (host.findCachedView(R.id.ap_txtbankname) as TextView).setText(host.bankName)
                    } else {
                        (host.findCachedView(R.id.bankACTV) as AutoCompleteTextView).setText("")
                        (host.findCachedView(R.id.ap_txtbankname) as TextView).setText("")
                    }
                } else {
                    (host.findCachedView(R.id.bankACTV) as AutoCompleteTextView).setText("")
                    (host.findCachedView(R.id.ap_txtbankname) as TextView).setText("")
                }
            }
            3 -> {
                val host = activity as NPPAddBeneficiary
                if (host.bankAdapter!!.items.size > 0) {
                    // The bank id goes into currentAmount, and the !! throws on an entry without
                    // an id before any view is touched. Verify is then enabled for any accVer
                    // other than "0", including null.
                    val bankItem = host.bankAdapter!!.items[position] as BankInfo
                    host.currentAmount = bankItem.bankId!!
                    (host.binding.bankName as AutoCompleteTextView).setText(bankItem.bankName)
                    (host.binding.ifscCode as EditText).setText(bankItem.ifsc)
                    (host.binding.verifyButton as Button).setEnabled(bankItem.accVer != "0")
                }
            }
            4 -> {
                val host = activity as AepsReportActivity
                // The count check keeps getItem away from an empty adapter. The fetched item is
                // then force-unwrapped, so a null entry throws.
                if (host.adapter!!.count > 0) {
                    val item = host.adapter!!.getItem(position)
                    // Only the search text is replaced. No report reload starts from here, unlike
                    // kinds 13 and 14.
                    host.searchField!!.setText(item!!.firmName)
                }
            }
            5 -> {
                val host = activity as Aeps_SettelmentReportActivity
                if (host.suggestionAdapter!!.count > 0) {
                    val item = host.suggestionAdapter!!.getItem(position)
                    // Mirrors kind 4, using the settlement screen's suggestionAdapter and
                    // searchInput.
                    host.searchInput!!.setText(item!!.firmName)
                }
            }
            6 -> {
                val host = activity as DiscountLedger
                if (host.memberAdapter!!.count > 0) {
                    // The member's firm name is shown in acMember, and its memberCode is kept in
                    // the host's fromDate field.
                    val memberItem = host.memberAdapter!!.getItem(position)
                    (host.binding.acMember as AutoCompleteTextView).setText(memberItem!!.firmName)
                    host.fromDate = memberItem.memberCode
                }
            }
            7 -> {
                val host = activity as IPAeps
                if (host.bankAdapter!!.items.size > 0) {
                    val item = host.bankAdapter!!.items[position] as models.BankInfo
                    // iin is converted to Long before it is stored, as in kinds 11 and 16. An
                    // empty adapter clears both bank views but leaves bankIin and bankName
                    // unchanged.
                    host.bankIin = item.iin.toLong()
                    host.bankName = item.bankName
                    (host.getBinding().actvBankName as AutoCompleteTextView).setText(host.bankName)
                    (host.getBinding().txtBankName as TextView).setText(host.bankName)
                } else {
                    (host.getBinding().actvBankName as AutoCompleteTextView).setText("")
                    (host.getBinding().txtBankName as TextView).setText("")
                }
            }
            8 -> {
                val host = activity as IPAepsReportActivity
                if (host.adapter!!.items.size > 0) {
                    val item = host.adapter!!.getItem(position)
                    // The lookup goes through getItem after a size check on items, and the result
                    // is used without a null check.
                    host.searchView!!.setText(item.name)
                }
            }
            9 -> {
                val host = activity as InsuranceReportActivity
                // This branch has no empty guard, so position must be valid for loadingDialog's
                // items. The cast throws if the entry is not a MemberRecord, and a null memberCode
                // throws at the !!.
                val selectedItem = host.loadingDialog.getItem(position) as MemberRecord
                host.memberCode = selectedItem.memberCode!!
            }
            10 -> {
                val host = activity as MyLedger
                if (host.memberAdapter!!.items.size > 0) {
                    val selectedItem = host.memberAdapter!!.getItem(position)
                    (host.binding.memberInput as AutoCompleteTextView).setText(selectedItem.name)
                    host.memberCode = selectedItem.code!!
                    // loadLedger runs only after memberCode is assigned, so the reload uses the
                    // member just chosen.
                    host.loadLedger()
                }
            }
            11 -> {
                val host = activity as PSAeps
                if (host.listAdapter!!.items.size > 0) {
                    val item = host.listAdapter!!.items[position] as models.BankInfo
                    host.bankIin = item.iin.toLong()
                    // The bank name is kept in pendingData and then shown in both the bank search
                    // box and the label.
                    host.pendingData = item.bankName
                    host.binding.actvBank.setText(host.pendingData)
                    host.binding.tvBankName.setText(host.pendingData)
                } else {
                    host.binding.actvBank.setText("")
                    host.binding.tvBankName.setText("")
                }
            }
            12 -> {
                val host = activity as SelfBank
                // The guard uses count but the lookup uses items. bankCode receives the bank's
                // name and bankId the string form of its id.
                if (host.memberAdapter!!.count > 0) {
                    val item = host.memberAdapter!!.items[position] as AepsBank
                    host.bankCode = item.bankName
                    host.bankId = item.bankId.toString()
                    (host.binding.BankName as AutoCompleteTextView).setText(item.bankName)
                }
            }
            13 -> {
                val host = activity as TopupList
                if (host.suggestionAdapter!!.count > 0) {
                    val item = host.suggestionAdapter!!.getItem(position)
                    // memberCode is set before fetchTopupList runs, so the fetch uses the newly
                    // chosen member.
                    host.memberCode = item!!.memberCode
                    host.searchView!!.setText(item.firmName)
                    host.fetchTopupList()
                }
            }
            14 -> {
                val host = activity as TopupReciveList
                if (host.suggestionAdapter!!.count > 0) {
                    val item = host.suggestionAdapter!!.getItem(position)
                    // Unlike kind 13, no member code is stored. Only the search text changes
                    // before the receive list is fetched.
                    host.searchView!!.setText(item!!.firmName)
                    host.fetchTopupReceiveList()
                }
            }
            15 -> {
                val host = activity as TurnoverReport
                // This branch has no empty guard. A non-MemberRecord entry fails the cast, and a
                // null memberCode throws, leaving selectedService unchanged.
                val selectedItem = host.adapter!!.getItem(position) as MemberRecord
                host.selectedService = selectedItem.memberCode!!
            }
            16 -> {
                val host = activity as USLAepsActivity
                if (host.adapter!!.count > 0) {
                    val item = host.adapter!!.items[position] as models.BankInfo
                    // The IIN, converted to Long, goes into bankCode. An empty adapter clears
                    // bankInput and bankLabel only.
                    host.bankCode = item.iin.toLong()
                    host.bankName = item.bankName
                    host.getBinding().bankInput.setText(host.bankName)
                    host.getBinding().bankLabel.setText(host.bankName)
                } else {
                    host.getBinding().bankInput.setText("")
                    host.getBinding().bankLabel.setText("")
                }
            }
            17 -> {
                val host = activity as VoucherEntry
                if (host.memberAdapter!!.count > 0) {
                    // The keyboard is hidden first. Then the member's firm name, mobile number and
                    // code are copied into the host, and mobileEt is filled with the firm name.
                    host.hideKeyboard(host)
                    val item = host.memberAdapter!!.getItem(position)!!
                    host.nameValue = item.firmName
                    host.mobileValue = item.mobileNo
                    host.memberCode = item.memberCode
                    host.mobileEt!!.setText(item.firmName)
                    try {
                        // When walletMode is 2, the user picks one of two wallets through
                        // RechargeActivity.showWalletChooser. For any other mode, wallet 1 is
                        // written to WalletPrefs and the voucher screen refreshes at once. An
                        // exception in either path is only printed, and the member data copied
                        // above stays set.
                        if (AppConfig.walletMode == 2) {
                            val input = WalletPrefs.selectedWallet
                            val choices = arrayOf<CharSequence>("Regular Wallet", "DMR Wallet")
                            RechargeActivity.showWalletChooser(host, choices)
                        } else {
                            WalletPrefs.selectedWallet = 1
                            host.onRefreshRequested()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            18 -> {
                val host = activity as VoucherReportsInput
                if (host.adapter!!.items.size > 0) {
                    val item = host.adapter!!.getItem(position)
                    // The member code is stored before the search box shows the name, so both
                    // reflect the same entry.
                    host.memberCode = item.code
                    host.searchBox!!.setText(item.name)
                    try {
                        if (AppConfig.walletMode == 2) {
                            val selection = WalletPrefs.selectedWallet
                            val choices = arrayOf<CharSequence>("Regular Wallet", "DMR Wallet")
                            RechargeActivity.showWalletChooser(host, choices)
                        } else {
                            // Without dual-wallet mode, wallet 1 is forced but no refresh follows,
                            // unlike kind 17.
                            WalletPrefs.selectedWallet = 1
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // The fallback for every kind outside 0 to 18 expects a PSAddBeneficiary host.
                val host = activity as PSAddBeneficiary
                if (host.bankAdapter!!.items.size > 0) {
                    val item = host.bankAdapter!!.items[position] as PsBeneficiaryItem
                    // Same flow as kind 3, but the id goes to selectedBankId, and the bank name,
                    // IFSC and verify state go to views held directly on the host. A null bankId
                    // throws before any view changes.
                    host.selectedBankId = item.bankId!!
                    host.select_bank.setText(item.bankName)
                    host.recepient_ifsc.setText(item.ifsc)
                    host.btnVerify.setEnabled(item.accVer != "0")
                }
            }
        }
    }
}
