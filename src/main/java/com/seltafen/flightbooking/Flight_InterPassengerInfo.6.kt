package com.seltafen.flightbooking

import dordalor.callbacks.PrintWebViewClient
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.RechargeActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar

class Flight_InterPassengerInfo : RechargeActivity() {
    private lateinit var innerLayoutDuration: LinearLayout
    private lateinit var innerDepartureTime: LinearLayout
    private var webUrl: String? = null
    private var fareRuleButton: Button? = null
    private lateinit var dobPassenger1: TextView
    private lateinit var dobPassenger2: TextView
    private lateinit var dobPassenger3: TextView
    private lateinit var dobPassenger4: TextView
    private lateinit var dobPassenger5: TextView
    private lateinit var dobPassenger6: TextView
    private lateinit var dobPassenger7: TextView
    private lateinit var dobPassenger8: TextView
    private lateinit var dobPassenger9: TextView
    private lateinit var spTitle1: Spinner
    private lateinit var spTitle2: Spinner
    private lateinit var spTitle3: Spinner
    private lateinit var spTitle4: Spinner
    private lateinit var spTitle5: Spinner
    private lateinit var spTitle6: Spinner
    private lateinit var spTitle7: Spinner
    private lateinit var spTitle8: Spinner
    private lateinit var spTitle9: Spinner
    private lateinit var countrySpinner1: Spinner
    private lateinit var countrySpinner2: Spinner
    private lateinit var countrySpinner3: Spinner
    private lateinit var countrySpinner4: Spinner
    private lateinit var countrySpinner5: Spinner
    private lateinit var countrySpinner6: Spinner
    private lateinit var countrySpinner7: Spinner
    private lateinit var countrySpinner8: Spinner
    private lateinit var countrySpinner9: Spinner
    private lateinit var countrySpinnerChild1: Spinner
    private lateinit var countrySpinnerChild2: Spinner
    private lateinit var countrySpinnerChild3: Spinner
    private lateinit var countrySpinnerChild4: Spinner
    private lateinit var countrySpinnerChild5: Spinner
    private lateinit var countrySpinnerInfants1: Spinner
    private lateinit var countrySpinnerInfants2: Spinner
    private lateinit var countrySpinnerInfants3: Spinner
    private lateinit var countrySpinnerInfants4: Spinner

    private fun showWebView() {
        showProgress(this@Flight_InterPassengerInfo)
        val webView = WebView(this)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.settings.javaScriptEnabled = false
        webView.webViewClient = PrintWebViewClient(this@Flight_InterPassengerInfo,3)
        webView.loadUrl(webUrl!!)
    }

    private lateinit var addAdultImage: ImageView
    private lateinit var childImage: ImageView
    private lateinit var infantsImage: ImageView
    private lateinit var continueButton: Button

    private lateinit var mobile: EditText
    private lateinit var email: EditText
    private lateinit var addresslineOne: EditText
    private lateinit var addressline1wo: EditText
    private lateinit var edtRgcity: EditText
    private lateinit var mobile4: EditText
    private lateinit var email4: EditText
    private lateinit var edtRgcity4: EditText
    private lateinit var mobile5: EditText
    private lateinit var email5: EditText
    private lateinit var edtRgcity5: EditText
    private lateinit var mobile6: EditText
    private lateinit var email6: EditText
    private lateinit var edtRgcity6: EditText
    private lateinit var mobile7: EditText
    private lateinit var email7: EditText
    private lateinit var edtRgcity7: EditText
    private lateinit var mobile8: EditText
    private lateinit var email8: EditText
    private lateinit var edtRgcity8: EditText
    private lateinit var mobile9: EditText
    private lateinit var email9: EditText
    private lateinit var edtRgcity9: EditText
    private lateinit var mobileChild1: EditText
    private lateinit var emailChild1: EditText
    private lateinit var edtChild1: EditText
    private lateinit var mobileChild2: EditText
    private lateinit var emailChild2: EditText
    private lateinit var edtChild2: EditText
    private lateinit var mobileChild3: EditText
    private lateinit var emailChild3: EditText
    private lateinit var edtChild3: EditText
    private lateinit var mobileChild4: EditText
    private lateinit var emailChild4: EditText
    private lateinit var edtChild4: EditText
    private lateinit var mobileChild5: EditText
    private lateinit var emailChild5: EditText
    private lateinit var edtChild5: EditText
    private lateinit var mobileInfants1: EditText
    private lateinit var emailInfants1: EditText
    private lateinit var edtInfants1: EditText
    private lateinit var mobileInfants2: EditText
    private lateinit var emailInfants2: EditText
    private lateinit var edtInfants2: EditText
    private lateinit var mobileInfants3: EditText
    private lateinit var emailInfants3: EditText
    private lateinit var edtInfants3: EditText
    private lateinit var mobileInfants4: EditText
    private lateinit var emailInfants4: EditText
    private lateinit var edtInfants4: EditText
    private lateinit var fareRecyclerView: RecyclerView
    private var taxText: TextView? = null
    private var serviceChargeText: TextView? = null
    private var baseFareText: TextView? = null
    private var payableText: TextView? = null
    private var couponText: TextView? = null
    private var discountText: TextView? = null
    private var totalTaxText: TextView? = null
    private var totalText: TextView? = null
    private var durationTextView: TextView? = null
    lateinit var dialog: BottomSheetDialog

