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
import app.moneytransfer.NppBankItem
import app.psmoneytransfer.PsBeneficiaryItem
import app.recharge.BankItem2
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

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val host = activity as RechargeActivity
                val text = (view as LinearLayout).findViewById<TextView>(R.id.menu_text).text.toString()
                if (text == host.resources.getString(R.string.kyc_upload)) {
                    host.drawerLayout?.c()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".KYCUploadActivity")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.self_bank)) {
                    host.drawerLayout?.c()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".Adapter.SelfBankMaster")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.invite_and_earn)) {
                    host.drawerLayout?.c()
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + host.packageName)
                    sendIntent.type = "text/plain"
                    host.startActivity(Intent.createChooser(sendIntent, null))
                } else if (text == host.resources.getString(R.string.rate_us)) {
                    host.drawerLayout?.c()
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + host.packageName))
                        host.startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        RechargeActivity.showErrorDialog(host, R.drawable.ic_error_outline, ex.message.toString())
                    }
                } else if (text == host.resources.getString(R.string.gyankosh)) {
                    host.drawerLayout?.c()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".GyanKosh")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.discount_matrix)) {
                    host.drawerLayout?.c()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".DiscountMatrix")
                    intent.putExtra("type", "0")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.certificates)) {
                    host.drawerLayout?.c()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".CertificateDownload")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.json_counter)) {
                    try {
                        val soap = "<REQTYPE>GCTCC</REQTYPE>"
                        host.sendSoapRequestWithMethod(host, soap, "GetClickToCallCounter", "service.asmx", SoapHandler(host, 1))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (text == host.resources.getString(R.string.self_bank_list)) {
                    host.drawerLayout?.c()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".SelfBanklist")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.change_password)) {
                    host.drawerLayout?.c()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".ChangePassword")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.change_sms_pin)) {
                    host.drawerLayout?.c()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".ChangeSMSPin")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.register_complaint)) {
                    host.drawerLayout?.c()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".ComplaintRegister")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.complaint_status_report)) {
                    host.drawerLayout?.c()
                    val intent = Intent()
                    intent.setClassName(host.packageName, host.packageName + ".ComplaintStatusInpReport")
                    host.startActivity(intent)
                    host.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } else if (text == host.resources.getString(R.string.menu_logout)) {
                    host.drawerLayout?.c()
                    host.logout(host)
                }
            }
            1 -> {
                val host = activity as NPDordalor
                val selectItem = NPDordalor.requestCode
                if (host.bankAdapter!!.items.size > 0) {
                    val selectedItem = host.bankAdapter!!.items[position] as BankItem2
                    if (selectedItem.bankName != null) {
                        host.bankCode = selectedItem.bankCode
                        host.bankName = selectedItem.bankName
                        (host.findCachedViewById(R.id.autoCompleteTextView1) as AutoCompleteTextView).setText(host.bankName)
                        (host.findCachedViewById(R.id.ap_txtbankname) as TextView).setText(host.bankName)
                    } else {
                        (host.findCachedViewById(R.id.autoCompleteTextView1) as AutoCompleteTextView).setText("")
                        (host.findCachedViewById(R.id.ap_txtbankname) as TextView).setText("")
                    }
                } else {
                    (host.findCachedViewById(R.id.autoCompleteTextView1) as AutoCompleteTextView).setText("")
                    (host.findCachedViewById(R.id.ap_txtbankname) as TextView).setText("")
                }
            }
            2 -> {
                val host = activity as NPAeps
                val selectItem = NPAeps.defaultZero
                if (host.bankAdapter!!.items.size > 0) {
                    val selectedItem = host.bankAdapter!!.items[position] as BankItem2
                    if (selectedItem.bankName != null) {
                        host.bankCode = selectedItem.bankCode
                        host.bankName = selectedItem.bankName
                        (host.findCachedViewById(R.id.autoCompleteTextView1) as AutoCompleteTextView).setText(host.bankName)
                        (host.findCachedViewById(R.id.ap_txtbankname) as TextView).setText(host.bankName)
                    } else {
                        (host.findCachedViewById(R.id.autoCompleteTextView1) as AutoCompleteTextView).setText("")
                        (host.findCachedViewById(R.id.ap_txtbankname) as TextView).setText("")
                    }
                } else {
                    (host.findCachedViewById(R.id.autoCompleteTextView1) as AutoCompleteTextView).setText("")
                    (host.findCachedViewById(R.id.ap_txtbankname) as TextView).setText("")
                }
            }
            3 -> {
                val host = activity as NPPAddBeneficiary
                if (host.bankAdapter!!.items.size > 0) {
                    val bankItem = host.bankAdapter!!.items[position] as NppBankItem
                    host.currentAmount = bankItem.bankId
                    (host.binding.bankName as AutoCompleteTextView).setText(bankItem.bankName)
                    (host.binding.ifscCode as EditText).setText(bankItem.bankCode)
                    (host.binding.verifyButton as Button).setEnabled(bankItem.enabledFlag != "0")
                }
            }
            4 -> {
                val host = activity as AepsReportActivity
                if (host.adapter!!.items.size > 0) {
                    val item = host.adapter!!.getItem(position)
                    host.searchField!!.setText(item.name)
                }
            }
            5 -> {
                val host = activity as Aeps_SettelmentReportActivity
                if (host.suggestionAdapter!!.items.size > 0) {
                    val item = host.suggestionAdapter!!.getItem(position)
                    host.searchInput!!.setText(item.name)
                }
            }
            6 -> {
                val host = activity as DiscountLedger
                if (host.memberAdapter!!.items.size > 0) {
                    val memberItem = host.memberAdapter!!.getItem(position)
                    (host.binding.memberInput as AutoCompleteTextView).setText(memberItem.name)
                    host.fromDate = memberItem.code!!
                }
            }
            7 -> {
                val host = activity as IPAeps
                if (host.amountField!!.items.size > 0) {
                    val item = host.amountField!!.bankAt(position)!!
                    host.bankIin = item.bankId.toLong()
                    host.bankCode = item.bankCode
                    (host.binding.bankInput as AutoCompleteTextView).setText(host.bankCode)
                    (host.binding.bankLabel as TextView).setText(host.bankCode)
                } else {
                    (host.binding.bankInput as AutoCompleteTextView).setText("")
                    (host.binding.bankLabel as TextView).setText("")
                }
            }
            8 -> {
                val host = activity as IPAepsReportActivity
                if (host.adapter!!.items.size > 0) {
                    val item = host.adapter!!.getItem(position)
                    host.searchView!!.setText(item.name)
                }
            }
            9 -> {
                val host = activity as InsuranceReportActivity
                val selectedItem = host.adapter.items[position] as MemberRecord
                host.memberCode = selectedItem.memberCode!!
            }
            10 -> {
                val host = activity as MyLedger
                if (host.memberAdapter!!.items.size > 0) {
                    val selectedItem = host.memberAdapter!!.getItem(position)
                    (host.binding.memberInput as AutoCompleteTextView).setText(selectedItem.name)
                    host.memberCode = selectedItem.code!!
                    host.loadLedger()
                }
            }
            11 -> {
                val host = activity as PSAeps
                if (host.listAdapter!!.items.size > 0) {
                    val item = host.listAdapter!!.bankAt(position)!!
                    host.bankIin = item.bankId.toLong()
                    host.pendingData = item.bankCode
                    host.binding.bankText.setText(host.pendingData)
                    host.binding.bankDisplay.setText(host.pendingData)
                } else {
                    host.binding.bankText.setText("")
                    host.binding.bankDisplay.setText("")
                }
            }
            12 -> {
                val host = activity as SelfBank
                if (host.memberAdapter!!.items.size > 0) {
                    val item = host.memberAdapter!!.bankAt(position)!!
                    host.bankCode = item.bankCode
                    host.bankId = item.bankId
                    (host.binding.bankSelect as AutoCompleteTextView).setText(item.bankCode)
                }
            }
            13 -> {
                val host = activity as TopupList
                if (host.suggestionAdapter!!.items.size > 0) {
                    val item = host.suggestionAdapter!!.getItem(position)
                    host.memberCode = item.code
                    host.searchView!!.setText(item.name)
                    host.fetchTopupList()
                }
            }
            14 -> {
                val host = activity as TopupReciveList
                if (host.suggestionAdapter!!.items.size > 0) {
                    val item = host.suggestionAdapter!!.getItem(position)
                    host.searchView!!.setText(item.name)
                    host.fetchTopupReceiveList()
                }
            }
            15 -> {
                val host = activity as TurnoverReport
                val selectedItem = host.adapter.items[position] as MemberRecord
                host.selectedService = selectedItem.memberCode!!
            }
            16 -> {
                val host = activity as USLAepsActivity
                if (host.adapter!!.items.size > 0) {
                    val item = host.adapter!!.bankAt(position)!!
                    host.bankCode = item.bankId.toLong()
                    host.bankName = item.bankCode
                    host.binding.bankText.setText(host.bankName)
                    host.binding.bankLabel.setText(host.bankName)
                } else {
                    host.binding.bankText.setText("")
                    host.binding.bankLabel.setText("")
                }
            }
            17 -> {
                val host = activity as VoucherEntry
                if (host.adapter!!.items.size > 0) {
                    host.prepareSelection(host)
                    val item = host.adapter!!.getItem(position)
                    host.name = item.name
                    host.detail = item.extra
                    host.code = item.code
                    host.nameView!!.setText(item.name)
                    try {
                        if (AppConfig.walletMode == 2) {
                            val input = WalletPrefs.selectedWallet
                            val choices = arrayOf<CharSequence>("Regular Wallet", "DMR Wallet")
                            RechargeActivity.showWalletChooser(host, choices)
                        } else {
                            WalletPrefs.selectedWallet = 1
                            host.submitSelection()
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
                    host.memberCode = item.code
                    host.searchBox!!.setText(item.name)
                    try {
                        if (AppConfig.walletMode == 2) {
                            val selection = WalletPrefs.selectedWallet
                            val choices = arrayOf<CharSequence>("Regular Wallet", "DMR Wallet")
                            RechargeActivity.showWalletChooser(host, choices)
                        } else {
                            WalletPrefs.selectedWallet = 1
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                val host = activity as PSAddBeneficiary
                if (host.bankAdapter!!.items.size > 0) {
                    val item = host.bankAdapter!!.items[position] as PsBeneficiaryItem
                    host.selectedBankId = item.bankId
                    host.selectBank.setText(item.bankName)
                    host.recipientIfsc.setText(item.ifsc)
                    host.btnVerify.setEnabled(item.enabledFlag != "0")
                }
            }
        }
    }
}
