package com.seltafen.flightbooking

import app.core.RechargeActivity
import model.CountryItem
import utils.HtmlUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

class Flight_InterPassengerInfo : RechargeActivity() {

    lateinit var layoutPassenger6: LinearLayout
    lateinit var dobPer1: TextView
    lateinit var dobPer2: TextView
    lateinit var dobPer3: TextView
    lateinit var dobPer4: TextView
    lateinit var dobPer5: TextView
    lateinit var dobPer6: TextView
    lateinit var dobPer7: TextView
    lateinit var dobPer8: TextView
    lateinit var dobPer9: TextView
    lateinit var edtRgcity: EditText

    lateinit var edtRgcity2: EditText
    lateinit var edtRgcity3: EditText
    lateinit var edtRgcity4: EditText
    lateinit var edtRgcity5: EditText
    lateinit var edtRgcity6: EditText
    lateinit var edtRgcity7: EditText
    lateinit var edtRgcity8: EditText
    lateinit var edtRgcity9: EditText
    lateinit var addresslineOne: EditText
    @JvmField var passengerData: String = ""
    lateinit var addressline1wo: EditText
    lateinit var email: EditText
    lateinit var extraLabel: TextView
    lateinit var mobile: EditText
    lateinit var email2: EditText
    lateinit var mobile2: EditText
    lateinit var email3: EditText
    lateinit var mobile3: EditText
    lateinit var email4: EditText
    lateinit var mobile4: EditText
    lateinit var email5: EditText
    lateinit var mobile5: EditText
    lateinit var email6: EditText
    lateinit var mobile6: EditText
    lateinit var email7: EditText
    lateinit var mobile7: EditText
    lateinit var email8: EditText
    lateinit var mobile8: EditText
    lateinit var email9: EditText
    lateinit var mobile9: EditText
    @JvmField var extraDetail1: String? = null
    @JvmField var extraDetail2: String? = null
    @JvmField var extraDetail3: String? = null
    @JvmField var extraDetail4: String? = null
    @JvmField var extraDetail5: String? = null
    @JvmField var extraDetail6: String? = null
    @JvmField var extraDetail7: String? = null
    @JvmField var extraDetail8: String? = null
    @JvmField var extraDetail9: String? = null
    lateinit var fname1: EditText
    lateinit var lname1: EditText
    lateinit var fname2: EditText
    lateinit var lname2: EditText
    lateinit var fname3: EditText
    lateinit var lname3: EditText
    lateinit var fname4: EditText
    lateinit var lname4: EditText
    lateinit var fname5: EditText
    lateinit var lname5: EditText
    lateinit var fname6: EditText
    lateinit var lname6: EditText
    lateinit var fname7: EditText
    lateinit var lname7: EditText
    lateinit var fname8: EditText
    lateinit var lname8: EditText
    lateinit var fname9: EditText
    lateinit var lname9: EditText
    @JvmField var extraDateView: String? = null
    @JvmField var extraDetailChild2: String? = null
    @JvmField var extraDetailChild3: String? = null
    @JvmField var extraDetailChild4: String? = null
    @JvmField var extraDetailChild5: String? = null
    @JvmField var extraDetailInfant1: String? = null
    @JvmField var extraDetailInfant2: String? = null
    @JvmField var extraDetailInfant3: String? = null
    @JvmField var extraDetailInfant4: String? = null
    lateinit var stitle: Spinner
    lateinit var stitle2: Spinner
    lateinit var stitle3: Spinner
    lateinit var stitle4: Spinner
    lateinit var stitle5: Spinner
    lateinit var stitle6: Spinner
    lateinit var stitle7: Spinner
    lateinit var stitle8: Spinner
    lateinit var stitle9: Spinner