    private lateinit var firstName1: EditText
    private lateinit var lastName1: EditText
    private lateinit var dobChild1: TextView
    private lateinit var dobChild2: TextView
    private lateinit var dobInfants4: TextView
    private lateinit var firstName2: EditText
    private lateinit var lastName2: EditText
    private lateinit var firstName3: EditText
    private lateinit var lastName3: EditText
    private lateinit var firstName4: EditText
    private lateinit var lastName4: EditText
    private lateinit var firstName5: EditText
    private lateinit var lastName5: EditText
    private lateinit var firstName6: EditText
    private lateinit var lastName6: EditText
    private lateinit var firstName7: EditText
    private lateinit var lastName7: EditText
    private lateinit var firstName8: EditText
    private lateinit var lastName8: EditText
    private lateinit var firstName9: EditText
    private lateinit var lastName9: EditText
    private lateinit var spTitleChild1: Spinner
    private lateinit var firstNameChild1: EditText
    private lateinit var lastNameChild1: EditText
    private lateinit var spTitleChild2: Spinner
    private lateinit var firstNameChild2: EditText
    private lateinit var spTitleChild3: Spinner
    private lateinit var firstNameChild3: EditText
    private lateinit var lastNameChild2: EditText
    private lateinit var spTitleChild4: Spinner
    private lateinit var firstNameChild4: EditText
    private lateinit var lastNameChild3: EditText

    private lateinit var spTitleChild5: Spinner
    private lateinit var firstNameChild5: EditText
    private lateinit var lastNameChild4: EditText
    private lateinit var spTitleInfants1: Spinner
    private lateinit var firstNameInfant1: EditText
    private lateinit var spTitleInfants2: Spinner
    private lateinit var firstNameInfant2: EditText
    private lateinit var lastNameInfant2: EditText
    private lateinit var spTitleInfants3: Spinner
    private lateinit var firstNameInfant3: EditText
    private lateinit var lastNameInfant3: EditText
    private lateinit var spTitleInfants4: Spinner
    private lateinit var firstNameInfant4: EditText
    private lateinit var lastNameInfant4: EditText
    private var layoutPassenger1: LinearLayout? = null
    private var layoutPassenger2: LinearLayout? = null
    private var layoutPassenger3: LinearLayout? = null
    private var layoutPassenger4: LinearLayout? = null
    private var layoutPassenger5: LinearLayout? = null
    private var layoutPassenger6: LinearLayout? = null
    private var layoutChild5: LinearLayout? = null
    private var layoutInfants1: LinearLayout? = null
    private var layoutInfants2: LinearLayout? = null
    private var layoutInfants3: LinearLayout? = null
    private var layoutInfants4: LinearLayout? = null
    private lateinit var adultTabRow: LinearLayout
    private lateinit var infantsTabRow: LinearLayout
    private lateinit var layoutFemale4: LinearLayout
    private lateinit var layoutMale5: LinearLayout
    private lateinit var layoutFemale5: LinearLayout
    private lateinit var layoutMale6: LinearLayout
    private lateinit var layoutFemale6: LinearLayout
    private lateinit var layoutMale7: LinearLayout
    private lateinit var layoutFemale7: LinearLayout
    private lateinit var layoutMale8: LinearLayout
    private lateinit var layoutFemale8: LinearLayout
    private lateinit var layoutMale9: LinearLayout
    private lateinit var layoutFemale9: LinearLayout

