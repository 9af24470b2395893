package com.nornenix

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.HomeSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AepsSession
import testing.Standin

@RunWith(RobolectricTestRunner::class)
class NPHomePageTest {

    /** Logs in, taps the Reports tab's Micro ATM and opens the service page that its access key starts, with its menu. */
    private fun servicePage(user: String, balance: String = "100.00"): NPHomePage {
        // the device's place, which the service page needs
        looper.AppConfig.latitude = "28.61"; looper.AppConfig.longitude = "77.21"; looper.AppConfig.accuracy = "10.0"
        val home = HomeSession.login(user, balance = balance)
        // the screens that the home starts, past any request without a screen (a permission's)
        var started: Intent? = HomeSession.tapReport(home, home.getString(com.seltafen.R.string.menu_microatm)).takeIf { it.component != null }
        Standin.await { started = started ?: shadowOf(home).nextStartedActivity?.takeIf { it.component != null }; started != null }
        assertEquals(NPHomePage::class.java.name, started!!.component?.className)
        val page = Robolectric.buildActivity(NPHomePage::class.java, started).setup().get()
        Standin.await { page.findViewById<RecyclerView>(R.id.rc_home_page_list).adapter != null }
        return page
    }

    /** Taps the service page's menu entry with the title; gives the screen that it starts (after any service answer). */
    private fun tapMenu(page: NPHomePage, title: String): Intent {
        val menu = page.findViewById<RecyclerView>(R.id.rc_home_page_list)
        menu.measure(0, 0)
        menu.layout(0, 0, 1080, 4000)
        val entries = (0 until menu.childCount).map { menu.getChildAt(it) }
        val entry = entries.firstOrNull { it.findViewById<TextView>(R.id.name_home).text.toString() == title }
            ?: throw AssertionError("no menu entry $title in ${entries.map { it.findViewById<TextView>(R.id.name_home).text }}")
        entry.performClick()
        var started: Intent? = null
        Standin.await {
            started = generateSequence { shadowOf(page).nextStartedActivity }.firstOrNull { it.component != null }
            started != null
        }
        return started!!
    }

    @Test
    fun theServicePageOpensEachScreenOfItsMenu() {
        val page = servicePage("7310000001")
        val screens = mapOf(R.string.utility to NPUtilityCategory::class.java, R.string.npotherutility to NPUtilityCategory::class.java,
            R.string.wallet to NPWallet::class.java, R.string.txt_npipcreditcard to NPIPCreditCardActivity::class.java,
            R.string.paytmupi to NP_PaytmUPIActivity::class.java, R.string.report to NPReportList::class.java,
            R.string.txt_npkyc to NPEditeProfile::class.java, R.string.txt_npmybank to NPSelfBank::class.java,
            R.string.txt_npsettlemnet to NPAepsFundsettlemnt::class.java, R.string.npsettings to NPSettingsList::class.java,
            // a new agent's AEPS and Aadhaar pay first register the agent's 2FA
            R.string.aeps to NPAepsFAAuthentication::class.java, R.string.aadharpay to NPAepsFAAuthentication::class.java)
        for ((title, screen) in screens) {
            val started = tapMenu(page, page.getString(title))
            assertEquals(screen.name, started.component?.className)
            // the screen opens and takes typing
            val opened = Robolectric.buildActivity(screen, started).setup().get()
            assertTrue(!opened.isFinishing || opened is NPAepsFAAuthentication)
        }
    }