    lateinit var fnameChild1: EditText
    lateinit var lnameChild1: EditText
    lateinit var stitleChild1: Spinner
    lateinit var dobChild1: TextView
    lateinit var mobileChild1: EditText
    lateinit var emailChild1: EditText
    lateinit var edtChild1: EditText
    lateinit var fnameChild2: EditText
    lateinit var lnameChild2: EditText
    lateinit var stitleChild2: Spinner
    lateinit var dobChild2: TextView
    lateinit var mobileChild2: EditText
    lateinit var emailChild2: EditText
    lateinit var edtChild2: EditText
    lateinit var fnameChild3: EditText
    lateinit var lnameChild3: EditText
    lateinit var stitleChild3: Spinner
    lateinit var dobChild3: TextView
    lateinit var mobileChild3: EditText
    lateinit var emailChild3: EditText
    lateinit var edtChild3: EditText
    lateinit var fnameChild4: EditText
    lateinit var lnameChild4: EditText
    lateinit var stitleChild4: Spinner
    lateinit var dobChild4: TextView
    lateinit var mobileChild4: EditText
    lateinit var emailChild4: EditText
    lateinit var edtChild4: EditText
    lateinit var fnameChild5: EditText
    lateinit var lnameChild5: EditText
    lateinit var stitleChild5: Spinner
    lateinit var dobChild5: TextView
    lateinit var mobileChild5: EditText
    lateinit var emailChild5: EditText
    lateinit var edtChild5: EditText
    lateinit var fnameInfants1: EditText
    lateinit var lnameInfants1: EditText
    lateinit var stitleInfants1: Spinner
    lateinit var dobInfants1: TextView
    lateinit var mobileInfants1: EditText
    lateinit var emailInfants1: EditText
    lateinit var edtInfants1: EditText
    lateinit var fnameInfants2: EditText
    lateinit var lnameInfants2: EditText
    lateinit var stitleInfants2: Spinner
    lateinit var dobInfants2: TextView
    lateinit var mobileInfants2: EditText
    lateinit var emailInfants2: EditText
    lateinit var edtInfants2: EditText
    lateinit var fnameInfants3: EditText
    lateinit var lnameInfants3: EditText
    lateinit var stitleInfants3: Spinner
    lateinit var dobInfants3: TextView
    lateinit var mobileInfants3: EditText
    lateinit var emailInfants3: EditText
    lateinit var edtInfants3: EditText
    lateinit var fnameInfants4: EditText
    lateinit var lnameInfants4: EditText
    lateinit var stitleInfants4: Spinner
    lateinit var dobInfants4: TextView
    lateinit var mobileInfants4: EditText
    lateinit var emailInfants4: EditText
    lateinit var edtInfants4: EditText

    @JvmField var countryList: ArrayList<CountryItem>? = null

    lateinit var spCountry: Spinner
    lateinit var spCountry2: Spinner
    lateinit var spCountry3: Spinner
    lateinit var spCountry4: Spinner
    lateinit var spCountry5: Spinner
    lateinit var spCountry6: Spinner
    lateinit var spCountry7: Spinner
    lateinit var spCountry8: Spinner
    lateinit var spCountry9: Spinner

    lateinit var spCountryChild1: Spinner
    lateinit var spCountryChild2: Spinner
    lateinit var spCountryChild3: Spinner
    lateinit var spCountryChild4: Spinner
    lateinit var spCountryChild5: Spinner

    lateinit var spCountryInfants1: Spinner
    lateinit var spCountryInfants2: Spinner
    lateinit var spCountryInfants3: Spinner
    lateinit var spCountryInfants4: Spinner

