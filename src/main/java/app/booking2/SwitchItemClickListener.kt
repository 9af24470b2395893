/*
 * Routes a list item tap to one of several screens, chosen by kind: 0 is CountryFragment, 1
 * NPSelfBank, 2 Memberdebit, 3 PsAadharPayActivity, 4 TopupTransfer, 5 SelfBankMaster, and any
 * other value NBAeps. Each branch casts target to its screen, reads the tapped row from that
 * screen's adapter and copies its fields into the screen's properties and text views. The cast
 * throws ClassCastException if kind and target don't match. Position is used directly as a list
 * index, so the size checks only guard an empty list, not an out-of-range position.
 */
package app.booking2

import android.view.View
import android.widget.AdapterView
import app.config.AppConfig
import app.core.RechargeActivity
import app.core.WalletState
import app.hotel.CountryInfo
import com.seltafen.Memberdebit
import com.seltafen.NobelAepsServices.NBAeps
import com.seltafen.PsAadharPayActivity
import com.seltafen.TopupTransfer
import com.seltafen.Adapter.SelfBankMaster
import com.seltafen.models.AepsBank
import com.nornenix.NPSelfBank

/**
 * Shared item click listener for several picker lists; [kind] selects which screen [target] is.
 */
class SwitchItemClickListener(
    val target: Any,
    val kind: Int
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val fragment = target as CountryFragment
                // The chosen country is stored on the fragment and then copied into CountryInfo's
                // shared fields, so code reading CountryInfo sees the latest pick even after the
                // fragment is gone.
                if (fragment.countryAdapter.items.size > 0) {
                    val item = fragment.countryAdapter.items[position] as CountryInfo
                    fragment.selectedCode = item.code
                    fragment.selectedName = item.name
                    fragment.selectedDialCode = item.dialCode

                    CountryInfo.selectedCode = fragment.selectedCode
                    CountryInfo.selectedName = fragment.selectedName
                    CountryInfo.selectedDialCode = fragment.selectedDialCode

                    fragment.countryText.setText(fragment.selectedName)
                }
            }
            1 -> {
                val bankPage = target as NPSelfBank
                // The search view is filled from pendingId, so whatever is stored there is what
                // the user sees.
                if (bankPage.helper!!.items.size > 0) {
                    val bankItem = bankPage.helper!!.items[position] as AepsBank
                    bankPage.pendingId = bankItem.bankName
                    bankPage.pendingName = bankItem.bankId.toString()
                    bankPage.bankSearchView!!.setText(bankPage.pendingId)
                }
            }
            2 -> {
                val memberDebit = target as Memberdebit
                if (memberDebit.memberAdapter!!.filteredData.size > 0) {
                    // Earlier selection state is cleared before the new member's code and name are
                    // written, so no values from the previous pick are left behind.
                    memberDebit.clearSelection(memberDebit)
                    val sel = memberDebit.memberAdapter!!.getItem(position)!!
                    memberDebit.selectedMemberCode = sel.memberCode
                    memberDebit.selectedMemberName = sel.firmName
                    memberDebit.requestType = sel.memberCode
                    try {
                        // A walletSetting of 2 lets the user choose between two wallets; any other
                        // value fixes the wallet to 1 and calls selectWallet immediately.
                        if (AppConfig.walletSetting == 2) {
                            RechargeActivity.showWalletChooser(
                                memberDebit,
                                arrayOf("Regular Wallet", "DMR Wallet"),
                            )
                        } else {
                            WalletState.selectedWallet = 1
                            memberDebit.selectWallet()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            3 -> {
                val activity = target as PsAadharPayActivity
                // Both the empty-list case and a row with a null bank name clear both text fields,
                // so no stale bank stays visible.
                if (activity.bankAdapter!!.items.size > 0) {
                    val bankInfo = activity.bankAdapter!!.getBankAt(position)
                    if (bankInfo.bankName != null) {
                        // The row's iin is parsed with toLong, so it must hold a whole number in
                        // Long range or this line throws.
                        activity.lastTimestamp = bankInfo.iin.toLong()
                        activity.selectedBank = bankInfo.bankName!!
                        activity.bankAutoComplete!!.setText(activity.selectedBank)
                        activity.tvTitle2!!.setText(activity.selectedBank)
                    } else {
                        activity.bankAutoComplete!!.setText("")
                        activity.tvTitle2!!.setText("")
                    }
                }else{
                    activity.bankAutoComplete!!.setText("")
                    activity.tvTitle2!!.setText("")
                }
            }
            4 -> {
                val transfer = target as TopupTransfer
                // Follows the same sequence as kind 2: clear the old selection, copy the member,
                // then resolve the wallet. Here the member name is also written into the search
                // field, and any failure is printed rather than silently dropped.
                if (transfer.memberAdapter!!.filteredData.size > 0) {
                    transfer.clearSelection(transfer)
                    val sel = transfer.memberAdapter!!.getItem(position)!!
                    transfer.memberFullName = sel.firmName
                    transfer.memberMobile = sel.mobileNo
                    transfer.memberCode = sel.memberCode
                    transfer.memberSearch!!.setText(transfer.memberFullName)
                    try {
                        if (AppConfig.walletSetting == 2) {
                            RechargeActivity.showWalletChooser(
                                transfer,
                                arrayOf("Regular Wallet", "DMR Wallet"),
                            )
                        } else {
                            WalletState.selectedWallet = 1
                            transfer.selectWallet()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            5 -> {
                val master = target as SelfBankMaster
                if (master.bankListAdapter!!.items.size > 0) {
                    val info = master.bankListAdapter!!.getBankAt(position)
                    master.passbookImageData = info.bankName
                    master.imagePath = info.iin
                    master.bankNameInput!!.setText(master.passbookImageData)
                }
            }
            else -> {
                val aeps = target as NBAeps
                // requestHelper is null-checked here, unlike the other branches; when it is
                // missing or empty, both bank fields are cleared.
                if (aeps.requestHelper != null && aeps.requestHelper.items.size > 0) {
                    val bankInfo = aeps.requestHelper.items[position] as AepsBank
                    aeps.bankId = bankInfo.bankId
                    aeps.bankName = bankInfo.bankName
                    aeps.bankNameInput.setText(aeps.bankName)
                    aeps.bankNameText.text = aeps.bankName
                } else {
                    aeps.bankNameInput.setText("")
                    aeps.bankNameText.text = ""
                }
            }
        }
    }
}