    /** The texts of the dialog shown last. */
    private fun dialog(): String = AepsSession.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** Clicks the button with the text in the dialog shown last. */
    private fun confirm(text: String) {
        assertTrue(AepsSession.click(ShadowDialog.getLatestDialog().window!!.decorView, text))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun aNewAgentRegistersItsTwoFactorAuthenticationAndReachesCashWithdrawal() {
        val page = servicePage("7310000002")
        val fa = twoFactor(page)
        assertEquals(NPAeps::class.java.name, generateSequence { shadowOf(fa).nextStartedActivity }.first { it.component != null }.component?.className)
    }

    @Test
    fun theTwoFactorScreenPicksTheRdServicePickedThereBefore() {
        val page = servicePage("7310000016")
        val first = Robolectric.buildActivity(NPAepsFAAuthentication::class.java, tapMenu(page, page.getString(R.string.aeps))).setup().get()
        AepsSession.pick(first.findViewById(R.id.sp_np_serviceType), "Mantra")
        val again = Robolectric.buildActivity(NPAepsFAAuthentication::class.java, tapMenu(page, page.getString(R.string.aeps))).setup().get()
        assertEquals("Mantra", again.findViewById<android.widget.Spinner>(R.id.sp_np_serviceType).selectedItem)
    }

    @Test
    fun theCashWithdrawalScreenPicksTheRdServicePickedThereBefore() {
        val fa = twoFactor(servicePage("7310000017"))
        val started = generateSequence { shadowOf(fa).nextStartedActivity }.first { it.component != null }
        val first = Robolectric.buildActivity(NPAeps::class.java, started).setup().get()
        AepsSession.pick(first.findViewById(R.id.colarSpinner), "Mantra")
        val again = Robolectric.buildActivity(NPAeps::class.java, started).setup().get()
        assertEquals("Mantra", again.findViewById<android.widget.Spinner>(R.id.colarSpinner).selectedItem)
    }

    /** Taps the service page's AEPS (or the entry) and registers and authenticates the new agent's 2FA there; gives the 2FA screen. */
    private fun twoFactor(page: NPHomePage, entry: Int = R.string.aeps): NPAepsFAAuthentication {
        val started = tapMenu(page, page.getString(entry))
        assertEquals("10", started.getStringExtra("Method"))
        val fa = Robolectric.buildActivity(NPAepsFAAuthentication::class.java, started).setup().get()
        AepsSession.pick(fa.findViewById(R.id.sp_np_serviceType), "Morpho")
        fa.findViewById<android.widget.Button>(R.id.btnFaSubmit).performClick()
        AepsSession.device(fa)
        AepsSession.device(fa)
        confirm(fa.getString(R.string.ok))
        Standin.await { dialog().contains("registration is successful") }
        confirm(fa.getString(R.string.dialog_ok))
        Standin.await { dialog().contains("authentication is successful") }
        confirm(fa.getString(R.string.dialog_ok))
        return fa
    }

    /** Opens the service page's report entry with the title; gives the report's filter screen. */
    private fun <T : android.app.Activity> openReport(page: NPHomePage, title: Int, screen: Class<T>): T {
        val reports = Robolectric.buildActivity(NPReportList::class.java, tapMenu(page, page.getString(R.string.report))).setup().get()
        val list = reports.findViewById<RecyclerView>(R.id.rep_reclyvw)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val entry = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(com.seltafen.R.id.profile_operation).text.toString() == page.getString(title) }
        entry.performClick()
        return Robolectric.buildActivity(screen, generateSequence { shadowOf(reports).nextStartedActivity }.first { it.component != null }).setup().get()
    }

    @Test
    fun aCashWithdrawalShowsInTheAepsReport() {
        val page = servicePage("7310000006")
        val fa = twoFactor(page)
        assertEquals(NPAeps::class.java.name, generateSequence { shadowOf(fa).nextStartedActivity }.first { it.component != null }.component?.className)
        val iin = org.json.JSONArray(Standin.services().aeps("1", "")).getJSONObject(0).get("IIN").toString()
        val request = org.json.JSONObject().put("SSNID", state.AppState.ssnId).put("ASKEY", state.AppState.askey).put("Method", "2")
            .put("UID", "123456789012").put("CNO", "9876500021").put("BIN", iin).put("AMT", "250")
            .put("RDCI", "<PidData><Resp errCode=\"0\"/></PidData>")
        assertTrue(Standin.services().aeps("2", request.toString()).contains("Success"))
        val report = openReport(page, R.string.aepsreport, NPAEPSReport::class.java)
        // by the transaction's type: no balance enquiry, the cash withdrawal
        report.statusttSpinner!!.setSelection(2, false)
        report.findViewById<android.widget.Button>(R.id.filter_button).performClick()
        Standin.await { dialog().contains("No transactions found") }
        report.statusttSpinner!!.setSelection(1, false)
        report.findViewById<android.widget.Button>(R.id.filter_button).performClick()
        Standin.started(report, NPAepsrptlist::class.java)
        val tx = report.operatorList.single() as app.model.AdharTransaction
        assertEquals("250.00", tx.amount)
        assertEquals("Cash Withdrawal", tx.transactionType)
        assertEquals("9750.00", tx.availableBalance)
    }

    @Test
    fun aUpiCollectionHandsTheCustomerAPaymentLink() {
        val page = servicePage("7310000003")
        val upi = Robolectric.buildActivity(NP_PaytmUPIActivity::class.java, tapMenu(page, page.getString(R.string.paytmupi))).setup().get()
        upi.nameInput!!.setText("Asha Devi")
        upi.upiIdInput!!.setText("98765")
        upi.findViewById<android.widget.Button>(R.id.upi_submit).performClick()
        assertTrue(dialog().contains(upi.getString(R.string.np_mobile_error)))
        upi.upiIdInput!!.setText("9876543210")
        upi.findViewById<android.widget.Button>(R.id.upi_submit).performClick()
        Standin.await { dialog().contains("payment link is made for Asha Devi") }
        assertTrue(dialog().contains("/upi/"))
    }