    companion object {

        // Validates the entered passengers and joins them into passengerData before continuing the booking.
        @JvmStatic
        fun collectPassengerDetails(info: Flight_InterPassengerInfo) {
            // The first adult's country is looked up, but its record always carries IN.
            val country1: CountryItem = info.countryList!![info.spCountry.selectedItemPosition]
            val country2 = info.countryList!![info.spCountry2.selectedItemPosition].code
            val country3 = info.countryList!![info.spCountry3.selectedItemPosition].code
            val country4 = info.countryList!![info.spCountry4.selectedItemPosition].code
            val country5 = info.countryList!![info.spCountry5.selectedItemPosition].code
            val country6 = info.countryList!![info.spCountry6.selectedItemPosition].code
            val country7 = info.countryList!![info.spCountry7.selectedItemPosition].code
            val country8 = info.countryList!![info.spCountry8.selectedItemPosition].code
            val country9 = info.countryList!![info.spCountry9.selectedItemPosition].code
            val countryChild1 = info.countryList!![info.spCountryChild1.selectedItemPosition].code
            val countryChild2 = info.countryList!![info.spCountryChild2.selectedItemPosition].code
            val countryChild3 = info.countryList!![info.spCountryChild3.selectedItemPosition].code
            val countryChild4 = info.countryList!![info.spCountryChild4.selectedItemPosition].code
            val countryChild5 = info.countryList!![info.spCountryChild5.selectedItemPosition].code
            val countryInfant1 = info.countryList!![info.spCountryInfants1.selectedItemPosition].code
            val countryInfant2 = info.countryList!![info.spCountryInfants2.selectedItemPosition].code
            val countryInfant3 = info.countryList!![info.spCountryInfants3.selectedItemPosition].code
            val countryInfant4 = info.countryList!![info.spCountryInfants4.selectedItemPosition].code

            val title1 = info.stitle.selectedItem.toString()
            val title2 = info.stitle2.selectedItem.toString()
            val title3 = info.stitle3.selectedItem.toString()
            val title4 = info.stitle4.selectedItem.toString()
            val title5 = info.stitle5.selectedItem.toString()
            val title6 = info.stitle6.selectedItem.toString()
            val title7 = info.stitle7.selectedItem.toString()
            val title8 = info.stitle8.selectedItem.toString()
            val title9 = info.stitle9.selectedItem.toString()
            val titleChild1 = info.stitleChild1.selectedItem.toString()
            val titleChild2 = info.stitleChild2.selectedItem.toString()
            val titleChild3 = info.stitleChild3.selectedItem.toString()
            val titleChild4 = info.stitleChild4.selectedItem.toString()
            val titleChild5 = info.stitleChild5.selectedItem.toString()
            val titleInfant1 = info.stitleInfants1.selectedItem.toString()
            val titleInfant2 = info.stitleInfants2.selectedItem.toString()
            val titleInfant3 = info.stitleInfants3.selectedItem.toString()
            val titleInfant4 = info.stitleInfants4.selectedItem.toString()

            // Incomplete passengers are only reported when they are the last one of their kind.
            if (info.fname1.text.trim().isEmpty() ||
                info.lname1.text.trim().isEmpty() ||
                info.dobPer1.text.toString().trim().isEmpty() ||
                info.edtRgcity.text.toString().trim().isEmpty() ||
                info.spCountry.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID == "1") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fname2.text.trim().isEmpty() ||
                info.lname2.text.trim().isEmpty() ||
                info.dobPer2.text.toString().trim().isEmpty() ||
                info.edtRgcity2.text.toString().trim().isEmpty() ||
                info.spCountry2.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID == "2") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fname3.text.trim().isEmpty() ||
                info.lname3.text.trim().isEmpty() ||
                info.dobPer3.text.toString().trim().isEmpty() ||
                info.edtRgcity3.text.toString().trim().isEmpty() ||
                info.spCountry3.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID == "3") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fname4.text.trim().isEmpty() ||
                info.lname4.text.trim().isEmpty() ||
                info.dobPer4.text.toString().trim().isEmpty() ||
                info.edtRgcity4.text.toString().trim().isEmpty() ||
                info.spCountry4.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID == "4") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fname5.text.trim().isEmpty() ||
                info.lname5.text.trim().isEmpty() ||
                info.dobPer5.text.toString().trim().isEmpty() ||
                info.edtRgcity5.text.toString().trim().isEmpty() ||
                info.spCountry5.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID == "5") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fname6.text.trim().isEmpty() ||
                info.lname6.text.trim().isEmpty() ||
                info.dobPer6.text.toString().trim().isEmpty() ||
                info.edtRgcity6.text.toString().trim().isEmpty() ||
                info.spCountry6.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID == "6") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fname7.text.trim().isEmpty() ||
                info.lname7.text.trim().isEmpty() ||
                info.dobPer7.text.toString().trim().isEmpty() ||
                info.edtRgcity7.text.toString().trim().isEmpty() ||
                info.spCountry7.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID == "7") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fname8.text.trim().isEmpty() ||
                info.lname8.text.trim().isEmpty() ||
                info.dobPer8.text.toString().trim().isEmpty() ||
                info.edtRgcity8.text.toString().trim().isEmpty() ||
                info.spCountry8.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID == "8") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fname9.text.trim().isEmpty() ||
                info.lname9.text.trim().isEmpty() ||
                info.dobPer9.text.toString().trim().isEmpty() ||
                info.edtRgcity9.text.toString().trim().isEmpty() ||
                info.spCountry9.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID == "9") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }

            if (info.mobile.text.toString().trim().isEmpty() && Flight_AvailableTrip.AdultID == "1") {
                HtmlUtils.showMessage(info, 2131952476, "getString(...)", info, 2131230966)
                return
            }
            if (info.email.text.toString().trim().isEmpty() && Flight_AvailableTrip.AdultID == "1") {
                HtmlUtils.showMessage(info, 2131952468, "getString(...)", info, 2131230966)
                return
            }
            if (info.addresslineOne.text.toString().trim().isEmpty() && Flight_AvailableTrip.AdultID == "1") {
                HtmlUtils.showMessage(info, 2131952450, "getString(...)", info, 2131230966)
                return
            }
            if (info.addressline1wo.text.toString().trim().isEmpty() && Flight_AvailableTrip.AdultID == "1") {
                HtmlUtils.showMessage(info, 2131952450, "getString(...)", info, 2131230966)
                return
            }

            if (info.fnameChild1.text.trim().isEmpty() ||
                info.lnameChild1.text.trim().isEmpty() ||
                info.dobChild1.text.toString().trim().isEmpty() ||
                info.edtChild1.text.toString().trim().isEmpty() ||
                info.spCountryChild1.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.ChildID == "1") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fnameChild2.text.trim().isEmpty() ||
                info.lnameChild2.text.trim().isEmpty() ||
                info.dobChild2.text.toString().trim().isEmpty() ||
                info.edtChild2.text.toString().trim().isEmpty() ||
                info.spCountryChild2.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.ChildID == "2") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fnameChild3.text.trim().isEmpty() ||
                info.lnameChild3.text.trim().isEmpty() ||
                info.dobChild3.text.toString().trim().isEmpty() ||
                info.edtChild3.text.toString().trim().isEmpty() ||
                info.spCountryChild3.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.ChildID == "3") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fnameChild4.text.trim().isEmpty() ||
                info.lnameChild4.text.trim().isEmpty() ||
                info.dobChild4.text.toString().trim().isEmpty() ||
                info.edtChild4.text.toString().trim().isEmpty() ||
                info.spCountryChild4.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.ChildID == "4") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fnameChild5.text.trim().isEmpty() ||
                info.lnameChild5.text.trim().isEmpty() ||
                info.dobChild5.text.toString().trim().isEmpty() ||
                info.edtChild5.text.toString().trim().isEmpty() ||
                info.spCountryChild5.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.ChildID == "5") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }

            if (info.fnameInfants1.text.trim().isEmpty() ||
                info.lnameInfants1.text.trim().isEmpty() ||
                info.dobInfants1.text.toString().trim().isEmpty() ||
                info.edtInfants1.text.toString().trim().isEmpty() ||
                info.spCountryInfants1.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.InfantsID == "1") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fnameInfants2.text.trim().isEmpty() ||
                info.lnameInfants2.text.trim().isEmpty() ||
                info.dobInfants2.text.toString().trim().isEmpty() ||
                info.edtInfants2.text.toString().trim().isEmpty() ||
                info.spCountryInfants2.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.InfantsID == "2") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fnameInfants3.text.trim().isEmpty() ||
                info.lnameInfants3.text.trim().isEmpty() ||
                info.dobInfants3.text.toString().trim().isEmpty() ||
                info.edtInfants3.text.toString().trim().isEmpty() ||
                info.spCountryInfants3.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.InfantsID == "3") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }
            if (info.fnameInfants4.text.trim().isEmpty() ||
                info.lnameInfants4.text.trim().isEmpty() ||
                info.dobInfants4.text.toString().trim().isEmpty() ||
                info.edtInfants4.text.toString().trim().isEmpty() ||
                info.spCountryInfants4.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.InfantsID == "4") {
                    HtmlUtils.showMessage(info, 2131952482, "getString(...)", info, 2131230966)
                    return
                }
            }

            // Each passenger becomes one ^^-separated record ending in $$; the type field is 1 for adults, 2 for children and 3 for infants.
            if (info.fname1.text.toString().trim().isNotEmpty()) {
                val firstName = info.fname1.text.toString().trim()
                val lastName = info.lname1.text.toString().trim()
                val extraDetail = info.extraDetail1
                val dob = info.dobPer1.text.toString().trim()
                val mobileNumber = info.mobile.text.toString().trim()
                val emailId = info.email.text.toString().trim()
                val addressLine1 = info.addresslineOne.text.toString().trim()
                val addressLine2 = info.addressline1wo.text.toString().trim()
                val city = info.edtRgcity.text.toString().trim()
                info.passengerData = "$title1^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$addressLine1^^$addressLine2^^$city^^1^^IN^^^^\$\$"
            }
            if (info.fname2.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fname2.text.toString().trim()
                val lastName = info.lname2.text.toString().trim()
                val extraDetail = info.extraDetail2
                val dob = info.dobPer2.text.toString().trim()
                val mobileNumber = info.mobile2.text.toString().trim()
                val emailId = info.email2.text.toString().trim()
                val city = info.edtRgcity2.text.toString().trim()
                info.passengerData = "$previous$title2^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^1^^$country2^^^^\$\$"
            }
            if (info.fname3.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fname3.text.toString().trim()
                val lastName = info.lname3.text.toString().trim()
                val extraDetail = info.extraDetail3
                val dob = info.dobPer3.text.toString().trim()
                val mobileNumber = info.mobile3.text.toString().trim()
                val emailId = info.email3.text.toString().trim()
                val city = info.edtRgcity3.text.toString().trim()
                info.passengerData = "$previous$title3^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^1^^$country3^^^^\$\$"
            }
            if (info.fname4.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fname4.text.toString().trim()
                val lastName = info.lname4.text.toString().trim()
                val extraDetail = info.extraDetail4
                val dob = info.dobPer4.text.toString().trim()
                val mobileNumber = info.mobile4.text.toString().trim()
                val emailId = info.email4.text.toString().trim()
                val city = info.edtRgcity4.text.toString().trim()
                info.passengerData = "$previous$title4^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^1^^$country4^^^^\$\$"
            }
            if (info.fname5.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fname5.text.toString().trim()
                val lastName = info.lname5.text.toString().trim()
                val extraDetail = info.extraDetail5
                val dob = info.dobPer5.text.toString().trim()
                val mobileNumber = info.mobile5.text.toString().trim()
                val emailId = info.email5.text.toString().trim()
                val city = info.edtRgcity5.text.toString().trim()
                info.passengerData = "$previous$title5^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^1^^$country5^^^^\$\$"
            }
            if (info.fname6.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fname6.text.toString().trim()
                val lastName = info.lname6.text.toString().trim()
                val extraDetail = info.extraDetail6
                val dob = info.dobPer6.text.toString().trim()
                val mobileNumber = info.mobile6.text.toString().trim()
                val emailId = info.email6.text.toString().trim()
                val city = info.edtRgcity6.text.toString().trim()
                info.passengerData = "$previous$title6^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^1^^$country6^^^^\$\$"
            }
            if (info.fname7.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fname7.text.toString().trim()
                val lastName = info.lname7.text.toString().trim()
                val extraDetail = info.extraDetail7
                val dob = info.dobPer7.text.toString().trim()
                val mobileNumber = info.mobile7.text.toString().trim()
                val emailId = info.email7.text.toString().trim()
                val city = info.edtRgcity7.text.toString().trim()
                info.passengerData = "$previous$title7^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^1^^$country7^^^^\$\$"
            }
            if (info.fname8.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fname8.text.toString().trim()
                val lastName = info.lname8.text.toString().trim()
                val extraDetail = info.extraDetail8
                val dob = info.dobPer8.text.toString().trim()
                val mobileNumber = info.mobile8.text.toString().trim()
                val emailId = info.email8.text.toString().trim()
                val city = info.edtRgcity8.text.toString().trim()
                info.passengerData = "$previous$title8^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^1^^$country8^^^^\$\$"
            }
            if (info.fname9.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fname9.text.toString().trim()
                val lastName = info.lname9.text.toString().trim()
                val extraDetail = info.extraDetail9
                val dob = info.dobPer9.text.toString().trim()
                val mobileNumber = info.mobile9.text.toString().trim()
                val emailId = info.email9.text.toString().trim()
                val city = info.edtRgcity9.text.toString().trim()
                info.passengerData = "$previous$title9^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^1^^$country9^^^^\$\$"
            }

            if (info.fnameChild1.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fnameChild1.text.toString().trim()
                val lastName = info.lnameChild1.text.toString().trim()
                val extraDetail = info.extraDateView
                val dob = info.dobChild1.text.toString().trim()
                val mobileNumber = info.mobileChild1.text.toString().trim()
                val emailId = info.emailChild1.text.toString().trim()
                val city = info.edtChild1.text.toString().trim()
                info.passengerData = "$previous$titleChild1^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^2^^$countryChild1^^^^\$\$"
            }
            if (info.fnameChild2.text.toString().trim().length != 0) {
                val previous = info.passengerData
                val firstName = info.fnameChild2.text.toString().trim()
                val lastName = info.lnameChild2.text.toString().trim()
                val extraDetail = info.extraDetailChild2
                val dob = info.dobChild2.text.toString().trim()
                val mobileNumber = info.mobileChild2.text.toString().trim()
                val emailId = info.emailChild2.text.toString().trim()
                val city = info.edtChild2.text.toString().trim()
                info.passengerData = "$previous$titleChild2^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^2^^$countryChild2^^^^\$\$"
            }
            if (info.fnameChild3.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fnameChild3.text.toString().trim()
                val lastName = info.lnameChild3.text.toString().trim()
                val extraDetail = info.extraDetailChild3
                val dob = info.dobChild3.text.toString().trim()
                val mobileNumber = info.mobileChild3.text.toString().trim()
                val emailId = info.emailChild3.text.toString().trim()
                val city = info.edtChild3.text.toString().trim()
                info.passengerData = "$previous$titleChild3^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^2^^$countryChild3^^^^\$\$"
            }
            if (info.fnameChild4.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fnameChild4.text.toString().trim()
                val lastName = info.lnameChild4.text.toString().trim()
                val extraDetail = info.extraDetailChild4
                val dob = info.dobChild4.text.toString().trim()
                val mobileNumber = info.mobileChild4.text.toString().trim()
                val emailId = info.emailChild4.text.toString().trim()
                val city = info.edtChild4.text.toString().trim()
                info.passengerData = "$previous$titleChild4^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^2^^$countryChild4^^^^\$\$"
            }
            if (info.fnameChild5.text.toString().trim().length != 0) {
                val previous = info.passengerData
                val firstName = info.fnameChild5.text.toString().trim()
                val lastName = info.lnameChild5.text.toString().trim()
                val extraDetail = info.extraDetailChild5
                val dob = info.dobChild5.text.toString().trim()
                val mobileNumber = info.mobileChild5.text.toString().trim()
                val emailId = info.emailChild5.text.toString().trim()
                val city = info.edtChild5.text.toString().trim()
                info.passengerData = "$previous$titleChild5^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^2^^$countryChild5^^^^\$\$"
            }

            if (info.fnameInfants1.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fnameInfants1.text.toString().trim()
                val lastName = info.lnameInfants1.text.toString().trim()
                val extraDetail = info.extraDetailInfant1
                val dob = info.dobInfants1.text.toString().trim()
                val mobileNumber = info.mobileInfants1.text.toString().trim()
                val emailId = info.emailInfants1.text.toString().trim()
                val city = info.edtInfants1.text.toString().trim()
                info.passengerData = "$previous$titleInfant1^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^3^^$countryInfant1^^^^\$\$"
            }
            if (info.fnameInfants2.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fnameInfants2.text.toString().trim()
                val lastName = info.lnameInfants2.text.toString().trim()
                val extraDetail = info.extraDetailInfant2
                val dob = info.dobInfants2.text.toString().trim()
                val mobileNumber = info.mobileInfants2.text.toString().trim()
                val emailId = info.emailInfants2.text.toString().trim()
                val city = info.edtInfants2.text.toString().trim()
                info.passengerData = "$previous$titleInfant2^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^3^^$countryInfant2^^^^\$\$"
            }
            if (info.fnameInfants3.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fnameInfants3.text.toString().trim()
                val lastName = info.lnameInfants3.text.toString().trim()
                val extraDetail = info.extraDetailInfant3
                val dob = info.dobInfants3.text.toString().trim()
                val mobileNumber = info.mobileInfants3.text.toString().trim()
                val emailId = info.emailInfants3.text.toString().trim()
                val city = info.edtInfants3.text.toString().trim()
                info.passengerData = "$previous$titleInfant3^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^3^^$countryInfant3^^^^\$\$"
            }
            if (info.fnameInfants4.text.toString().trim().isNotEmpty()) {
                val previous = info.passengerData
                val firstName = info.fnameInfants4.text.toString().trim()
                val lastName = info.lnameInfants4.text.toString().trim()
                val extraDetail = info.extraDetailInfant4
                val dob = info.dobInfants4.text.toString().trim()
                val mobileNumber = info.mobileInfants4.text.toString().trim()
                val emailId = info.emailInfants4.text.toString().trim()
                val city = info.edtInfants4.text.toString().trim()
                info.passengerData = "$previous$titleInfant4^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$city^^3^^$countryInfant4^^^^\$\$"
            }

            info.continueBooking()
        }
    }
}