    private lateinit var genderChild1: LinearLayout
    private lateinit var layoutFemaleChild1: LinearLayout
    private lateinit var genderChild2: LinearLayout
    private lateinit var layoutFemaleChild2: LinearLayout
    private lateinit var genderChild3: LinearLayout
    private lateinit var layoutFemaleChild3: LinearLayout
    private lateinit var genderChild4: LinearLayout
    private lateinit var layoutFemaleChild4: LinearLayout
    private lateinit var genderChild5: LinearLayout
    private lateinit var layoutFemaleChild5: LinearLayout

    private lateinit var genderInfants1: LinearLayout
    private lateinit var layoutFemaleInfants1: LinearLayout
    private lateinit var genderInfants2: LinearLayout
    private lateinit var layoutFemaleInfants2: LinearLayout
    private lateinit var genderInfants3: LinearLayout
    private lateinit var layoutFemaleInfants3: LinearLayout
    private lateinit var genderInfants4: LinearLayout
    private lateinit var layoutFemaleInfants4: LinearLayout
    private lateinit var inputFieldOne: EditText
    private lateinit var inputFieldThree: EditText
    private var inrTxtFnameLayout: LinearLayout? = null
    private var grandTotalText:TextView? = null
    private lateinit var container:LinearLayout

    private fun bindViews() {
        inrTxtFnameLayout = findViewById(2131362882)
        container = findViewById(2131362873)
        innerLayoutDuration = findViewById(2131362872)
        innerDepartureTime = findViewById(2131362871)


        dobPassenger1 = findViewById(2131362296)
        dobPassenger2 = findViewById(2131362297)
        dobPassenger3 = findViewById(2131362298)
        dobPassenger4 = findViewById(2131362299)
        dobPassenger5 = findViewById(2131362300)
        dobPassenger6 = findViewById(2131362301)
        dobPassenger7 = findViewById(2131362302)
        dobPassenger8 = findViewById(2131362303)
        dobPassenger9 = findViewById(2131362304)

        dobChild1 = findViewById(2131362287)
        dobChild2 = findViewById(2131362288)
        dobChild3 = findViewById(2131362289)
        dobChild4 = findViewById(2131362290)
        dobChild5 = findViewById(2131362291)
        dobInfants1 = findViewById(2131362292)
        dobInfants2 = findViewById(2131362293)
        dobInfants3 = findViewById(2131362294)
        dobInfants4 = findViewById(2131362295)

        spTitle1 = findViewById(2131364023)
        spTitle2 = findViewById(2131364024)
        spTitle3 = findViewById(2131364025)
        spTitle4 = findViewById(2131364026)
        spTitle5 = findViewById(2131364027)
        spTitle6 = findViewById(2131364028)
        spTitle7 = findViewById(2131364029)
        spTitle8 = findViewById(2131364030)
        spTitle9 = findViewById(2131364031)
        spTitleChild1 = findViewById(2131364032)
        spTitleChild2 = findViewById(2131364033)
        spTitleChild3 = findViewById(2131364034)
        spTitleChild4 = findViewById(2131364035)
        spTitleChild5 = findViewById(2131364036)
        spTitleInfants1 = findViewById(2131364037)
        spTitleInfants2 = findViewById(2131364038)
        spTitleInfants3 = findViewById(2131364039)
        spTitleInfants4 = findViewById(2131364040)

        countrySpinner1 = findViewById(2131363906)
        countrySpinner2 = findViewById(2131363907)
        countrySpinner3 = findViewById(2131363908)
        countrySpinner4 = findViewById(2131363909)
        countrySpinner5 = findViewById(2131363910)
        countrySpinner6 = findViewById(2131363911)
        countrySpinner7 = findViewById(2131363912)
        countrySpinner8 = findViewById(2131363913)
        countrySpinner9 = findViewById(2131363914)
        countrySpinnerChild1 = findViewById(2131363915)
        countrySpinnerChild2 = findViewById(2131363916)
        countrySpinnerChild3 = findViewById(2131363917)
        countrySpinnerChild4 = findViewById(2131363918)
        countrySpinnerChild5 = findViewById(2131363919)
        countrySpinnerInfants1 = findViewById(2131363920)
        countrySpinnerInfants2 = findViewById(2131363921)
        countrySpinnerInfants3 = findViewById(2131363922)
        countrySpinnerInfants4 = findViewById(2131363923)

        adultTabRow = findViewById(2131361927)
        infantsTabRow = findViewById(2131362875)
        layoutPassenger1 = findViewById(2131363041)
        layoutPassenger2 = findViewById(2131363042)
        layoutPassenger3 = findViewById(2131363043)
        layoutPassenger4 = findViewById(2131363044)
        layoutPassenger5 = findViewById(2131363045)
        layoutPassenger6 = findViewById(2131363046)
        layoutPassenger7 = findViewById(2131363047)
        layoutPassenger8 = findViewById(2131363048)
        layoutPassenger9 = findViewById(2131363049)
        layoutChild1 = findViewById(2131362990)
        layoutChild2 = findViewById(2131362991)
        layoutChild3 = findViewById(2131362992)
        layoutChild4 = findViewById(2131362993)
        layoutChild5 = findViewById(2131362994)
        layoutInfants1 = findViewById(2131363024)
        layoutInfants2 = findViewById(2131363025)
        layoutInfants3 = findViewById(2131363026)
        layoutInfants4 = findViewById(2131363027)

        firstName1 = findViewById(2131362720)
        lastName1 = findViewById(2131363160)
        firstName2 = findViewById(2131362721)
        lastName2 = findViewById(2131363161)
        firstName3 = findViewById(2131362722)
        lastName3 = findViewById(2131363162)
        firstName4 = findViewById(2131362723)
        lastName4 = findViewById(2131363163)
        firstName5 = findViewById(2131362724)
        lastName5 = findViewById(2131363164)
        firstName6 = findViewById(2131362725)
        lastName6 = findViewById(2131363165)
        firstName7 = findViewById(2131362726)
        lastName7 = findViewById(2131363166)
        firstName8 = findViewById(2131362727)
        lastName8 = findViewById(2131363167)
        firstName9 = findViewById(2131362728)
        lastName9 = findViewById(2131363168)
        firstNameChild1 = findViewById(2131362729)
        lastNameChild1 = findViewById(2131363169)
        firstNameChild2 = findViewById(2131362730)
        lastNameChild2 = findViewById(2131363170)
        firstNameChild3 = findViewById(2131362731)
        lastNameChild3 = findViewById(2131363171)
        firstNameChild4 = findViewById(2131362732)
        lastNameChild4 = findViewById(2131363172)
        firstNameChild5 = findViewById(2131362733)
        inputFieldOne = findViewById(2131363173)
        firstNameInfant1 = findViewById(2131362734)
        inputFieldThree = findViewById(2131363174)
        firstNameInfant2 = findViewById(2131362735)
        lastNameInfant2 = findViewById(2131363175)
        firstNameInfant3 = findViewById(2131362736)
        lastNameInfant3 = findViewById(2131363176)
        firstNameInfant4 = findViewById(2131362737)
        lastNameInfant4 = findViewById(2131363177)


        mobile = findViewById(2131363239)
        email = findViewById(2131362386)
        addresslineOne = findViewById(2131361924)
        addressline1wo = findViewById(2131361923)
        edtRgcity = findViewById(2131362370)

        mobile2 = findViewById(2131363240)
        email2 = findViewById(2131362387)
        edtRgcity2 = findViewById(2131362371)

        mobile3 = findViewById(2131363241)
        email3 = findViewById(2131362388)
        edtRgcity3 = findViewById(2131362372)

        mobile4 = findViewById(2131363242)
        email4 = findViewById(2131362389)
        edtRgcity4 = findViewById(2131362373)

        mobile5 = findViewById(2131363243)
        email5 = findViewById(2131362390)
        edtRgcity5 = findViewById(2131362374)

        mobile6 = findViewById(2131363244)
        email6 = findViewById(2131362391)
        edtRgcity6 = findViewById(2131362375)

        mobile7 = findViewById(2131363245)
        email7 = findViewById(2131362392)
        edtRgcity7 = findViewById(2131362376)

        mobile8 = findViewById(2131363246)
        email8 = findViewById(2131362393)
        edtRgcity8 = findViewById(2131362377)

        mobile9 = findViewById(2131363247)
        email9 = findViewById(2131362394)
        edtRgcity9 = findViewById(2131362378)

        mobileChild1 = findViewById(2131363249)
        emailChild1 = findViewById(2131362397)
        edtChild1 = findViewById(2131362346)

        mobileChild2 = findViewById(2131363250)
        emailChild2 = findViewById(2131362398)
        edtChild2 = findViewById(2131362347)

        mobileChild3 = findViewById(2131363251)
        emailChild3 = findViewById(2131362399)
        edtChild3 = findViewById(2131362348)

        mobileChild4 = findViewById(2131363252)
        emailChild4 = findViewById(2131362400)
        edtChild4 = findViewById(2131362349)

        mobileChild5 = findViewById(2131363253)
        emailChild5 = findViewById(2131362401)
        edtChild5 = findViewById(2131362350)

        mobileInfants1 = findViewById(2131363254)
        emailInfants1 = findViewById(2131362402)
        edtInfants1 = findViewById(2131362358)

        mobileInfants2 = findViewById(2131363255)
        emailInfants2 = findViewById(2131362403)
        edtInfants2 = findViewById(2131362359)

        mobileInfants3 = findViewById(2131363256)
        emailInfants3 = findViewById(2131362404)
        edtInfants3 = findViewById(2131362360)

        mobileInfants4 = findViewById(2131363257)
        emailInfants4 = findViewById(2131362405)
        edtInfants4 = findViewById(2131362361)


        layoutMale = findViewById(2131363028)
        layoutFemale = findViewById(2131363004)
        layoutMale2 = findViewById(2131363029)
        layoutFemale2 = findViewById(2131363005)
        layoutMale3 = findViewById(2131363030)
        layoutFemale3 = findViewById(2131363006)
        layoutMale4 = findViewById(2131363031)
        layoutFemale4 = findViewById(2131363007)
        layoutMale5 = findViewById(2131363032)
        layoutFemale5 = findViewById(2131363008)
        layoutMale6 = findViewById(2131363033)
        layoutFemale6 = findViewById(2131363009)
        layoutMale7 = findViewById(2131363034)
        layoutFemale7 = findViewById(2131363010)
        layoutMale8 = findViewById(2131363035)
        layoutFemale8 = findViewById(2131363011)
        layoutMale9 = findViewById(2131363036)
        layoutFemale9 = findViewById(2131363012)

        genderChild1 = findViewById(2131362746)
        layoutFemaleChild1 = findViewById(2131363013)
        genderChild2 = findViewById(2131362747)
        layoutFemaleChild2 = findViewById(2131363014)
        genderChild3 = findViewById(2131362748)
        layoutFemaleChild3 = findViewById(2131363015)
        genderChild4 = findViewById(2131362749)
        layoutFemaleChild4 = findViewById(2131363016)
        genderChild5 = findViewById(2131362750)
        layoutFemaleChild5 = findViewById(2131363017)

        genderInfants1 = findViewById(2131362751)
        layoutFemaleInfants1 = findViewById(2131363018)
        genderInfants2 = findViewById(2131362752)
        layoutFemaleInfants2 = findViewById(2131363019)
        genderInfants3 = findViewById(2131362753)
        layoutFemaleInfants3 = findViewById(2131363020)
        genderInfants4 = findViewById(2131362754)
        layoutFemaleInfants4 = findViewById(2131363021)

        fareRuleButton = findViewById(2131364527)
        addAdultImage = findViewById(2131362837)
        childImage = findViewById(2131362846)
        infantsImage = findViewById(2131362853)
        continueButton = findViewById(2131362061)
        durationTextView = findViewById(2131364462)
        baseFareText = findViewById(2131364463)
        taxText = findViewById(2131364492)
        serviceChargeText = findViewById(2131364498)
        discountText = findViewById(2131364549)
        couponText = findViewById(2131364550)
        totalTaxText = findViewById(2131364631)
        totalText = findViewById(2131364633)
        fareRecyclerView = findViewById(2131364557)
        payableText = findViewById(2131364635)
        grandTotalText = findViewById(2131364548)
    }

    fun setCalendar(calendar: Calendar) {
        this.calendar = calendar
    }
}