    @Test
    fun aWalletTransferTakesTheAmountFromTheAgentsWalletWithTheCustomersOtp() {
        val page = servicePage("7310000004")
        val wallet = Robolectric.buildActivity(NPWallet::class.java, tapMenu(page, page.getString(R.string.wallet))).setup().get()
        wallet.findViewById<android.widget.EditText>(R.id.mobileNoWT).setText("9876500011")
        wallet.findViewById<android.widget.EditText>(R.id.EppAmountWT).setText("40")
        val otp = testing.DmtSession.otpSentWhile("9876500011") { wallet.findViewById<android.widget.Button>(R.id.btnSend).performClick() }
        Standin.await { ShadowDialog.getLatestDialog()?.findViewById<android.widget.EditText>(R.id.npet_wallotp) != null }
        wallet.otpdialog.findViewById<android.widget.EditText>(R.id.npet_wallotp).setText(otp)
        wallet.otpdialog.findViewById<android.widget.Button>(R.id.npbtn_submit).performClick()
        confirm(wallet.getString(R.string.ok))
        Standin.await { dialog().contains("Rs 40.00 is added to the wallet of 9876500011") }
        val balance = Standin.services().call("GetBalance", "<MRREQ><MOBILENO>7310000004</MOBILENO><SMSPWD>2468</SMSPWD>" +
            "<LOGINLOGID>${looper.AppConfig.loginLogId}</LOGINLOGID></MRREQ>", "")
        assertTrue(balance, balance.contains("\"BALANCE\":\"60.00\""))

        // the wallet report: a pending transfer there is none; all lists the transfer
        val report = openReport(page, R.string.walletreport, NPWalletReport::class.java)
        report.statusSpinner.setSelection(2, false)
        report.findViewById<android.widget.Button>(R.id.button).performClick()
        Standin.await { dialog().contains("No transactions found") }
        report.statusSpinner.setSelection(0, false)
        report.findViewById<android.widget.Button>(R.id.button).performClick()
        val list = Robolectric.buildActivity(NPWalletrptlist::class.java, Standin.started(report, NPWalletrptlist::class.java)).setup().get()
        val rows = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.txtFundRecycler)
        rows.measure(0, 0); rows.layout(0, 0, 480, 800)
        val row = AepsSession.texts(rows.getChildAt(0))
        assertTrue(row, row.contains("9876500011") && row.contains("40.00"))
    }

    @Test
    fun theSelfBankScreenListsTheBanksOfTheAgentsAccount() {
        val page = servicePage("7310000007")
        val self = Robolectric.buildActivity(NPSelfBank::class.java, tapMenu(page, page.getString(R.string.txt_npmybank))).setup().get()
        Standin.await { self.itemList.size > 0 && self.bankSearchView!!.adapter != null }
        val first = org.json.JSONArray(Standin.services().aeps("1", "")).getJSONObject(0)
        val listed = self.itemList[0] as model.BankItem2
        assertEquals(first.getString("BankName"), listed.bankName)
        assertEquals(first.getLong("IIN"), listed.bankId)
        // the agent picks the bank and adds its account
        self.pendingId = listed.bankName!!; self.pendingName = listed.bankId.toString()
        self.findViewById<android.widget.EditText>(R.id.accountNumber).setText("123456789012")
        self.findViewById<android.widget.EditText>(R.id.other_ifsc).setText("SBIN0001234")
        self.findViewById<android.widget.Button>(R.id.proceed).performClick()
        Standin.await { (self.bankList?.size ?: 0) > 1 }
        assertEquals(listed.bankName, self.bankList!![1].bankName)
    }

    /** Taps the first (or the index's) row of the screen's list, once it shows it; gives the screen that it starts. */
    private fun tapFirst(screen: android.app.Activity, list: Int, index: Int = 0): Intent {
        val rows = screen.findViewById<RecyclerView>(list)
        Standin.await { (rows.adapter?.itemCount ?: 0) > index }
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 4000)
        rows.getChildAt(index).performClick()
        return generateSequence { shadowOf(screen).nextStartedActivity }.first { it.component != null }
    }

    @Test
    fun aUtilityBillIsFetchedAndPaidFromTheWallet() {
        val page = servicePage("7310000005", "500.00")
        val category = Robolectric.buildActivity(NPUtilityCategory::class.java, tapMenu(page, page.getString(R.string.utility))).setup().get()
        val service = Robolectric.buildActivity(NPUtilityService::class.java, tapFirst(category, R.id.u_category_recycler_view)).setup().get()
        val started = tapFirst(service, R.id.operator_recycler)
        assertEquals(NPUtilityDetails::class.java.name, started.component?.className)
        val details = Robolectric.buildActivity(NPUtilityDetails::class.java, started).setup().get()
        var number: android.widget.EditText? = null
        Standin.await { number = details.window.decorView.findViewWithTag("FIELD1"); number != null }
        number!!.setText("1800")
        details.findViewById<android.widget.Button>(R.id.back_button).performClick()
        // the bill dialog's payment, confirmed; an amount other than the bill's is refused
        Standin.await { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.button4) != null }
        val bill = details.billDialog
        for ((amount, answer) in listOf("90" to "differs from the bill's Rs 100.00", "100" to "bill of Rs 100.00 for 1800 is paid")) {
            details.totalAmountField.setText(amount)
            bill.findViewById<android.widget.Button>(R.id.button4).performClick()
            assertTrue(dialog().contains("Amount:$amount"))
            confirm(details.getString(R.string.confirm))
            Standin.await { dialog().contains(answer) }
        }
        val balance = Standin.services().call("GetBalance", "<MRREQ><MOBILENO>7310000005</MOBILENO><SMSPWD>2468</SMSPWD>" +
            "<LOGINLOGID>${looper.AppConfig.loginLogId}</LOGINLOGID></MRREQ>", "")
        assertTrue(balance, balance.contains("\"BALANCE\":\"400.00\""))

        // the payment in the service page's utility report
        val report = openReport(page, R.string.utilityreport, NPUtilitytransactionReport::class.java)
        report.findViewById<android.widget.Button>(R.id.button).performClick()
        Standin.started(report, NPSerreport::class.java)
        assertTrue(report.pendingItems.any { (it as model.ServiceItem).custNo == "1800" && it.amount == "100.00" })
    }

    /** The member's wallet balance at the stand-in. */
    private fun balance(user: String): String = Standin.services().call("GetBalance", "<MRREQ><MOBILENO>$user</MOBILENO>" +
        "<SMSPWD>2468</SMSPWD><LOGINLOGID>${looper.AppConfig.loginLogId}</LOGINLOGID></MRREQ>", "")

    @Test
    @org.robolectric.annotation.Config(shadows = [app.core.RechargeActivityReceiptTest.LastWebView::class])
    fun anAadhaarPaymentTakesTheAmountFromTheCustomersBankToTheAgentsWallet() {
        val page = servicePage("7310000008")
        val fa = twoFactor(page, R.string.aadharpay)
        val started = generateSequence { shadowOf(fa).nextStartedActivity }.first { it.component != null }
        assertEquals(NPDordalor::class.java.name, started.component?.className)
        val pay = Robolectric.buildActivity(NPDordalor::class.java, started).setup().get()
        pay.findViewById<android.widget.EditText>(R.id.edittxtaadharid).setText("123456789013")
        pay.findViewById<android.widget.EditText>(R.id.edittxtExitMerchant).setText("9876500031")
        // the agent picks the customer's bank from the bank list
        val bank = pay.findViewById<android.widget.AutoCompleteTextView>(R.id.autoCompleteTextView1)
        Standin.await { pay.bankAdapter != null }
        val first = org.json.JSONArray(Standin.services().aeps("1", "")).getJSONObject(0).getString("BankName")
        bank.setText(first.take(3))
        Standin.await { pay.bankAdapter!!.count > 0 }
        bank.onItemClickListener.onItemClick(null, null, 0, 0)
        pay.findViewById<android.widget.Button>(R.id.submit).performClick()
        pay.findViewById<android.widget.Spinner>(R.id.edittxtspinner_devicetype).setSelection(1)
        pay.findViewById<android.widget.TextView>(R.id.txtview_capture_finger).performClick()
        assertTrue(dialog().contains("Agent Consent"))
        pay.findViewById<android.widget.CheckBox>(R.id.mChkAgent).isChecked = true
        pay.findViewById<android.widget.CheckBox>(R.id.mChkCustomer).isChecked = true
        pay.findViewById<android.widget.TextView>(R.id.txtview_capture_finger).performClick()
        // the device's info and capture requests go to the picked device's app
        for (request in 1..2) {
            assertEquals(pay.resources.getStringArray(R.array.NPRDservicePackage)[1],
                shadowOf(pay).peekNextStartedActivityForResult().intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.`package`)
            AepsSession.device(pay)
        }
        pay.amountField.setText("300")
        pay.findViewById<android.widget.Button>(R.id.button_submit).performClick()
        confirm(pay.getString(R.string.ok))
        Standin.await { dialog().contains("Aadhaar pay of Rs 300.00 is successful. Account balance Rs 9700.00") }
        assertTrue(balance("7310000008").contains("\"BALANCE\":\"400.00\""))
        // the receipt, asked for
        confirm(pay.getString(R.string.dialog_close))
        Standin.await { app.core.RechargeActivityReceiptTest.LastWebView.last?.lastLoadDataWithBaseURL?.data?.contains("XXXXXXXX9013") == true }
    }

    @Test
    fun anAepsWithdrawalMovesTheCustomersMoneyAndTheBalanceEnquiryShowsWhatIsLeft() {
        val page = servicePage("7310000009")
        val aeps = Robolectric.buildActivity(NPAeps::class.java,
            generateSequence { shadowOf(twoFactor(page)).nextStartedActivity }.first { it.component != null }).setup().get()
        aeps.findViewById<android.widget.EditText>(R.id.etmobile).setText("123456789014")
        aeps.findViewById<android.widget.EditText>(R.id.etAadharNumber).setText("9876500041")
        aeps.findViewById<android.widget.Button>(R.id.startButton).performClick()
        val bank = aeps.findViewById<android.widget.AutoCompleteTextView>(R.id.bankACTV)
        Standin.await { aeps.bankAdapter != null }
        bank.setText(org.json.JSONArray(Standin.services().aeps("1", "")).getJSONObject(0).getString("BankName").take(3))
        Standin.await { aeps.bankAdapter!!.count > 0 }
        bank.onItemClickListener.onItemClick(null, null, 0, 0)
        aeps.findViewById<android.widget.Spinner>(R.id.colarSpinner).setSelection(1, false)
        aeps.findViewById<android.widget.CheckBox>(R.id.cbCapture).isChecked = true
        aeps.findViewById<android.widget.CheckBox>(R.id.cbFCapture).isChecked = true
        val status = aeps.findViewById<android.widget.Spinner>(R.id.statusType)
        for ((type, answer) in listOf(0 to "AEPS cash withdrawal of Rs 200.00 is successful. Account balance Rs 9800.00",
                1 to "Balance enquiry is successful. Account balance Rs 9800.00")) {
            status.setSelection(type, false)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            if (type == 0) aeps.walletAmount.setText("200")
            aeps.findViewById<android.widget.TextView>(R.id.wa_faceCaptureBtn).performClick()
            AepsSession.device(aeps)
            AepsSession.device(aeps)
            aeps.findViewById<android.widget.Button>(R.id.bt_get_data).performClick()
            confirm(aeps.getString(R.string.ok))
            Standin.await { dialog().contains(answer) }
        }
        assertTrue(balance("7310000009").contains("\"BALANCE\":\"300.00\""))
    }

    @Test
    fun aCreditCardBillIsPaidFromTheWalletAndListedInItsReport() {
        val page = servicePage("7310000010", "500.00")
        val card = Robolectric.buildActivity(NPIPCreditCardActivity::class.java, tapMenu(page, page.getString(R.string.txt_npipcreditcard))).setup().get()
        card.cardNumberField.setText("4111111111111111")
        card.et_card_holder_name!!.setText("Asha Devi")
        card.et_card_holder_mobile!!.setText("9876500051")
        card.et_err_amount!!.setText("600")
        card.findViewById<android.widget.Button>(R.id.np_card_submit).performClick()
        Standin.await { dialog().contains("Insufficient balance") }
        card.et_err_amount!!.setText("250")
        card.findViewById<android.widget.Button>(R.id.np_card_submit).performClick()
        Standin.await { dialog().contains("Bill payment of Rs 250.00 to the card ending 1111") }
        confirm(card.getString(R.string.dialog_close))
        Standin.await { dialog().contains("The bill of Rs 250.00 for the card ending 1111 is paid") }
        assertTrue(balance("7310000010").contains("\"BALANCE\":\"250.00\""))

        val report = openReport(page, R.string.np_creditippayrpt, NP_IPCreditcardReport::class.java)
        report.findViewById<android.widget.Button>(R.id.rep_button).performClick()
        Standin.started(report, NPCreditReportList::class.java)
        val paid = state.AppState.getNpcreditcardlist<app.wallet.models.CreditCardTransaction>().single()
        assertEquals("250.00", paid.value5)
        assertEquals("Success", paid.value9)
    }

    @Test
    fun theAgentUpdatesItsProfileAndCompletesItsEkyc() {
        val page = servicePage("7310000011")
        var profile = Robolectric.buildActivity(NPEditeProfile::class.java, tapMenu(page, page.getString(R.string.txt_npkyc))).setup().get()
        // the agent's name and Aadhaar number as the stand-in keeps them
        Standin.await { profile.findViewById<android.widget.TextView>(R.id.aepsAgentID).text.length == 12 }
        assertTrue(profile.findViewById<android.widget.TextView>(R.id.editTextEMail).text.isNotEmpty())
        for ((id, text) in listOf(R.id.spin_servicetype to "12 Market Road", R.id.mPerAdd to "110001",
                R.id.ePanNumber to "ABCDE1234F", R.id.eevoid to "asha@example.com", R.id.ePanCardName to "Asha Devi"))
            profile.findViewById<android.widget.TextView>(id).text = text
        profile.findViewById<android.widget.Button>(R.id.fingerprintbutton).performClick()
        assertTrue(dialog().contains(profile.getString(R.string.error_dob)))
        // the date of birth, picked
        profile.findViewById<android.widget.TextView>(R.id.date_of_birth).performClick()
        val picker = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        picker.updateDate(1990, 0, 1)
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("1/1/1990", profile.findViewById<android.widget.TextView>(R.id.ePanDOB).text.toString())
        profile.findViewById<android.widget.Button>(R.id.fingerprintbutton).performClick()
        Standin.await { dialog().contains("Select the state") }
        profile.findViewById<android.widget.Spinner>(R.id.state).setSelection(6, false)
        profile.findViewById<android.widget.Button>(R.id.fingerprintbutton).performClick()
        Standin.await { dialog().contains("The agent's details are updated") }

        // the profile opens again with the details kept, and the agent's e-KYC is made by its fingerprint
        profile = Robolectric.buildActivity(NPEditeProfile::class.java, tapMenu(page, page.getString(R.string.txt_npkyc))).setup().get()
        Standin.await { profile.findViewById<android.widget.TextView>(R.id.ePanNumber).text.toString() == "ABCDE1234F" }
        assertEquals("12 Market Road", profile.findViewById<android.widget.TextView>(R.id.spin_servicetype).text.toString())
        assertEquals("1/1/1990", profile.findViewById<android.widget.TextView>(R.id.ePanDOB).text.toString())
        assertEquals("Delhi", profile.findViewById<android.widget.Spinner>(R.id.state).selectedItem)
        profile.findViewById<android.widget.Button>(R.id.addImage).performClick()
        profile.progressDialog!!.findViewById<android.widget.Spinner>(R.id.vspinner).setSelection(1, false)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        profile.progressDialog!!.findViewById<android.widget.Button>(R.id.btnProSubmit).performClick()
        AepsSession.device(profile)
        AepsSession.device(profile)
        Standin.await { dialog().contains("The agent's e-KYC is complete") }

        // the PAN card's photo, taken by the camera and cropped, is the PAN card's image
        profile.findViewById<android.widget.Button>(R.id.saveProfile).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.widget.ImageView>(R.id.panCardImage).performClick()
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0) // Camera
        fun started(action: String?) = generateSequence { shadowOf(profile).nextStartedActivityForResult }.first { it.intent.action == action }.intent
        shadowOf(profile).receiveResult(started(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), android.app.Activity.RESULT_OK, null)
        val cropper = started(null)
        val cropped = android.net.Uri.parse("content://com.seltafen.provider/cropped.jpg")
        val jpeg = java.io.ByteArrayOutputStream().also { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(profile.contentResolver).registerInputStream(cropped, java.io.ByteArrayInputStream(jpeg.toByteArray()))
        shadowOf(profile).receiveResult(cropper, android.app.Activity.RESULT_OK, Intent().putExtra(com.canhub.cropper.CropImage.CROP_IMAGE_EXTRA_RESULT,
            com.canhub.cropper.CropImage.ActivityResult(profile.imageUri, cropped, null, FloatArray(8), android.graphics.Rect(), 0, android.graphics.Rect(), 1)))
        assertTrue(profile.panCardImageData.isNotEmpty())
        assertTrue(profile.firstTextView!!.text.startsWith("Original:"))
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [app.core.RechargeActivityReceiptTest.LastWebView::class])
    fun aPowerBillPaidByItsCycleHasAReceiptAndAComplaintWhoseStatusIsAsked() {
        val page = servicePage("7310000012", "500.00")
        val category = Robolectric.buildActivity(NPUtilityCategory::class.java, tapMenu(page, page.getString(R.string.utility))).setup().get()
        val service = Robolectric.buildActivity(NPUtilityService::class.java, tapFirst(category, R.id.u_category_recycler_view, 1)).setup().get()
        val details = Robolectric.buildActivity(NPUtilityDetails::class.java, tapFirst(service, R.id.operator_recycler)).setup().get()
        // the power company's bill cycle is one of its choices
        var cycle: android.widget.Spinner? = null
        Standin.await { cycle = details.window.decorView.findViewWithTag("spinner2"); (cycle?.adapter?.count ?: 0) > 2 }
        cycle!!.setSelection(1, false)
        details.window.decorView.findViewWithTag<android.widget.EditText>("FIELD1").setText("1850")
        details.findViewById<android.widget.Button>(R.id.back_button).performClick()
        Standin.await { details.findViewById<android.view.View>(R.id.continue_button).visibility == android.view.View.VISIBLE }
        details.findViewById<android.widget.Button>(R.id.continue_button).performClick()
        Standin.await { dialog().contains("City Power bill of Rs 150.00 for 1850 is paid") }

        // the payment's row in the utility report: its receipt, then a complaint about it and the complaint's status
        val report = openReport(page, R.string.utilityreport, NPUtilitytransactionReport::class.java)
        report.findViewById<android.widget.Button>(R.id.button).performClick()
        val list = Robolectric.buildActivity(NPSerreport::class.java, Standin.started(report, NPSerreport::class.java)).setup().get().findViewById<RecyclerView>(R.id.txtAdapter)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val row = list.getChildAt(0)
        row.findViewById<android.view.View>(R.id.btnReceiptId).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.widget.Button>(R.id.bt_pay).performClick()
        Standin.await { app.core.RechargeActivityReceiptTest.LastWebView.last?.lastLoadDataWithBaseURL?.data?.contains("Consumer 1850") == true }
        row.findViewById<android.view.View>(R.id.btnHistoryPhone).performClick()
        val form = ShadowDialog.getLatestDialog()
        Standin.await { (form.findViewById<android.widget.Spinner>(R.id.spinltxnreport).adapter?.count ?: 0) > 0 }
        form.findViewById<android.widget.EditText>(R.id.etstartdate).setText(row.findViewById<TextView>(R.id.txtReceiptId).text)
        form.findViewById<android.widget.EditText>(R.id.etcustomer).setText("The bill still shows as due")
        form.findViewById<android.widget.Button>(R.id.btget).performClick()
        Standin.await { dialog().contains("is registered") }
        val id = Regex("Complaint Id : (CMP[0-9]+)").find(dialog())!!.groupValues[1]
        row.findViewById<android.view.View>(R.id.btnHistoryPhone).performClick()
        val track = ShadowDialog.getLatestDialog()
        track.findViewById<android.widget.RadioButton>(R.id.rbarchivedetail).performClick()
        track.findViewById<android.widget.EditText>(R.id.et_txnid).setText(id)
        track.findViewById<android.widget.Button>(R.id.bt_gettxn).performClick()
        Standin.await { dialog().contains("Bill not updated by the biller) is open with the biller") }
        track.findViewById<android.view.View>(R.id.iv_pickdate).performClick()
        assertTrue(!track.isShowing)
    }

    @Test
    fun aGasBillIsPaidByTheChoiceOfEachOfItsTwoFields() {
        val page = servicePage("7310000058", "500.00")
        val category = Robolectric.buildActivity(NPUtilityCategory::class.java, tapMenu(page, page.getString(R.string.utility))).setup().get()
        val service = Robolectric.buildActivity(NPUtilityService::class.java, tapFirst(category, R.id.u_category_recycler_view, 2)).setup().get()
        val details = Robolectric.buildActivity(NPUtilityDetails::class.java, tapFirst(service, R.id.operator_recycler)).setup().get()
        fun spinner(tag: String) = details.window.decorView.findViewWithTag<android.widget.Spinner>(tag)
        // each field lists its own two choices: the connection type (field 4) and the bill cycle (field 2)
        Standin.await { spinner("spinner4")?.adapter?.count == 3 && spinner("spinner2")?.adapter?.count == 3 }
        spinner("spinner4").setSelection(2, false)
        spinner("spinner2").setSelection(1, false)
        details.window.decorView.findViewWithTag<android.widget.EditText>("FIELD1").setText("1850")
        details.findViewById<android.widget.Button>(R.id.back_button).performClick()
        Standin.await { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.button4) != null }
        details.billDialog.findViewById<android.widget.Button>(R.id.button4).performClick()
        assertTrue(dialog(), dialog().contains("Connection Type:Commercial\nBill Cycle:Monthly"))
        confirm(details.getString(R.string.confirm))
        Standin.await { dialog().contains("Metro Gas bill of Rs 150.00 for 1850 is paid") }
    }

    /** The settlement screen from the menu of an agent with Rs 500, its own account (as My Bank adds it) picked. */
    private fun settlementScreen(user: String): Pair<NPHomePage, NPAepsFundsettlemnt> {
        val page = servicePage(user, "500.00")
        val iin = org.json.JSONArray(Standin.services().aeps("1", "")).getJSONObject(0).get("IIN").toString()
        Standin.services().aeps("7", org.json.JSONObject().put("SSNID", state.AppState.ssnId).put("ASKEY", state.AppState.askey)
            .put("BKID", iin).put("ACNO", "123456789012").put("IFSC", "SBIN0001234").toString())
        val settle = Robolectric.buildActivity(NPAepsFundsettlemnt::class.java, tapMenu(page, page.getString(R.string.txt_npsettlemnet))).setup().get()
        val banks = settle.findViewById<android.widget.Spinner>(R.id.sp_np_settlement)
        Standin.await { (banks.adapter?.count ?: 0) > 1 }
        banks.setSelection(1, false)
        return page to settle
    }

    @Test
    fun theAgentSettlesItsWalletToItsOwnBankAccount() {
        val (page, settle) = settlementScreen("7310000013")
        settle.findViewById<android.widget.Spinner>(R.id.sp_payment_mode).setSelection(1, false)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        settle.findViewById<android.widget.EditText>(R.id.edt_aeps_accountNumber).setText("123456789012")
        for (amount in listOf("600", "200")) {
            settle.findViewById<android.widget.EditText>(R.id.edt_aeps_amount).setText(amount)
            settle.findViewById<android.widget.Button>(R.id.btnsettelment).performClick()
            Standin.await { dialog().contains(if (amount == "600") "Insufficient balance" else "Amount : 200") }
        }
        assertTrue(dialog().contains("Transaction Mode : IMPS") && dialog().contains("Charge : Rs 5.00"))
        confirm(settle.getString(R.string.dialog_close))
        Standin.await { settle.findViewById<android.widget.EditText>(R.id.edt_aeps_amount).text.isEmpty() }
        assertTrue(balance("7310000013").contains("\"BALANCE\":\"295.00\""))

        val report = openReport(page, R.string.np_settlemntrpt, NPSettlementReport::class.java)
        report.findViewById<android.widget.Button>(R.id.submit).performClick()
        Standin.await { generateSequence { shadowOf(report).nextStartedActivity }.any { it.component?.className == NPSettlementrptlist::class.java.name } }
        val sent = state.AppState.settlementList.single() as model.WalletEntry
        assertEquals("200.00", sent.amount)
        assertEquals("123456789012", sent.accountNo)
    }

    @Test
    fun aSecondSettlementInTheSameScreenIsAnsweredWithItsResult() {
        val settle = settlementScreen("7310000015").second
        for (amount in listOf("200", "50")) {
            settle.findViewById<android.widget.Spinner>(R.id.sp_payment_mode).setSelection(1, false)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            settle.findViewById<android.widget.EditText>(R.id.edt_aeps_accountNumber).setText("123456789012")
            settle.findViewById<android.widget.EditText>(R.id.edt_aeps_amount).setText(amount)
            settle.findViewById<android.widget.Button>(R.id.btnsettelment).performClick()
            // the first is confirmed with its charge; the second (the screen keeps its sending mode) is sent at once
            if (amount == "200") { Standin.await { dialog().contains("Amount : 200") }; confirm(settle.getString(R.string.dialog_close)) }
            Standin.await { dialog().contains("Rs $amount.00 is sent to") }
        }
        assertTrue(balance("7310000015").contains("\"BALANCE\":\"240.00\""))
    }

    @Test
    fun theOtherUtilityListsTheOtherServicesOfItsTypeAndOpensABillersFields() {
        val page = servicePage("7310000014")
        val category = Robolectric.buildActivity(NPUtilityCategory::class.java, tapMenu(page, page.getString(R.string.npotherutility))).setup().get()
        val started = tapFirst(category, R.id.u_category_recycler_view, 1)
        assertEquals(NPOtherUtilityService::class.java.name, started.component?.className)
        val other = Robolectric.buildActivity(NPOtherUtilityService::class.java, started).setup().get()
        val details = tapFirst(other, R.id.operator_list)
        assertEquals(NPUtilityDetails::class.java.name, details.component?.className)
        assertEquals("City Power", details.getStringExtra("sernm"))
    }

    @Test
    fun leavingTheServicePageClosesItsSession() {
        val page = servicePage("7310000031")
        val session = "<WAREQ><NTASESSION>${state.AppState.sessionId}</NTASESSION><NTAKEY>${state.AppState.accessKey}</NTAKEY></WAREQ>"
        assertTrue(Standin.services().call("NPWA_GetAppMenu", session, "").contains("MRIGHTS"))
        page.onBackPressed()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Standin.await { page.isFinishing }
        // the stand-in no longer takes the service session that the page was given
        assertTrue(!Standin.services().call("NPWA_GetAppMenu", session, "").contains("MRIGHTS"))
    }
}
