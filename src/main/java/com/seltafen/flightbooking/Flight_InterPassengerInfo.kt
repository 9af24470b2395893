/*
 * Runs the passenger-details screen of an international flight booking. It draws the chosen
 * flight's legs and segments, posts a SOAP request built from the trip's result index and trace
 * id, and offers entry rows for up to nine adults, five children and four infants. onCreate must
 * run first, because bindViews fills the lateinit view fields that every later step reads, and it
 * wires each date, gender and button view to a listener class with a numeric code. The companion's
 * collectPassengerDetails checks the rows, joins every filled-in passenger into the passengerData
 * string, and then opens showPassengerDialog, whose submit and cancel buttons hand control back to
 * listeners. showBookingDialog and showWebView are public entry points that onCreate itself never
 * calls.
 */
package com.seltafen.flightbooking

import com.seltafen.R

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.TextRowAdapter
import app.aeps.ui.TransactionStatusAdapter
import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import app.dispatch.FlowCollector
import app.flight.ui.FareResultAdapter
import app.flight.ui.FlightResultData
import app.flight.ui.PassengerClickListener3
import app.flight.ui.PassengerInfoClickListener
import app.flight.ui.TaxBreakupEntry
import app.hotel.rooms.StringFilterAdapter
import app.listeners.ApiResponseHandler
import app.listeners.ResponseHandler
import app.ui.handlers.ActionClickListener
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.picasso.Picasso
import dordalor.callbacks.PrintWebViewClient
import app.flight.ui.PassengerClickListener2
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import looper.AppConfig
import app.model.CountryItem
import org.json.JSONObject
import app.dispatch.FlowCollector.adultCount
import app.dispatch.FlowCollector.childCount
import app.dispatch.FlowCollector.infantCount
import sanitizer.StringSanitizer
import selection.selectedFlightIndex
import app.aeps.HtmlUtils

/**
 * Holds one lateinit view field for each input of every passenger row, numbered 1–9 for adults,
 * 1–5 for children and 1–4 for infants. Many read-only aliases return those same views under a
 * second name. An alias is a getter and adds no state, so a view bound once in bindViews is
 * reachable through both names, and reading either name before bindViews has run throws
 * UninitializedPropertyAccessException.
 */
class Flight_InterPassengerInfo : RechargeActivity() {
    /**
     * Date-of-birth text views for the nine adult rows. collectPassengerDetails reads them through
     * the dobPer1–dobPer9 aliases, treats blank text as a missing date, and copies the trimmed
     * text into the fifth column of each adult's record.
     */
    lateinit var dobPassenger1: TextView
    lateinit var dobPassenger2: TextView
    lateinit var dobPassenger3: TextView
    lateinit var dobPassenger4: TextView
    lateinit var dobPassenger5: TextView
    lateinit var dobPassenger6: TextView
    lateinit var dobPassenger7: TextView
    lateinit var dobPassenger8: TextView
    lateinit var dobPassenger9: TextView
    /**
     * Date views for the infant and child rows. onCreate wires each one to its own listener and
     * code, and collectPassengerDetails checks each for blank text before copying it into that
     * passenger's record.
     */
    lateinit var dobInfants1: TextView
    lateinit var dobInfants2: TextView
    lateinit var dobInfants3: TextView
    lateinit var dobChild1: TextView
    lateinit var dobChild2: TextView
    lateinit var dobChild3: TextView
    lateinit var dobChild4: TextView
    lateinit var dobChild5: TextView
    lateinit var dobInfants4: TextView
    lateinit var dobInfantsHelper: TextView
    /**
     * City fields of adults 1–5; adults 6–9 have theirs declared further down as edtRgcity6–9. For
     * every adult the city is one of the fields whose emptiness blocks the booking, and it becomes
     * the city column of that adult's record.
     */
    lateinit var edtRgcity: EditText
    lateinit var edtRgcity2: EditText
    lateinit var edtRgcity3: EditText
    lateinit var edtRgcity4: EditText
    lateinit var edtRgcity5: EditText
    /**
     * The container into which onCreate appends, for each leg, the airline name and then the logo
     * view, so the two always sit in name-then-logo pairs.
     */
    lateinit var inrTxtFnameLayout: LinearLayout
    /**
     * Adult 1's row. Besides the name, it holds the only address lines on the screen. Its mobile,
     * email and both address lines are checked as mandatory contact data on every run, whatever
     * the passenger counts are, and the mobile is the one the summary dialog shows.
     */
    lateinit var firstName1: EditText
    lateinit var lastName1: EditText
    lateinit var mobile: EditText
    lateinit var email: EditText
    lateinit var addresslineOne: EditText
    lateinit var addressline1wo: EditText
    /**
     * Adults 2–9 have a name, a mobile and an email each. Their mobile and email go into their
     * records as entered, and only adult 1's contact fields are checked for emptiness.
     */
    lateinit var firstName2: EditText
    lateinit var lastName2: EditText
    lateinit var mobile2: EditText
    lateinit var email2: EditText
    lateinit var firstName3: EditText
    lateinit var lastName3: EditText
    lateinit var mobile3: EditText
    lateinit var email3: EditText
    lateinit var firstName4: EditText
    lateinit var lastName4: EditText
    lateinit var mobile4: EditText
    lateinit var email4: EditText
    lateinit var firstName5: EditText
    lateinit var lastName5: EditText
    lateinit var mobile5: EditText
    lateinit var email5: EditText
    lateinit var firstName6: EditText
    lateinit var lastName6: EditText
    lateinit var mobile6: EditText
    lateinit var email6: EditText
    lateinit var firstName7: EditText
    lateinit var lastName7: EditText
    lateinit var mobile7: EditText
    lateinit var email7: EditText
    lateinit var firstName8: EditText
    lateinit var lastName8: EditText
    lateinit var mobile8: EditText
    lateinit var email8: EditText
    lateinit var firstName9: EditText
    lateinit var lastName9: EditText
    lateinit var mobile9: EditText
    lateinit var email9: EditText
    lateinit var firstNameInfant1: EditText
    /**
     * A getter, not a field: infant 1's last name is whatever inputFieldThree holds. bindViews
     * binds that view from R.id.inputFieldThree, so lnameInfants1, the summary dialog and the
     * record builder all read that view.
     */
    val lastNameInfant1: EditText get() = inputFieldThree
    lateinit var firstNameInfant2: EditText
    lateinit var lastNameInfant2: EditText
    lateinit var firstNameInfant3: EditText
    lateinit var lastNameInfant3: EditText
    lateinit var firstNameInfant4: EditText
    lateinit var lastNameInfant4: EditText
    lateinit var firstNameChild1: EditText
    lateinit var lastNameChild1: EditText
    lateinit var firstNameChild2: EditText
    lateinit var lastNameChild2: EditText
    lateinit var firstNameChild3: EditText
    lateinit var lastNameChild3: EditText
    lateinit var firstNameChild4: EditText
    lateinit var lastNameChild4: EditText
    lateinit var firstNameChild5: EditText
    /**
     * The same pattern for child 5: the last name is read from inputFieldOne, which bindViews
     * binds from R.id.inputFieldOne.
     */
    val lastNameChild5: EditText get() = inputFieldOne
    /**
     * The mobile and edt fields of each infant and child. For these rows the edt field is required
     * by validation and fills the city column of the record, and the mobile fills the mobile
     * column without being checked.
     */
    lateinit var mobileInfants1: EditText
    lateinit var edtInfants1: EditText
    lateinit var mobileInfants2: EditText
    lateinit var edtInfants2: EditText
    lateinit var mobileInfants3: EditText
    lateinit var edtInfants3: EditText
    lateinit var mobileInfants4: EditText
    lateinit var edtInfants4: EditText
    lateinit var mobileChild1: EditText
    lateinit var edtChild1: EditText
    lateinit var mobileChild2: EditText
    lateinit var mobileChild3: EditText
    lateinit var edtChild2: EditText
    lateinit var mobileChild4: EditText
    lateinit var edtChild3: EditText
    lateinit var mobileChild5: EditText
    lateinit var edtChild4: EditText
    lateinit var edtChild5: EditText
    /**
     * Email fields of the child and infant rows. They are copied into the email column of each
     * record and never checked for emptiness.
     */
    lateinit var emailInfants1: EditText
    lateinit var emailInfants2: EditText
    lateinit var emailInfants3: EditText
    lateinit var emailInfants4: EditText
    lateinit var emailChild1: EditText
    lateinit var emailChild2: EditText
    lateinit var emailChild3: EditText
    lateinit var emailChild4: EditText
    lateinit var emailChild5: EditText
    /**
     * Tappable gender options, one male and one female layout per adult. In onCreate all but the
     * last get PassengerInfoClickListener codes 12–29 in pairs, and layoutFemale9 goes to
     * PassengerClickListener3 instead.
     */
    lateinit var layoutMale: LinearLayout
    lateinit var layoutFemale: LinearLayout
    lateinit var layoutMale2: LinearLayout
    lateinit var layoutFemale2: LinearLayout
    lateinit var layoutMale3: LinearLayout
    lateinit var layoutFemale3: LinearLayout
    lateinit var layoutMale4: LinearLayout
    lateinit var layoutFemale4: LinearLayout
    lateinit var layoutMale5: LinearLayout
    lateinit var layoutFemale5: LinearLayout
    lateinit var layoutMale6: LinearLayout
    lateinit var layoutFemale6: LinearLayout
    lateinit var layoutMale7: LinearLayout
    lateinit var layoutFemale7: LinearLayout
    lateinit var layoutMale8: LinearLayout
    lateinit var layoutFemale8: LinearLayout
    lateinit var layoutMale9: LinearLayout
    lateinit var layoutFemale9: LinearLayout
    /**
     * Whole rows for infants and children. onCreate makes visible only as many as the infant and
     * child counts ask for, by exact match of the count string.
     */
    lateinit var layoutInfants1: LinearLayout
    lateinit var layoutInfants2: LinearLayout
    lateinit var layoutInfants3: LinearLayout
    lateinit var layoutInfants4: LinearLayout
    lateinit var layoutChild1: LinearLayout
    lateinit var layoutChild2: LinearLayout
    lateinit var layoutChild3: LinearLayout
    lateinit var layoutChild4: LinearLayout
    lateinit var layoutChild5: LinearLayout
    /**
     * Paired gender options for each infant and child row. Each is wired in onCreate to
     * PassengerClickListener3 with its own code, from 2 to 20.
     */
    lateinit var genderInfants1: LinearLayout
    lateinit var layoutFemaleInfants1: LinearLayout
    lateinit var genderInfants2: LinearLayout
    lateinit var layoutFemaleInfants2: LinearLayout
    lateinit var genderInfants3: LinearLayout
    lateinit var layoutFemaleInfants3: LinearLayout
    lateinit var genderInfants4: LinearLayout
    lateinit var layoutFemaleInfants4: LinearLayout
    lateinit var genderChild1: LinearLayout
    lateinit var layoutFemaleChild1: LinearLayout
    lateinit var genderChild2: LinearLayout
    lateinit var layoutFemaleChild2: LinearLayout
    lateinit var genderChild3: LinearLayout
    lateinit var layoutFemaleChild3: LinearLayout
    lateinit var genderChild4: LinearLayout
    lateinit var layoutFemaleChild4: LinearLayout
    lateinit var genderChild5: LinearLayout
    lateinit var layoutFemaleChild5: LinearLayout
    /**
     * Header rows. onCreate shows adultTabRow when the child count parses above zero and
     * infantsTabRow when the infant count does, so with no children or infants they keep the
     * visibility the layout gives them.
     */
    lateinit var adultTabRow: LinearLayout
    lateinit var infantsTabRow: LinearLayout
    /**
     * The nine adult rows. onCreate reveals them by exact string match on
     * FlowCollector.passengerCount().
     */
    lateinit var layoutPassenger1: LinearLayout
    lateinit var layoutPassenger2: LinearLayout
    lateinit var layoutPassenger3: LinearLayout
    lateinit var layoutPassenger4: LinearLayout
    lateinit var layoutPassenger5: LinearLayout
    lateinit var layoutPassenger6: LinearLayout
    lateinit var layoutPassenger7: LinearLayout
    lateinit var layoutPassenger8: LinearLayout
    lateinit var layoutPassenger9: LinearLayout
    /**
     * Title spinners for every passenger. All eighteen share one StringFilterAdapter built from
     * the prefixValues array, and collectPassengerDetails writes selectedItem.toString() as the
     * first column of each record.
     */
    lateinit var spTitle1: Spinner
    lateinit var spTitle2: Spinner
    lateinit var spTitle3: Spinner
    lateinit var spTitle4: Spinner
    lateinit var spTitle5: Spinner
    lateinit var spTitle6: Spinner
    lateinit var spTitle7: Spinner
    lateinit var spTitle8: Spinner
    lateinit var spTitle9: Spinner
    lateinit var spTitleInfants1: Spinner
    lateinit var spTitleInfants2: Spinner
    lateinit var spTitleInfants3: Spinner
    lateinit var spTitleInfants4: Spinner
    lateinit var spTitleChild1: Spinner
    lateinit var spTitleChild2: Spinner
    lateinit var spTitleChild3: Spinner
    lateinit var spTitleChild4: Spinner
    lateinit var spTitleChild5: Spinner
    /**
     * Nationality spinners, all sharing countryAdapter. A spinner's selected position is used
     * directly as an index into countryList, so the adapter's items and countryList must stay in
     * the same order.
     */
    lateinit var countrySpinner1: Spinner
    lateinit var countrySpinner2: Spinner
    lateinit var countrySpinner3: Spinner
    lateinit var countrySpinner4: Spinner
    lateinit var countrySpinner5: Spinner
    lateinit var countrySpinner6: Spinner
    lateinit var countrySpinner7: Spinner
    lateinit var countrySpinner8: Spinner
    lateinit var countrySpinner9: Spinner
    lateinit var countrySpinnerInfants1: Spinner
    lateinit var countrySpinnerInfants2: Spinner
    lateinit var countrySpinnerInfants3: Spinner
    lateinit var countrySpinnerInfants4: Spinner
    lateinit var countrySpinnerChild1: Spinner
    lateinit var countrySpinnerChild2: Spinner
    lateinit var countrySpinnerChild3: Spinner
    lateinit var countrySpinnerChild4: Spinner
    lateinit var countrySpinnerChild5: Spinner
    lateinit var durationValueText: TextView
    val adultImage: ImageView get() = addAdultImage
    lateinit var childImage: ImageView
    lateinit var infantsImage: ImageView
    lateinit var fareLabelText: TextView
    lateinit var totalLabelText: TextView
    lateinit var summaryText: TextView
    lateinit var grandTotalText: TextView
    /**
     * Count labels bound from the txtAdault, txtChild and txtInfants ids and exposed again under
     * those names by getters declared near the end of the class.
     */
    lateinit var adultCountField: TextView
    lateinit var infantCountField: TextView
    lateinit var childCountField: TextView
    /**
     * Child 1's gender-column value. The summary dialog shows MALE only when it equals 1 and
     * FEMALE otherwise, null included. collectPassengerDetails writes it into the fourth column of
     * child 1's record, and childMiddleName1 reads and writes this same field.
     */
    @JvmField var extraDateView: String? = null
    lateinit var remark:String
    lateinit var primaryNote:String
    lateinit var secondaryNote:String
    /**
     * The joined passenger records that collectPassengerDetails builds, one ^^-separated record
     * per passenger, each ending in $$. arrivalCity reads and writes this same field.
     */
    var passengerData: String = ""
    var tripType: String = ""
    var userResponseString: String = "";
    var flightSSR: String = ""
    var selectedDob3: String = ""
    var selectedDob4: String = ""
    var selectedDob5: String = ""
    var selectedDob6: String = ""
    var selectedDob7: String = ""
    var selectedDob8: String = ""
    var selectedDob9: String = ""
    var selectedDob10: String = ""
    var selectedDob11: String = ""
    var selectedDob12: String = ""
    var selectedDob13: String = ""
    var selectedDob14: String = ""
    var selectedDob15: String = ""
    var selectedDob16: String = ""
    var selectedDob17: String = ""
    var selectedDob18: String = ""
    /**
     * dialog holds the passenger summary dialog and bookingDialog the booking result dialog. Each
     * show method replaces its field with a new Dialog on every call, and alertDialog reads and
     * writes dialog.
     */
    lateinit var dialog:Dialog
    lateinit var bookingDialog:Dialog
    /**
     * Must be assigned before showWebView runs, because reading an unset lateinit field throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webUrl:String
    // The booking report fetched as HTML, and the prefix that makes it a page the web view loads.
    var reportResponse: String = ""
    val htmlPrefix = "data:text/html;charset=utf-8,"
    /**
     * Bound from R.id.btnConfirmDialog rather than an id of its own name. onCreate wires it,
     * through the btnContinue alias, to PassengerClickListener3 code 21.
     */
    lateinit var continueButton: Button
    lateinit var durationTextView: TextView
    lateinit var innerLayoutDuration:LinearLayout
    lateinit var fareRuleButton: Button
    lateinit var bottomSheetDialog: BottomSheetDialog
    lateinit var innerDepartureTime:LinearLayout
    lateinit var inputFieldOne: EditText
    lateinit var inputFieldTwo: EditText
    lateinit var inputFieldThree: EditText
    lateinit var inputFieldFour: EditText
    /**
     * Filled in onCreate from loadDistinctRows with null rows dropped. collectPassengerDetails
     * indexes it by each nationality spinner's position and throws at the !! if it is still null.
     */
    @JvmField var countryList: ArrayList<CountryItem>? = null
    /**
     * Built in onCreate from the title value array; after that loop each key maps to its own
     * value.
     */
    var titleMap: HashMap<String, String>? = null
    /**
     * Passed through AppConfig.onServiceHost once, when the activity object is constructed, before
     * onCreate. BASE_URL returns this same stored value.
     */
    val baseUrl = AppConfig.onServiceHost("https://www.booking.example/fronttest/")
    val items = ArrayList<Any>()
    var countryAdapter: TextRowAdapter? = null
    /**
     * The time column of the flight summary. onCreate adds each segment's time, origin airport and
     * divider here through the inerLayoutTime alias.
     */
    lateinit var container: LinearLayout
    lateinit var recyclerView: RecyclerView
    /**
     * Set at the start of the calendar step in onCreate. cal, year, month and day all depend on
     * it, so reading cal before that step throws.
     */
    lateinit var calendar: Calendar
    /**
     * Today's date after onCreate, with month counted 1–12. The selected* and current* alias
     * properties read and write these same three ints, so storing a selection also changes what
     * the current* names return.
     */
    var day = 0
    var month = 0
    var year = 0
    val dobPer1: TextView get() = dobPassenger1
    val dobPer2: TextView get() = dobPassenger2
    val dobPer3: TextView get() = dobPassenger3
    val dobPer4: TextView get() = dobPassenger4
    val dobPer5: TextView get() = dobPassenger5
    val dobPer6: TextView get() = dobPassenger6
    val dobPer7: TextView get() = dobPassenger7
    val dobPer8: TextView get() = dobPassenger8
    val dobPer9: TextView get() = dobPassenger9
    /**
     * City fields of adults 6–9. Like edtRgcity–edtRgcity5, each is required for a booked adult
     * and fills the city column of that adult's record.
     */
    lateinit var edtRgcity6: EditText
    lateinit var edtRgcity7: EditText
    lateinit var edtRgcity8: EditText
    lateinit var edtRgcity9: EditText
    lateinit var extraLabel: TextView
    /**
     * Each adult's gender-column value, also reachable as genderAdult1–genderAdult9. The summary
     * dialog shows MALE when the value equals 1 and FEMALE for anything else, null included, and
     * the record builder writes it as the fourth column.
     */
    @JvmField var extraDetail1: String? = null
    @JvmField var extraDetail2: String? = null
    @JvmField var extraDetail3: String? = null
    @JvmField var extraDetail4: String? = null
    @JvmField var extraDetail5: String? = null
    @JvmField var extraDetail6: String? = null
    @JvmField var extraDetail7: String? = null
    @JvmField var extraDetail8: String? = null
    @JvmField var extraDetail9: String? = null
    /**
     * Second names for the adult name fields. The summary dialog and collectPassengerDetails read
     * the names through these getters.
     */
    val fname1: EditText get() = firstName1
    val lname1: EditText get() = lastName1
    val fname2: EditText get() = firstName2
    val lname2: EditText get() = lastName2
    val fname3: EditText get() = firstName3
    val lname3: EditText get() = lastName3
    val fname4: EditText get() = firstName4
    val lname4: EditText get() = lastName4
    val fname5: EditText get() = firstName5
    val lname5: EditText get() = lastName5
    val fname6: EditText get() = firstName6
    val lname6: EditText get() = lastName6
    val fname7: EditText get() = firstName7
    val lname7: EditText get() = lastName7
    val fname8: EditText get() = firstName8
    val lname8: EditText get() = lastName8
    val fname9: EditText get() = firstName9
    val lname9: EditText get() = lastName9
    /**
     * Gender-column values of children 2–5 and infants 1–4, also exposed as childMiddleName2–5 and
     * genderInfant1–4. Child 1 uses extraDateView instead of an extraDetailChild1 field.
     */
    @JvmField var extraDetailChild2: String? = null
    @JvmField var extraDetailChild3: String? = null
    @JvmField var extraDetailChild4: String? = null
    @JvmField var extraDetailChild5: String? = null
    @JvmField var extraDetailInfant1: String? = null
    @JvmField var extraDetailInfant2: String? = null
    @JvmField var extraDetailInfant3: String? = null
    @JvmField var extraDetailInfant4: String? = null
    val stitle: Spinner get() = spTitle1
    val stitle2: Spinner get() = spTitle2
    val stitle3: Spinner get() = spTitle3
    val stitle4: Spinner get() = spTitle4
    val stitle5: Spinner get() = spTitle5
    val stitle6: Spinner get() = spTitle6
    val stitle7: Spinner get() = spTitle7
    val stitle8: Spinner get() = spTitle8
    val stitle9: Spinner get() = spTitle9
    val fnameChild1: EditText get() = firstNameChild1
    val lnameChild1: EditText get() = lastNameChild1
    val stitleChild1: Spinner get() = spTitleChild1
    val fnameChild2: EditText get() = firstNameChild2
    val lnameChild2: EditText get() = lastNameChild2
    val stitleChild2: Spinner get() = spTitleChild2
    val fnameChild3: EditText get() = firstNameChild3
    val lnameChild3: EditText get() = lastNameChild3
    val stitleChild3: Spinner get() = spTitleChild3
    val fnameChild4: EditText get() = firstNameChild4
    val lnameChild4: EditText get() = lastNameChild4
    val stitleChild4: Spinner get() = spTitleChild4
    val fnameChild5: EditText get() = firstNameChild5
    val lnameChild5: EditText get() = lastNameChild5
    val stitleChild5: Spinner get() = spTitleChild5
    val fnameInfants1: EditText get() = firstNameInfant1
    val lnameInfants1: EditText get() = lastNameInfant1
    val stitleInfants1: Spinner get() = spTitleInfants1
    val fnameInfants2: EditText get() = firstNameInfant2
    val lnameInfants2: EditText get() = lastNameInfant2
    val stitleInfants2: Spinner get() = spTitleInfants2
    val fnameInfants3: EditText get() = firstNameInfant3
    val lnameInfants3: EditText get() = lastNameInfant3
    val stitleInfants3: Spinner get() = spTitleInfants3
    val fnameInfants4: EditText get() = firstNameInfant4
    val lnameInfants4: EditText get() = lastNameInfant4
    val stitleInfants4: Spinner get() = spTitleInfants4
    val spCountry: Spinner get() = countrySpinner1
    val spCountry2: Spinner get() = countrySpinner2
    val spCountry3: Spinner get() = countrySpinner3
    val spCountry4: Spinner get() = countrySpinner4
    val spCountry5: Spinner get() = countrySpinner5
    val spCountry6: Spinner get() = countrySpinner6
    val spCountry7: Spinner get() = countrySpinner7
    val spCountry8: Spinner get() = countrySpinner8
    val spCountry9: Spinner get() = countrySpinner9
    val spCountryChild1: Spinner get() = countrySpinnerChild1
    val spCountryChild2: Spinner get() = countrySpinnerChild2
    val spCountryChild3: Spinner get() = countrySpinnerChild3
    val spCountryChild4: Spinner get() = countrySpinnerChild4
    val spCountryChild5: Spinner get() = countrySpinnerChild5
    val spCountryInfants1: Spinner get() = countrySpinnerInfants1
    val spCountryInfants2: Spinner get() = countrySpinnerInfants2
    val spCountryInfants3: Spinner get() = countrySpinnerInfants3
    val spCountryInfants4: Spinner get() = countrySpinnerInfants4
    /**
     * Aliases for the layout containers. inerLayoutTime returns container, and the others return
     * the field with the matching spelled-out name.
     */
    val inrTxtFname: LinearLayout get() = inrTxtFnameLayout
    val inerLayoutTime: LinearLayout get() = container
    val inerLayoutDuration: LinearLayout get() = innerLayoutDuration
    val inerDipatureTime: LinearLayout get() = innerDepartureTime
    val adultTabrow: LinearLayout get() = adultTabRow
    val infantsTabrow: LinearLayout get() = infantsTabRow
    val txtFarerule: Button get() = fareRuleButton
    val imgAddadult: ImageView get() = addAdultImage
    val imgChid: ImageView get() = childImage
    val imgInfants: ImageView get() = infantsImage
    val btnContinue: Button get() = continueButton
    val layoutFemalechild1: LinearLayout get() = layoutFemaleChild1
    val layoutFemalechild2: LinearLayout get() = layoutFemaleChild2
    val layoutFemalechild3: LinearLayout get() = layoutFemaleChild3
    val layoutFemalechild4: LinearLayout get() = layoutFemaleChild4
    val layoutFemalechild5: LinearLayout get() = layoutFemaleChild5
    val layoutFemaleinfants1: LinearLayout get() = layoutFemaleInfants1
    val layoutFemaleinfants2: LinearLayout get() = layoutFemaleInfants2
    val layoutFemaleinfants3: LinearLayout get() = layoutFemaleInfants3
    val layoutFemaleinfants4: LinearLayout get() = layoutFemaleInfants4
    lateinit var firstEditText: EditText
    lateinit var secondEditText: EditText
    lateinit var thirdEditText: EditText
    lateinit var fourthEditText: EditText
    lateinit var fifthEditText: EditText
    lateinit var labelText: TextView
    val cal: Calendar get() = calendar
    val txtGrandtotal: TextView get() = grandTotalText
    var extraDetailChild6: String = ""
    /**
     * Bound from R.id.addAdultImage. It is also returned by adultImage and by imgAddadult, which
     * onCreate wires to PassengerInfoClickListener code 9.
     */
    lateinit var addAdultImage: ImageView
    /**
     * Bound in bindViews and exposed as txtLayout.
     */
    lateinit var fareRecyclerView: RecyclerView
    /**
     * Nullable fare-summary views bound in bindViews. The txtTotaltax, txtTotal and txtTotalamunt
     * getters assert totalTaxText, totalText and payableText non-null, so those three must be
     * found in the layout before the getters are used.
     */
    var taxText: TextView? = null
    var serviceChargeText: TextView? = null
    var baseFareText: TextView? = null
    var payableText: TextView? = null
    var couponText: TextView? = null
    var discountText: TextView? = null
    var totalTaxText: TextView? = null
    var totalText: TextView? = null

     /**
      * Built while the activity object is constructed, before onCreate, with the activity as
      * context and AppConfig.DATABASE_NAME as the database.
      */
     val passengerHelper = AppDatabaseHelper(/* context = */ this, /* database = */

         AppConfig.DATABASE_NAME)

    // The instance is created but never stored

    init {
        JSONObject()
    }

var selectedDob1: String = ""

var selectedDob2: String = ""

    /**
     * Shows the progress indicator and posts the one-way request. The SOAP body carries the login
     * mobile number and SMS password from AppConfig, resultIndex from the launching intent, the
     * trace id from Flight_AvailableTrip and the LCC flag from FareResultAdapter. The reply is
     * handled by ApiResponseHandler with code 21 through the networking library's asynchronous
     * callback, so this method returns before any reply arrives.
     */
    fun fetchOnwardPassengerInfo() {
        showProgress(this)
        // Calling toString on a String returns the same trimmed value, so blanks around the mobile
        // number and password are dropped before they enter the XML.
        val mobileNo = AppConfig.mobileNumber.trim().toString()

        val password = AppConfig.smsPassword.trim().toString()
        val tracId = Flight_AvailableTrip.tracId
        val islcc = FareResultAdapter.isLcc

        // When the launching intent carries no resuktndex extra, resultIndex is an empty string,
        // and RESULTINDX goes out empty rather than the call failing here.
        val xmlBody = """<MRREQ><REQTYPE>TFOPXINF</REQTYPE><MOBILENO>$mobileNo</MOBILENO><SMSPWD>$password</SMSPWD><RESULTINDX>$resultIndex</RESULTINDX><TRACEID>$tracId</TRACEID><ISLCC>$islcc</ISLCC></MRREQ>"""

        // buildSoapEnvelope wraps the body for the named operation. The !! throws a
        // NullPointerException if it returns null, and that happens before any request is sent,
        // though the progress indicator is already showing.
        val soapRequest = buildSoapEnvelope(xmlBody, "TBO_FlightGetOnardPaxInfo")!!

        // The body is sent as UTF-8 bytes with a SOAP 1.2 content type. The tag matches the
        // operation name, so the networking library can identify or cancel this request by that
        // tag.
        AndroidNetworking.post(serviceUrl + "AppService.asmx")
            .setContentType("application/soap+xml")
            .addByteBody(soapRequest.toByteArray(Charsets.UTF_8))
            .setTag("TBO_FlightGetOnardPaxInfo")
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(ApiResponseHandler(this, 21))

    }

    /**
     * The round-trip variant of fetchOnwardPassengerInfo. It sends two result indexes, two trace
     * ids and two LCC flags in one body, and its reply is handled by ResponseHandler with code 20
     * instead of ApiResponseHandler with code 21.
     */
    fun fetchReturnPassengerInfo() {
        showProgress(this)
        val mobileNo = AppConfig.mobileNumber.trim().toString()

        val password = AppConfig.smsPassword.trim().toString()
        // The values come from FareResultAdapter fields as they stand: ORESULTINDX gets
        // selectedDate, RRESULTINDX selectedOrigin, RTRACEID selectedDestination, OISLCC isLcc and
        // RISLCC isSelected. OTRACEID is read directly from Flight_AvailableTrip.tracId.
        val oresultIndx = FareResultAdapter.selectedDate
        val rresultIndx = FareResultAdapter.selectedOrigin
        val rTraceId = FareResultAdapter.selectedDestination
        val oTraceId = FareResultAdapter.isLcc
        val rIsLcc = FareResultAdapter.isSelected

        val xmlBody = """<MRREQ><REQTYPE>TFRPXINF</REQTYPE>""" +
                """<MOBILENO>$mobileNo</MOBILENO><SMSPWD>$password</SMSPWD>""" +
                """<ORESULTINDX>$oresultIndx</ORESULTINDX><RRESULTINDX>$rresultIndx</RRESULTINDX>""" +
                """<OTRACEID>${Flight_AvailableTrip.tracId}</OTRACEID><RTRACEID>$rTraceId</RTRACEID>""" +
                """<OISLCC>$oTraceId</OISLCC><RISLCC>$rIsLcc</RISLCC></MRREQ>"""

        // The same null assertion as in the onward request, so a missing envelope throws before
        // anything is posted.
        val soapRequest = buildSoapEnvelope(xmlBody, "TBO_FlightGetReturnPaxInfo")!!

        AndroidNetworking.post(serviceUrl + "AppService.asmx")

            .setContentType("application/soap+xml")
            .addByteBody(soapRequest.toByteArray(Charsets.UTF_8))
            .setTag("TBO_FlightGetReturnPaxInfo")
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(ResponseHandler(this, 20))
    }

    /**
     * Sets up the screen in a fixed order: the layout first, then bindViews, then every step that
     * touches a view field. It draws the selected flight's legs, starts the passenger-info
     * request, wires listeners and spinner adapters, and reveals as many adult, child and infant
     * rows as the counts ask for. The network reply arrives later, after this method has returned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before bindViews, whose findViewById calls search the layout set here.
        setUpWithLayoutId(R.layout.flight_international_passenger_layout)

        // Every lateinit view field is assigned here. Moving any view access above this line makes
        // it throw UninitializedPropertyAccessException.
        bindViews()

        /* ---------------------------------------------------------
         * HEADER
         * --------------------------------------------------------- */
        showTitleWithHome(resources.getString(R.string.flight_booking))

        // ivSettings is an inherited field. The app icon is wired to PassengerClickListener3 code
        // 27, the only code of that class used outside the passenger rows and buttons.
        ivSettings = findViewById<View>(R.id.app_icon) as ImageView

        ivSettings!!.setOnClickListener(
            PassengerClickListener3(this,27)
        )

        // segments is a JSON array of legs, and each leg is itself an array of segment objects.
        // The outer loop below runs once per leg and the inner loop once per segment. Every read
        // re-walks TransactionStatusAdapter.flightResults at StringSanitizer.selectedIndex(), so
        // all of them must see the same entry.
        val mainResult = TransactionStatusAdapter.flightResults
            .get(StringSanitizer.selectedIndex())
            .getSegments()

        /* ---------------------------------------------------------
         * INNER AIRLINE LAYOUT
         * --------------------------------------------------------- */
        for (i in 0 until mainResult.length()) {

            // The airline name comes from the leg's first segment, index 0 only, so a leg whose
            // segments have different carriers still shows a single name, and a leg with no
            // segments throws at getJSONObject(0).
            val airlineName = TextView(this)
            airlineName.text = TransactionStatusAdapter.flightResults
                .get(StringSanitizer.selectedIndex())
                .getSegments()
                .getJSONArray(i)
                .getJSONObject(0)
                .getJSONObject("Airline")
                .getString("AirlineName")

            airlineName.textSize = 22f
            airlineName.typeface = Typeface.DEFAULT_BOLD
            airlineName.setTextColor(resources.getColor(R.color.airline_text))
            airlineName.gravity = Gravity.RIGHT

            airlineName.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            inrTxtFname.addView(airlineName)

            /* Airline Logo */
            val imageView = ImageView(this)
            // Logos are bundled drawables named air_ followed by the airline code. getIdentifier
            // looks the name up in this package and returns 0 when no such drawable exists.
            val airlineCodee = "air_" +
                    TransactionStatusAdapter.flightResults
                        .get(StringSanitizer.selectedIndex())
                        .getSegments()
                        .getJSONArray(i)
                        .getJSONObject(0)
                        .getJSONObject("Airline")
                        .getString("AirlineCode")

            val drawableId = resources.getIdentifier(
                airlineCodee, "drawable", packageName
            )

            // When no drawable matches, Picasso is skipped, but the empty ImageView is still added
            // below, which keeps each leg's name and logo views paired in inrTxtFname. The flight
            // drawable is the placeholder and the error image while a matched logo loads.
            if (drawableId != 0) {
                Picasso.get()
                    .load(drawableId)
                    .fit()
                    .placeholder(R.drawable.flight)
                    .error(R.drawable.flight)
                    .into(imageView)
            }

            inrTxtFname.addView(imageView)

            /* ---------------------------------------------------------
             * INNER DEPARTURE + ARRIVAL + DURATION
             * --------------------------------------------------------- */
            val outerLength = TransactionStatusAdapter.flightResults
                .get(StringSanitizer.selectedIndex())
                .getSegments()
                .getJSONArray(i).length()

            // Each pass over segment j of leg i adds, in order: the arrival time, origin airport
            // and a divider to the time column; the duration and a stop label to the duration
            // column; and the arrival time and destination airport to the departure column. Each
            // column therefore grows by a fixed number of views per segment.
            for (j in 0 until outerLength) {

                /* Arr Time */
                val arrText = TextView(this)
                // This reads Destination.ArrTime, and the same value is shown again in bold in the
                // departure column further down.
                arrText.text = TransactionStatusAdapter.flightResults
                    .get(StringSanitizer.selectedIndex())
                    .getSegments()
                    .getJSONArray(i)
                    .getJSONObject(j)
                    .getJSONObject("Destination")
                    .getString("ArrTime")

                arrText.textSize = 16f
                arrText.typeface = Typeface.DEFAULT_BOLD
                arrText.setTextColor(resources.getColor(R.color.grey2))
                arrText.gravity = Gravity.LEFT

                arrText.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                inerLayoutTime.addView(arrText)

                /* Airport */
                val airportName = TextView(this)
                airportName.text = TransactionStatusAdapter.flightResults
                    .get(StringSanitizer.selectedIndex())
                    .getSegments()
                    .getJSONArray(i)
                    .getJSONObject(j)
                    .getJSONObject("Origin")
                    .getJSONObject("Airport")
                    .getString("AirportName")

                airportName.textSize = 16f
                airportName.setTextColor(resources.getColor(R.color.grey2))
                airportName.gravity = Gravity.LEFT

                airportName.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                inerLayoutTime.addView(airportName)

                /* Divider */
                val divider1 = View(this)
                // The size is in raw pixels, 150 wide and 8 high, so the divider's on-screen size
                // varies with screen density.
                val params = LinearLayout.LayoutParams(150, 8)
                divider1.layoutParams = params
                divider1.setPadding(5, 5, 5, 5)
                divider1.setBackgroundColor(Color.parseColor("#ff4d63"))
                inerLayoutTime.addView(divider1)

                /* Duration */
                val duration = TextView(this)

                // Time strings are split on T and only the clock part after it is kept. A string
                // with no T has no element [1] and throws ArrayIndexOutOfBoundsException.
                val split1 = TransactionStatusAdapter.flightResults
                    .get(StringSanitizer.selectedIndex())
                    .getSegments()
                    .getJSONArray(i)
                    .getJSONObject(j)
                    .getJSONObject("Destination")
                    .getString("ArrTime")
                    .split("T")
                    .toTypedArray()
                val out1 = split1[1]

                val split2 = TransactionStatusAdapter.flightResults
                    .get(StringSanitizer.selectedIndex())
                    .getSegments()
                    .getJSONArray(i)
                    .getJSONObject(j)
                    .getJSONObject("Origin")
                    .getString("DepTime")
                    .split("T")
                    .toTypedArray()
                val out2 = split2[1]

                // Both clock parts are parsed against the same fixed day, so the date part of each
                // timestamp plays no role in the duration.
                val format = SimpleDateFormat("HH:mm:ss")

                var d1: Date? = null
                var d2: Date? = null

                try {
                    d1 = format.parse(out1)
                    d2 = format.parse(out2)
                } catch (e: ParseException) {
                    // A parse failure is only printed. The date it was meant to fill stays null,
                    // so the !! on the next step throws NullPointerException.
                    e.printStackTrace()
                }

                // Arrival minus departure in milliseconds. A negative result means the arrival
                // clock time is earlier than the departure, and adding 24 hours counts it as the
                // next day. For example, departure 22:15:00 and arrival 01:05:00 give minus
                // 21h10m, and adding 24h gives 2h50m. The result always lies below one day, so a
                // segment lasting a day or more shows only the part above whole days.
                val diff = (d1!!.time - d2!!.time).let { if (it < 0) it + 1000L * 60 * 60 * 24 else it }

                // Because diff is always under one day, days is always 0, and hours does not have
                // to subtract it. With diff = 2h50m = 10,200,000 ms, hours = 10,200,000 /
                // 3,600,000 = 2 and minutes = (10,200,000 − 7,200,000) / 60,000 = 50, shown as 2h
                // 50m.
                val days = (diff / (1000 * 60 * 60 * 24)).toInt()
                val hours = (diff / (1000 * 60 * 60)).toInt()
                val minutes = ((diff - 1000 * 60 * 60 * 24 * days
                        - 1000 * 60 * 60 * hours) / (1000 * 60)).toInt()

                duration.text = "${hours}h ${minutes}m"
                duration.textSize = 16f
                duration.setTextColor(resources.getColor(R.color.grey2))
                duration.gravity = Gravity.LEFT

                duration.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                inerLayoutDuration.addView(duration)

                /* One Stop text */
                val stop = TextView(this)
                // The label is the fixed text one stop for every segment; it is not taken from the
                // segment data.
                stop.text = "one stop"
                stop.textSize = 16f
                stop.gravity = Gravity.LEFT
                // These views get plain ViewGroup.LayoutParams. LinearLayout replaces params of
                // another type with its own when the view is added, so the view still gets
                // match_parent width and wrap_content height.
                stop.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                inerLayoutDuration.addView(stop)

                /* ---------------------------------------------------------
                 * OUTER DEPARTURE
                 * --------------------------------------------------------- */

                val outerDepTime = TextView(this)
                // Named as a departure time but filled with the segment's arrival time, the same
                // value as arrText above, shown here in bold next to the destination airport.
                outerDepTime.text = TransactionStatusAdapter.flightResults
                    .get(StringSanitizer.selectedIndex())
                    .getSegments()
                    .getJSONArray(i)
                    .getJSONObject(j)
                    .getJSONObject("Destination")
                    .getString("ArrTime")

                outerDepTime.textSize = 16f
                outerDepTime.setTextColor(resources.getColor(R.color.grey2))
                outerDepTime.typeface = Typeface.DEFAULT_BOLD
                outerDepTime.gravity = Gravity.LEFT
                outerDepTime.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                inerDipatureTime.addView(outerDepTime)

                /* Outer Airport */
                val outerAirport = TextView(this)

                outerAirport.text =
                    TransactionStatusAdapter.flightResults
                        .get(StringSanitizer.selectedIndex())
                        .getSegments()
                        .getJSONArray(i)
                        .getJSONObject(j)
                        .getJSONObject("Destination")
                        .getJSONObject("Airport")
                        .getString("AirportName")

                outerAirport.textSize = 16f
                outerAirport.setTextColor(resources.getColor(R.color.grey2))
                outerAirport.gravity = Gravity.LEFT

                outerAirport.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                inerDipatureTime.addView(outerAirport)
            }
        }

        /* ---------------------------------------------------------
         * TITLE SETUP LOGIC
         * --------------------------------------------------------- */

        intent

        // Title values and title names are two parallel string arrays read by index. The names
        // array must have at least as many entries as the values array, or titleArray[i] throws.
        val titleValuesArray = resources.getStringArray(R.array.prefixValues)

        val titleArray =
            resources.getStringArray(R.array.prefixNames)

        // The title spinners are given the values list, not the names list.
        val countryTitle =
            ArrayList(listOf(*titleValuesArray))

        titleMap = HashMap()
        for (i in titleValuesArray.indices) {
            // The second assignment replaces the first for the same key, so after the loop every
            // value maps to itself and the names are not kept in the map.
            titleMap!![titleValuesArray[i]] =
                titleArray[i]

            titleMap!![titleValuesArray[i]] =
                titleValuesArray[i]
        }

        /* ---------------------------------------------------------
         * FETCH DATA BASED ON JOURNEY TYPE
         * --------------------------------------------------------- */

        when (Flight_AvailableTrip.jornyId) {

            "2" -> fetchReturnPassengerInfo()
            else -> fetchOnwardPassengerInfo()
        }



        // Calendar.MONTH is zero-based, hence the +1. In March the calendar returns 2 and month
        // becomes 3, while year and day are stored as the calendar reports them.
        calendar = Calendar.getInstance()
        year = cal.get(Calendar.YEAR)
        month = cal.get(Calendar.MONTH) + 1
        day = cal.get(Calendar.DAY_OF_MONTH)

        /* ---------------------------------------------------------
         * DOB CLICK HANDLERS
         * --------------------------------------------------------- */

        dobPer1.setOnClickListener(
            PassengerInfoClickListener(this, 8)
        )
        // Adult date views use two listener classes: adults 1 and 2 get PassengerInfoClickListener
        // codes 8 and 19, and adults 3–9 get PassengerClickListener3 codes 0, 11 and 22–26. A new
        // view needs a code that is still free in its own class.
        dobPer2.setOnClickListener(
            PassengerInfoClickListener(this, 19)
        )
        dobPer3.setOnClickListener(
            PassengerClickListener3(this, 0)
        )
        dobPer4.setOnClickListener(
            PassengerClickListener3(this, 11)
        )
        dobPer5.setOnClickListener(
            PassengerClickListener3(this, 22)
        )
        dobPer6.setOnClickListener(
            PassengerClickListener3(this, 23)
        )
        dobPer7.setOnClickListener(
            PassengerClickListener3(this, 24)
        )
        dobPer8.setOnClickListener(
            PassengerClickListener3(this, 25)
        )
        dobPer9.setOnClickListener(
            PassengerClickListener3(this, 26)
        )

        /* CHILD DOB */

        dobChild1.setOnClickListener(
            PassengerClickListener2(this, 1)
        )
        // Children 1 and 2 use PassengerClickListener2 with codes 1 and 12. Children 3–5 use
        // PassengerInfoClickListener codes 0–2, and infants 1–4 continue that class with codes
        // 3–6.
        dobChild2.setOnClickListener(
            PassengerClickListener2(this, 12)
        )
        dobChild3.setOnClickListener(
            PassengerInfoClickListener(this, 0)
        )
        dobChild4.setOnClickListener(
            PassengerInfoClickListener(this, 1)
        )
        dobChild5.setOnClickListener(
            PassengerInfoClickListener(this, 2)
        )

        /* INFANTS DOB */

        dobInfants1.setOnClickListener(
            PassengerInfoClickListener(this, 3)
        )
        dobInfants2.setOnClickListener(
            PassengerInfoClickListener(this, 4)
        )
        dobInfants3.setOnClickListener(
            PassengerInfoClickListener(this, 5)
        )
        dobInfants4.setOnClickListener(
            PassengerInfoClickListener(this, 6)
        )

        /* ---------------------------------------------------------
         * TITLE SPINNERS
         * --------------------------------------------------------- */

        val titleAdapter = StringFilterAdapter(
            this@Flight_InterPassengerInfo,
            countryTitle,
            3
        )

        // One adapter instance is shared by all eighteen title spinners, and each spinner still
        // keeps its own selected position.
        stitle.adapter = titleAdapter
        stitle2.adapter = titleAdapter
        stitle3.adapter = titleAdapter
        stitle4.adapter = titleAdapter
        stitle5.adapter = titleAdapter
        stitle6.adapter = titleAdapter
        stitle7.adapter = titleAdapter
        stitle8.adapter = titleAdapter
        stitle9.adapter = titleAdapter

        stitleChild1.adapter = titleAdapter
        stitleChild2.adapter = titleAdapter
        stitleChild3.adapter = titleAdapter
        stitleChild4.adapter = titleAdapter
        stitleChild5.adapter = titleAdapter

        stitleInfants1.adapter = titleAdapter
        stitleInfants2.adapter = titleAdapter
        stitleInfants3.adapter = titleAdapter
        stitleInfants4.adapter = titleAdapter

        /* ---------------------------------------------------------
         * COUNTRY LISTS
         * --------------------------------------------------------- */

        countryList =
            ArrayList(loadDistinctRows(this@Flight_InterPassengerInfo).filterNotNull())

        // The adapter gets its own ArrayList copy of countryList in the same order, so every
        // spinner position is also a valid index into countryList.
        countryAdapter =
            TextRowAdapter(this@Flight_InterPassengerInfo, ArrayList<Any?>(countryList!!))

        countryAdapter?.notifyDataSetChanged()

        // Every nationality spinner, including those in hidden rows, gets the adapter. With a
        // non-empty adapter a spinner starts at position 0, which is what collectPassengerDetails
        // indexes for rows the user never touched. With an empty countryList every position is −1,
        // and that indexing throws.
        spCountry.adapter = countryAdapter
        spCountry2.adapter = countryAdapter
        spCountry3.adapter = countryAdapter
        spCountry4.adapter = countryAdapter
        spCountry5.adapter = countryAdapter
        spCountry6.adapter = countryAdapter
        spCountry7.adapter = countryAdapter
        spCountry8.adapter = countryAdapter
        spCountry9.adapter = countryAdapter

        spCountryChild1.adapter = countryAdapter
        spCountryChild2.adapter = countryAdapter
        spCountryChild3.adapter = countryAdapter
        spCountryChild4.adapter = countryAdapter
        spCountryChild5.adapter = countryAdapter

        spCountryInfants1.adapter = countryAdapter
        spCountryInfants2.adapter = countryAdapter
        spCountryInfants3.adapter = countryAdapter
        spCountryInfants4.adapter = countryAdapter

        /* ---------------------------------------------------------
         * PASSENGER ROW VISIBILITY LOGIC
         * --------------------------------------------------------- */

        if (Integer.parseInt(FlowCollector.childCount()) > 0) {
            // childCount and infantCount are parsed with Integer.parseInt, so a count string that
            // is not a number throws NumberFormatException here. The tab row tied to the child
            // count is adultTabrow.
            adultTabrow.visibility = View.VISIBLE
        }

        if (Integer.parseInt(FlowCollector.infantCount()) > 0) {
            infantsTabrow.visibility = View.VISIBLE
        }

        /* Adult Rows */

        if (FlowCollector.passengerCount() == "2") {
            // Adult rows are revealed by exact string match on passengerCount(): 1 shows row 1, 2
            // shows rows 1–2, and so on up to 9, which shows all nine. Any other value, such as 0
            // or 10, leaves every adult row as the layout defined it.
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "1") {
            layoutPassenger1.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "3") {
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
            layoutPassenger3.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "4") {
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
            layoutPassenger3.visibility = View.VISIBLE
            layoutPassenger4.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "5") {
            layoutPassenger5.visibility = View.VISIBLE
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
            layoutPassenger3.visibility = View.VISIBLE
            layoutPassenger4.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "6") {
            layoutPassenger5.visibility = View.VISIBLE
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
            layoutPassenger3.visibility = View.VISIBLE
            layoutPassenger4.visibility = View.VISIBLE
            layoutPassenger6.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "7") {
            layoutPassenger5.visibility = View.VISIBLE
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
            layoutPassenger3.visibility = View.VISIBLE
            layoutPassenger4.visibility = View.VISIBLE
            layoutPassenger6.visibility = View.VISIBLE
            layoutPassenger7.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "8") {
            layoutPassenger5.visibility = View.VISIBLE
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
            layoutPassenger3.visibility = View.VISIBLE
            layoutPassenger4.visibility = View.VISIBLE
            layoutPassenger6.visibility = View.VISIBLE
            layoutPassenger7.visibility = View.VISIBLE
            layoutPassenger8.visibility = View.VISIBLE
        }

        if (FlowCollector.passengerCount() == "9") {
            layoutPassenger5.visibility = View.VISIBLE
            layoutPassenger1.visibility = View.VISIBLE
            layoutPassenger2.visibility = View.VISIBLE
            layoutPassenger3.visibility = View.VISIBLE
            layoutPassenger4.visibility = View.VISIBLE
            layoutPassenger6.visibility = View.VISIBLE
            layoutPassenger7.visibility = View.VISIBLE
            layoutPassenger8.visibility = View.VISIBLE
            layoutPassenger9.visibility = View.VISIBLE
        }

        /* Child Rows */

        if (FlowCollector.childCount() == "1") {
            // Children use exact matches 1–5, each revealing that many rows. The infant block
            // below does the same for 1–4, and any other string changes nothing.
            layoutChild1.visibility = View.VISIBLE
        }

        if (FlowCollector.childCount() == "2") {
            layoutChild1.visibility = View.VISIBLE
            layoutChild2.visibility = View.VISIBLE
        }

        if (FlowCollector.childCount() == "3") {
            layoutChild1.visibility = View.VISIBLE
            layoutChild2.visibility = View.VISIBLE
            layoutChild3.visibility = View.VISIBLE
        }

        if (FlowCollector.childCount() == "4") {
            layoutChild1.visibility = View.VISIBLE
            layoutChild2.visibility = View.VISIBLE
            layoutChild3.visibility = View.VISIBLE
            layoutChild4.visibility = View.VISIBLE
        }

        if (FlowCollector.childCount() == "5") {
            layoutChild1.visibility = View.VISIBLE
            layoutChild2.visibility = View.VISIBLE
            layoutChild3.visibility = View.VISIBLE
            layoutChild4.visibility = View.VISIBLE
            layoutChild5.visibility = View.VISIBLE
        }

        /* Infant Rows */

        if (FlowCollector.infantCount() == "1") {
            layoutInfants1.visibility = View.VISIBLE
        }

        if (FlowCollector.infantCount() == "2") {
            layoutInfants1.visibility = View.VISIBLE
            layoutInfants2.visibility = View.VISIBLE
        }

        if (FlowCollector.infantCount() == "3") {
            layoutInfants1.visibility = View.VISIBLE
            layoutInfants2.visibility = View.VISIBLE
            layoutInfants3.visibility = View.VISIBLE
        }

        if (FlowCollector.infantCount() == "4") {
            layoutInfants1.visibility = View.VISIBLE
            layoutInfants2.visibility = View.VISIBLE
            layoutInfants3.visibility = View.VISIBLE
            layoutInfants4.visibility = View.VISIBLE
        }

        /* ---------------------------------------------------------
         * FARE RULE / ADD PASSENGER BUTTONS
         * --------------------------------------------------------- */

        txtFarerule.setOnClickListener(
            PassengerInfoClickListener(this, 7)
        )
        // The fare rule button and the three add images use PassengerInfoClickListener codes 7, 9,
        // 10 and 11. Together with the date and gender views, that class receives each code from 0
        // to 29 exactly once in this method.
        imgAddadult.setOnClickListener(
            PassengerInfoClickListener(this, 9)
        )
        imgChid.setOnClickListener(
            PassengerInfoClickListener(this, 10)
        )
        imgInfants.setOnClickListener(
            PassengerInfoClickListener(this, 11)
        )

        /* ---------------------------------------------------------
         * GENDER CLICK HANDLERS
         * --------------------------------------------------------- */

        layoutMale.setOnClickListener(
            PassengerInfoClickListener(this, 12)
        )
        // Adult gender options use PassengerInfoClickListener codes 12–29 in male/female pairs,
        // skipping 19, which belongs to dobPer2. The last option, layoutFemale9, moves to
        // PassengerClickListener3 code 1.
        layoutFemale.setOnClickListener(
            PassengerInfoClickListener(this, 13)
        )
        layoutMale2.setOnClickListener(
            PassengerInfoClickListener(this, 14)
        )
        layoutFemale2.setOnClickListener(
            PassengerInfoClickListener(this, 15)
        )
        layoutMale3.setOnClickListener(
            PassengerInfoClickListener(this, 16)
        )
        layoutFemale3.setOnClickListener(
            PassengerInfoClickListener(this, 17)
        )
        layoutMale4.setOnClickListener(
            PassengerInfoClickListener(this, 18)
        )
        layoutFemale4.setOnClickListener(
            PassengerInfoClickListener(this, 20)
        )
        layoutMale5.setOnClickListener(
            PassengerInfoClickListener(this, 21)
        )
        layoutFemale5.setOnClickListener(
            PassengerInfoClickListener(this, 22)
        )
        layoutMale6.setOnClickListener(
            PassengerInfoClickListener(this, 23)
        )
        layoutFemale6.setOnClickListener(
            PassengerInfoClickListener(this, 24)
        )
        layoutMale7.setOnClickListener(
            PassengerInfoClickListener(this, 25)
        )
        layoutFemale7.setOnClickListener(
            PassengerInfoClickListener(this, 26)
        )
        layoutMale8.setOnClickListener(
            PassengerInfoClickListener(this, 27)
        )
        layoutFemale8.setOnClickListener(
            PassengerInfoClickListener(this, 28)
        )
        layoutMale9.setOnClickListener(
            PassengerInfoClickListener(this, 29)
        )
        layoutFemale9.setOnClickListener(
            PassengerClickListener3(this, 1)
        )

        /* CHILD GENDER */

        genderChild1.setOnClickListener(
            PassengerClickListener3(this, 2)
        )
        // Child and infant gender options use PassengerClickListener3 codes 2–20 in pairs,
        // skipping 11, which belongs to dobPer4. Counting the other views, that class gets each
        // code from 0 to 27 once in onCreate, and showPassengerDialog uses 28 and 29.
        layoutFemalechild1.setOnClickListener(
            PassengerClickListener3(this, 3)
        )
        genderChild2.setOnClickListener(
            PassengerClickListener3(this, 4)
        )
        layoutFemalechild2.setOnClickListener(
            PassengerClickListener3(this, 5)
        )
        genderChild3.setOnClickListener(
            PassengerClickListener3(this, 6)
        )
        layoutFemalechild3.setOnClickListener(
            PassengerClickListener3(this, 7)
        )
        genderChild4.setOnClickListener(
            PassengerClickListener3(this, 8)
        )
        layoutFemalechild4.setOnClickListener(
            PassengerClickListener3(this, 9)
        )
        genderChild5.setOnClickListener(
            PassengerClickListener3(this, 10)
        )
        layoutFemalechild5.setOnClickListener(
            PassengerClickListener3(this, 12)
        )

        /* INFANTS GENDER */

        genderInfants1.setOnClickListener(
            PassengerClickListener3(this, 13)
        )
        layoutFemaleinfants1.setOnClickListener(
            PassengerClickListener3(this, 14)
        )
        genderInfants2.setOnClickListener(
            PassengerClickListener3(this, 15)
        )
        layoutFemaleinfants2.setOnClickListener(
            PassengerClickListener3(this, 16)
        )
        genderInfants3.setOnClickListener(
            PassengerClickListener3(this, 17)
        )
        layoutFemaleinfants3.setOnClickListener(
            PassengerClickListener3(this, 18)
        )
        genderInfants4.setOnClickListener(
            PassengerClickListener3(this, 19)
        )
        layoutFemaleinfants4.setOnClickListener(
            PassengerClickListener3(this, 20)
        )

        /* ---------------------------------------------------------
         * CONTINUE BUTTON
         * --------------------------------------------------------- */

        btnContinue.setOnClickListener(
            PassengerClickListener3(this, 21)
        )

    }

    /**
     * Shows the booking-result dialog with the AppTheme style. Its text view shows bookid and its
     * image view shows the ticket drawable loaded by Glide. The OK button's ActionClickListener
     * receives bookid, this activity, returnbookid and code 10. A new Dialog replaces
     * bookingDialog on every call.
     */
    fun showBookingDialog(
        msg: String,
        bookid: String,
        returnbookid: String,
        onwardbookid: String
    ) {

        bookingDialog = Dialog(this, R.style.AppTheme)

        // requestWindowFeature must come before setContentView, because the window refuses feature
        // requests once content has been added.
        bookingDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        bookingDialog!!.setContentView(R.layout.flight_transaction_successful)
        // Cancelable, so the back key can close the dialog without the OK listener running.
        bookingDialog!!.setCancelable(true)

        val btnOk = bookingDialog!!.findViewById<View>(R.id.btnOk) as Button
        val textNoDataFound = bookingDialog!!.findViewById<View>(R.id.textNoDataFound) as TextView
        val imageFlightTrans = bookingDialog!!.findViewById<View>(R.id.imageFlightTrans) as ImageView

        Glide.with(this)
            .load(R.drawable.ic_ticket_flight)
            .into(imageFlightTrans)

        textNoDataFound.text = bookid

        btnOk.setOnClickListener(
            ActionClickListener(
                bookid,
                this,
                returnbookid,
                10
            )
        )

        bookingDialog!!.show()
    }

    /**
     * Builds the confirmation dialog from what collectPassengerDetails has just checked: the
     * contact mobile, the grand total, the flight's segments and each passenger's name and gender.
     * Rows are revealed by exact matches on adultCount(), childCount() and infantCount(), so the
     * rows shown follow those counts rather than which name fields are filled. Only the dialog's
     * own views are touched; the screen behind it keeps its state.
     */
    fun showPassengerDialog() {
        // A new Dialog replaces dialog on every call, so alertDialog always refers to the most
        // recent summary.
        dialog = Dialog(this, R.style.CustomAlertDialog)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.dialog_passenger_info)
        dialog!!.setCancelable(true)

        val btnSubmit = dialog!!.findViewById<View>(R.id.btnSubmit) as Button
        val btnCanel = dialog!!.findViewById<View>(R.id.btnCancel) as Button

        // P1–P9, C1–C5 and I1–I4 are the row layouts of the dialog_passenger_info layout. The
        // lower-case p, c and i ids are the name texts, and the a, cc and ii ids are the gender
        // texts of the same rows.
        val adultLayout1 = dialog!!.findViewById<View>(R.id.P1) as LinearLayout
        val adultLayout2 = dialog!!.findViewById<View>(R.id.P2) as LinearLayout
        val adultLayout3 = dialog!!.findViewById<View>(R.id.P3) as LinearLayout
        val adultLayout4 = dialog!!.findViewById<View>(R.id.P4) as LinearLayout
        val adultLayout5 = dialog!!.findViewById<View>(R.id.P5) as LinearLayout
        val adultLayout6 = dialog!!.findViewById<View>(R.id.P6) as LinearLayout
        val adultLayout7 = dialog!!.findViewById<View>(R.id.P7) as LinearLayout
        val adultLayout8 = dialog!!.findViewById<View>(R.id.P8) as LinearLayout
        val adultLayout9 = dialog!!.findViewById<View>(R.id.P9) as LinearLayout

        val childLayout1 = dialog!!.findViewById<View>(R.id.C1) as LinearLayout
        val childLayout2 = dialog!!.findViewById<View>(R.id.C2) as LinearLayout
        val childLayout3 = dialog!!.findViewById<View>(R.id.C3) as LinearLayout
        val childLayout4 = dialog!!.findViewById<View>(R.id.C4) as LinearLayout
        val childLayout5 = dialog!!.findViewById<View>(R.id.C5) as LinearLayout

        val infantLayout1 = dialog!!.findViewById<View>(R.id.I1) as LinearLayout
        val infantLayout2 = dialog!!.findViewById<View>(R.id.I2) as LinearLayout
        val infantLayout3 = dialog!!.findViewById<View>(R.id.I3) as LinearLayout
        val infantLayout4 = dialog!!.findViewById<View>(R.id.I4) as LinearLayout

        val dplayout = dialog!!.findViewById<View>(R.id.dplayout) as LinearLayout
        val duration = dialog!!.findViewById<View>(R.id.duration) as LinearLayout
        val aplayout = dialog!!.findViewById<View>(R.id.aplayout) as LinearLayout

        val adultName1 = dialog!!.findViewById<View>(R.id.p1) as TextView
        val adultName2 = dialog!!.findViewById<View>(R.id.p2) as TextView
        val adultName3 = dialog!!.findViewById<View>(R.id.p3) as TextView
        val adultName4 = dialog!!.findViewById<View>(R.id.p4) as TextView
        val adultName5 = dialog!!.findViewById<View>(R.id.p5) as TextView
        val adultName6 = dialog!!.findViewById<View>(R.id.p6) as TextView
        val adultName7 = dialog!!.findViewById<View>(R.id.p7) as TextView
        val adultName8 = dialog!!.findViewById<View>(R.id.p8) as TextView
        val adultName9 = dialog!!.findViewById<View>(R.id.p9) as TextView

        val childName1 = dialog!!.findViewById<View>(R.id.c1) as TextView
        val childName2 = dialog!!.findViewById<View>(R.id.c2) as TextView
        val childName3 = dialog!!.findViewById<View>(R.id.c3) as TextView
        val childName4 = dialog!!.findViewById<View>(R.id.c4) as TextView
        val childName5 = dialog!!.findViewById<View>(R.id.c5) as TextView

        val infantName1 = dialog!!.findViewById<View>(R.id.i1) as TextView
        val infantName2 = dialog!!.findViewById<View>(R.id.i2) as TextView
        val infantName3 = dialog!!.findViewById<View>(R.id.i3) as TextView
        val infantName4 = dialog!!.findViewById<View>(R.id.i4) as TextView


        val adultGender1 = dialog!!.findViewById<View>(R.id.a1) as TextView
        val adultGender2 = dialog!!.findViewById<View>(R.id.a2) as TextView
        val adultGender3 = dialog!!.findViewById<View>(R.id.a3) as TextView
        val adultGender4 = dialog!!.findViewById<View>(R.id.a4) as TextView
        val adultGender5 = dialog!!.findViewById<View>(R.id.a5) as TextView
        val adultGender6 = dialog!!.findViewById<View>(R.id.a6) as TextView
        val adultGender7 = dialog!!.findViewById<View>(R.id.a7) as TextView
        val adultGender8 = dialog!!.findViewById<View>(R.id.a8) as TextView
        val adultGender9 = dialog!!.findViewById<View>(R.id.a9) as TextView

        val childGender1 = dialog!!.findViewById<View>(R.id.cc1) as TextView
        val childGender2 = dialog!!.findViewById<View>(R.id.cc2) as TextView
        val childGender3 = dialog!!.findViewById<View>(R.id.cc3) as TextView
        val childGender4 = dialog!!.findViewById<View>(R.id.cc4) as TextView
        val childGender5 = dialog!!.findViewById<View>(R.id.cc5) as TextView

        val infantGender1 = dialog!!.findViewById<View>(R.id.ii1) as TextView
        val infantGender2 = dialog!!.findViewById<View>(R.id.ii2) as TextView
        val infantGender3 = dialog!!.findViewById<View>(R.id.ii3) as TextView
        val infantGender4 = dialog!!.findViewById<View>(R.id.ii4) as TextView

        val mobileno = dialog!!.findViewById<View>(R.id.mobileno) as TextView
        val totalamt = dialog!!.findViewById<View>(R.id.totalamt) as TextView
        // Only adult 1's mobile is shown. The total is copied as the text grandTotalText currently
        // displays, not recomputed.
        mobileno.text = mobile.text.toString()
        totalamt.text = txtGrandtotal.text.toString()

        // The flight here is picked by selectedFlightIndex(), while onCreate used
        // StringSanitizer.selectedIndex(). The summary shows the same segments as the screen only
        // when both return the same index. The cast throws ClassCastException if that entry is not
        // a FlightResultData.
        var ailines = (TransactionStatusAdapter.flightResults[selectedFlightIndex()] as FlightResultData).segments

        // one row per segment of every leg of the selected flight
        for (i in 0..ailines.length() - 1) {

                var jj = ailines.getJSONArray(i)

                // 0..length()-1 is an empty range when a leg has no segments, just as the outer
                // range is when there are no legs, so no rows are added in either case.
                for (k in 0..jj.length()-1) {
                val deplayout1: TextView = TextView(this)
                    val object3 =
                        (TransactionStatusAdapter.flightResults[selectedFlightIndex()] as FlightResultData).segments.getJSONArray(
                            i
                        ).getJSONObject(k)
                deplayout1.setText(object3.getJSONObject("Origin").getString("DepTime"))
                // Sizes are set in sp explicitly. The textSize property used in onCreate is also
                // in sp, so text in the summary matches text on the screen.
                deplayout1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                deplayout1.setTypeface(Typeface.DEFAULT_BOLD)
                deplayout1.setTextColor(getResources().getColor(R.color.txt1))
                deplayout1.setGravity(Gravity.LEFT)
                // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT: full width and the
                // text's own height.
                deplayout1.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                dplayout.addView(deplayout1)

                val deplayout2: TextView = TextView(this)
                    val object4 =
                        (TransactionStatusAdapter.flightResults[selectedFlightIndex()] as FlightResultData).segments.getJSONArray(
                            i
                        ).getJSONObject(k)
                deplayout2.setText(
                    object4.getJSONObject("Origin").getJSONObject("Airport")
                        .getString("AirportName")
                )
                deplayout2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                deplayout2.setTextColor(getResources().getColor(R.color.txt1))
                deplayout2.setGravity(Gravity.LEFT)
                deplayout2.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                dplayout.addView(deplayout2)

                val deplayout3: TextView = TextView(this)
                    val object5 =
                        (TransactionStatusAdapter.flightResults[selectedFlightIndex()] as FlightResultData).segments.getJSONArray(
                            i
                        ).getJSONObject(k)
                    val arrivalTime =
                        object5.getJSONObject("Destination").getString("ArrTime")
                    // The same clock-part extraction as in onCreate: a timestamp without T throws
                    // at [1], and a parse failure leaves a null date that the !! below turns into
                    // a NullPointerException.
                    val split1 = arrivalTime.split("T".toRegex()).toTypedArray()
                    val arrivalTimeData = split1[1]
                    val departureTime =
                        object5.getJSONObject("Origin").getString("DepTime")
                    val split2 = departureTime.split("T".toRegex()).toTypedArray()
                    val departureTimeData = split2[1]
                    val format: DateFormat = SimpleDateFormat("HH:mm:ss")
                    var date1: Date? = null
                    var date2: Date? = null
                    try {
                        date1 = format.parse(arrivalTimeData)
                        date2 = format.parse(departureTimeData)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    val difference = (date1!!.time - date2!!.time).let { if (it < 0) it + 1000L * 60 * 60 * 24 else it }
                    var days = (difference / (1000 * 60 * 60 * 24)).toInt()
                    // Unlike onCreate, hours here subtract whole days first. Because difference is
                    // under 24 hours after the wrap, days is 0 and both forms give the same
                    // result; 10,200,000 ms is shown as 2h 50m on both screens.
                    var hours = ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60)).toInt()
                    var min = ((difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60)).toInt()
                    deplayout3.setText("" + hours + "h " + min + "m")
                    deplayout3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    deplayout3.setTextColor(getResources().getColor(R.color.txt1))
                    deplayout3.setGravity(Gravity.LEFT)
                    deplayout3.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                    duration.addView(deplayout3)

                val deplayout4: TextView = TextView(this)
                // The same fixed label as on the screen, added once for each segment.
                deplayout4.setText("one stop")
                deplayout4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                deplayout4.setGravity(Gravity.LEFT)
                deplayout4.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                duration.addView(deplayout4)

                val deplayout5: TextView = TextView(this)
                    val object6 =
                        (TransactionStatusAdapter.flightResults[selectedFlightIndex()] as FlightResultData).segments.getJSONArray(
                            i
                        ).getJSONObject(k)
                deplayout5.setText(object6.getJSONObject("Destination").getString("ArrTime"))
                deplayout5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                deplayout5.setTextColor(getResources().getColor(R.color.txt1))
                deplayout5.setTypeface(Typeface.DEFAULT_BOLD)
                deplayout5.setGravity(Gravity.LEFT)
                deplayout5.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                aplayout.addView(deplayout5)

                val deplayout6: TextView = TextView(this)
                   val object7 =
                        (TransactionStatusAdapter.flightResults[selectedFlightIndex()] as FlightResultData).segments.getJSONArray(
                            i
                        ).getJSONObject(k)
                deplayout6.setText(
                    object7.getJSONObject("Destination").getJSONObject(
                        "Airport"
                    ).getString("AirportName")
                )
                deplayout6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                deplayout6.setTextColor(getResources().getColor(R.color.txt1))
                deplayout6.setGravity(Gravity.LEFT)
                deplayout6.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                aplayout.addView(deplayout6)
            }
        }

        // Adult summary rows. Each branch is an exact string match and repeats the lower rows
        // instead of falling through, so an adultCount() of 3 runs only the 3 branch, which fills
        // names and genders for adults 1–3.
        if (adultCount() == "2") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE

            // Names are joined as first name, a space, then last name, taken from the live
            // EditTexts. An empty field still leaves the space.
            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("" + fname2.getText() + " " + lname2.getText())
            // equals on a nullable String is Kotlin's null-safe form, so an unset value gives
            // FEMALE instead of throwing.
            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
        }
        if (adultCount() == "1") {

            adultLayout1.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
        }

        if (adultCount() == "3") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE
            adultLayout3.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("${fname2.getText()} ${lname2.getText()}")
            adultName3.setText("${fname3.getText()} ${lname3.getText()}")

            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
            if (extraDetail3.equals("1")){
                adultGender3.setText("MALE")
            }else{
                adultGender3.setText("FEMALE")
            }
        }

        if (adultCount() == "4") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE
            adultLayout3.visibility = View.VISIBLE
            adultLayout4.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("${fname2.getText()} ${lname2.getText()}")
            adultName3.setText("${fname3.getText()} ${lname3.getText()}")
            adultName4.setText("${fname4.getText()} ${lname4.getText()}")

            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
            if (extraDetail3.equals("1")){
                adultGender3.setText("MALE")
            }else{
                adultGender3.setText("FEMALE")
            }
            if (extraDetail4.equals("1")){
                adultGender4.setText("MALE")
            }else{
                adultGender4.setText("FEMALE")
            }
        }

        if (adultCount() == "5") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE
            adultLayout3.visibility = View.VISIBLE
            adultLayout4.visibility = View.VISIBLE
            adultLayout5.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("${fname2.getText()} ${lname2.getText()}")
            adultName3.setText("${fname3.getText()} ${lname3.getText()}")
            adultName4.setText("${fname4.getText()} ${lname4.getText()}")
            adultName5.setText("${fname5.getText()} ${lname5.getText()}")


            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
            if (extraDetail3.equals("1")){
                adultGender3.setText("MALE")
            }else{
                adultGender3.setText("FEMALE")
            }
            if (extraDetail4.equals("1")){
                adultGender4.setText("MALE")
            }else{
                adultGender4.setText("FEMALE")
            }
            if (extraDetail5.equals("1")){
                adultGender5.setText("MALE")
            }else{
                adultGender5.setText("FEMALE")
            }


        }

        if (adultCount() == "6") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE
            adultLayout3.visibility = View.VISIBLE
            adultLayout4.visibility = View.VISIBLE
            adultLayout5.visibility = View.VISIBLE
            adultLayout6.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("${fname2.getText()} ${lname2.getText()}")
            adultName3.setText("${fname3.getText()} ${lname3.getText()}")
            adultName4.setText("${fname4.getText()} ${lname4.getText()}")
            adultName5.setText("${fname5.getText()} ${lname5.getText()}")
            adultName6.setText("${fname6.getText()} ${lname6.getText()}")

            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
            if (extraDetail3.equals("1")){
                adultGender3.setText("MALE")
            }else{
                adultGender3.setText("FEMALE")
            }
            if (extraDetail4.equals("1")){
                adultGender4.setText("MALE")
            }else{
                adultGender4.setText("FEMALE")
            }
            if (extraDetail5.equals("1")){
                adultGender5.setText("MALE")
            }else{
                adultGender5.setText("FEMALE")
            }
            if (extraDetail6.equals("1")){
                adultGender6.setText("MALE")
            }else{
                adultGender6.setText("FEMALE")
            }

        }

        if (adultCount() == "7") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE
            adultLayout3.visibility = View.VISIBLE
            adultLayout4.visibility = View.VISIBLE
            adultLayout5.visibility = View.VISIBLE
            adultLayout6.visibility = View.VISIBLE
            adultLayout7.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("${fname2.getText()} ${lname2.getText()}")
            adultName3.setText("${fname3.getText()} ${lname3.getText()}")
            adultName4.setText("${fname4.getText()} ${lname4.getText()}")
            adultName5.setText("${fname5.getText()} ${lname5.getText()}")
            adultName6.setText("${fname6.getText()} ${lname6.getText()}")
            adultName7.setText("${fname7.getText()} ${lname7.getText()}")

            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
            if (extraDetail3.equals("1")){
                adultGender3.setText("MALE")
            }else{
                adultGender3.setText("FEMALE")
            }
            if (extraDetail4.equals("1")){
                adultGender4.setText("MALE")
            }else{
                adultGender4.setText("FEMALE")
            }
            if (extraDetail5.equals("1")){
                adultGender5.setText("MALE")
            }else{
                adultGender5.setText("FEMALE")
            }
            if (extraDetail6.equals("1")){
                adultGender6.setText("MALE")
            }else{
                adultGender6.setText("FEMALE")
            }
            if (extraDetail7.equals("1")){
                adultGender7.setText("MALE")
            }else{
                adultGender7.setText("FEMALE")
            }
        }
        

        if (adultCount() == "8") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE
            adultLayout3.visibility = View.VISIBLE
            adultLayout4.visibility = View.VISIBLE
            adultLayout5.visibility = View.VISIBLE
            adultLayout6.visibility = View.VISIBLE
            adultLayout7.visibility = View.VISIBLE
            adultLayout8.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("${fname2.getText()} ${lname2.getText()}")
            adultName3.setText("${fname3.getText()} ${lname3.getText()}")
            adultName4.setText("${fname4.getText()} ${lname4.getText()}")
            adultName5.setText("${fname5.getText()} ${lname5.getText()}")
            adultName6.setText("${fname6.getText()} ${lname6.getText()}")
            adultName7.setText("${fname7.getText()} ${lname7.getText()}")
            adultName8.setText("${fname8.getText()} ${lname8.getText()}")

            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
            if (extraDetail3.equals("1")){
                adultGender3.setText("MALE")
            }else{
                adultGender3.setText("FEMALE")
            }
            if (extraDetail4.equals("1")){
                adultGender4.setText("MALE")
            }else{
                adultGender4.setText("FEMALE")
            }
            if (extraDetail5.equals("1")){
                adultGender5.setText("MALE")
            }else{
                adultGender5.setText("FEMALE")
            }
            if (extraDetail6.equals("1")){
                adultGender6.setText("MALE")
            }else{
                adultGender6.setText("FEMALE")
            }
            if (extraDetail7.equals("1")){
                adultGender7.setText("MALE")
            }else{
                adultGender7.setText("FEMALE")
            }
            if (extraDetail8.equals("1")){
                adultGender8.setText("MALE")
            }else{
                adultGender8.setText("FEMALE")
            }

        }

        if (adultCount() == "9") {

            adultLayout1.visibility = View.VISIBLE
            adultLayout2.visibility = View.VISIBLE
            adultLayout3.visibility = View.VISIBLE
            adultLayout4.visibility = View.VISIBLE
            adultLayout5.visibility = View.VISIBLE
            adultLayout6.visibility = View.VISIBLE
            adultLayout7.visibility = View.VISIBLE
            adultLayout8.visibility = View.VISIBLE
            adultLayout9.visibility = View.VISIBLE

            adultName1.setText("${fname1.getText()} ${lname1.getText()}")
            adultName2.setText("${fname2.getText()} ${lname2.getText()}")
            adultName3.setText("${fname3.getText()} ${lname3.getText()}")
            adultName4.setText("${fname4.getText()} ${lname4.getText()}")
            adultName5.setText("${fname5.getText()} ${lname5.getText()}")
            adultName6.setText("${fname6.getText()} ${lname6.getText()}")
            adultName7.setText("${fname7.getText()} ${lname7.getText()}")
            adultName8.setText("${fname8.getText()} ${lname8.getText()}")
            adultName9.setText("${fname9.getText()} ${lname9.getText()}")

            if (extraDetail1.equals("1")){
                adultGender1.setText("MALE")
            }else{
                adultGender1.setText("FEMALE")
            }
            if (extraDetail2.equals("1")){
                adultGender2.setText("MALE")
            }else{
                adultGender2.setText("FEMALE")
            }
            if (extraDetail3.equals("1")){
                adultGender3.setText("MALE")
            }else{
                adultGender3.setText("FEMALE")
            }
            if (extraDetail4.equals("1")){
                adultGender4.setText("MALE")
            }else{
                adultGender4.setText("FEMALE")
            }
            if (extraDetail5.equals("1")){
                adultGender5.setText("MALE")
            }else{
                adultGender5.setText("FEMALE")
            }
            if (extraDetail6.equals("1")){
                adultGender6.setText("MALE")
            }else{
                adultGender6.setText("FEMALE")
            }
            if (extraDetail7.equals("1")){
                adultGender7.setText("MALE")
            }else{
                adultGender7.setText("FEMALE")
            }
            if (extraDetail8.equals("1")){
                adultGender8.setText("MALE")
            }else{
                adultGender8.setText("FEMALE")
            }
            if (extraDetail9.equals("1")){
                adultGender9.setText("MALE")
            }else{
                adultGender9.setText("FEMALE")
            }

        }
        // Child summary rows follow the same exact-match scheme. Child 1's gender comes from
        // extraDateView, and children 2–5 use extraDetailChild2–5.
        if (childCount() == "1") {

            childLayout1.visibility = View.VISIBLE

            childName1.setText("${fnameChild1.getText()} ${lnameChild1.getText()}")


            if (extraDateView.equals("1")){
                childGender1.setText("MALE")
            }else{
                childGender1.setText("FEMALE")
            }
        }

        if (childCount() == "2") {

            childLayout1.visibility = View.VISIBLE
            childLayout2.visibility = View.VISIBLE


            childName1.setText("${fnameChild1.getText()} ${lnameChild1.getText()}")
            childName2.setText("${fnameChild2.getText()} ${lnameChild2.getText()}")

            if (extraDateView.equals("1")){
                childGender1.setText("MALE")
            }else{
                childGender1.setText("FEMALE")
            }
            if (extraDetailChild2.equals("1")){
                childGender2.setText("MALE")
            }else{
                childGender2.setText("FEMALE")
            }
        }

        if (childCount() == "3") {

            childLayout1.visibility = View.VISIBLE
            childLayout2.visibility = View.VISIBLE
            childLayout3.visibility = View.VISIBLE


            childName1.setText("${fnameChild1.getText()} ${lnameChild1.getText()}")
            childName2.setText("${fnameChild2.getText()} ${lnameChild2.getText()}")
            childName3.setText("${fnameChild3.getText()} ${lnameChild3.getText()}")

            if (extraDateView.equals("1")){
                childGender1.setText("MALE")
            }else{
                childGender1.setText("FEMALE")
            }
            if (extraDetailChild2.equals("1")){
                childGender2.setText("MALE")
            }else{
                childGender2.setText("FEMALE")
            }
            if (extraDetailChild3.equals("1")){
                childGender3.setText("MALE")
            }else{
                childGender3.setText("FEMALE")
            }
        }

        if (childCount() == "4") {

            childLayout1.visibility = View.VISIBLE
            childLayout2.visibility = View.VISIBLE
            childLayout3.visibility = View.VISIBLE
            childLayout4.visibility = View.VISIBLE


            childName1.setText("${fnameChild1.getText()} ${lnameChild1.getText()}")
            childName2.setText("${fnameChild2.getText()} ${lnameChild2.getText()}")
            childName3.setText("${fnameChild3.getText()} ${lnameChild3.getText()}")
            childName4.setText("${fnameChild4.getText()} ${lnameChild4.getText()}")

            if (extraDateView.equals("1")){
                childGender1.setText("MALE")
            }else{
                childGender1.setText("FEMALE")
            }
            if (extraDetailChild2.equals("1")){
                childGender2.setText("MALE")
            }else{
                childGender2.setText("FEMALE")
            }
            if (extraDetailChild3.equals("1")){
                childGender3.setText("MALE")
            }else{
                childGender3.setText("FEMALE")
            }
            if (extraDetailChild4.equals("1")){
                childGender4.setText("MALE")
            }else{
                childGender4.setText("FEMALE")
            }
        }

        if (childCount() == "5") {

            childLayout1.visibility = View.VISIBLE
            childLayout2.visibility = View.VISIBLE
            childLayout3.visibility = View.VISIBLE
            childLayout4.visibility = View.VISIBLE
            childLayout5.visibility = View.VISIBLE


            childName1.setText("${fnameChild1.getText()} ${lnameChild1.getText()}")
            childName2.setText("${fnameChild2.getText()} ${lnameChild2.getText()}")
            childName3.setText("${fnameChild3.getText()} ${lnameChild3.getText()}")
            childName4.setText("${fnameChild4.getText()} ${lnameChild4.getText()}")
            // lnameChild5 reads inputFieldOne, the view bound under that id in bindViews.
            childName5.setText("${fnameChild5.getText()} ${lnameChild5.getText()}")

            if (extraDateView.equals("1")){
                childGender1.setText("MALE")
            }else{
                childGender1.setText("FEMALE")
            }
            if (extraDetailChild2.equals("1")){
                childGender2.setText("MALE")
            }else{
                childGender2.setText("FEMALE")
            }
            if (extraDetailChild3.equals("1")){
                childGender3.setText("MALE")
            }else{
                childGender3.setText("FEMALE")
            }
            if (extraDetailChild4.equals("1")){
                childGender4.setText("MALE")
            }else{
                childGender4.setText("FEMALE")
            }
            if (extraDetailChild5.equals("1")){
                childGender5.setText("MALE")
            }else{
                childGender5.setText("FEMALE")
            }

        }

        // Infants follow the same scheme with extraDetailInfant1–4. Infant 1's last name is read
        // through inputFieldThree.
        if (infantCount() == "1") {

            infantLayout1.visibility = View.VISIBLE

            infantName1.setText("${fnameInfants1.getText()} ${lnameInfants1.getText()}")


            if (extraDetailInfant1.equals("1")){
                infantGender1.setText("MALE")
            }else{
                infantGender1.setText("FEMALE")
            }
        }

        if (infantCount() == "2") {

            infantLayout1.visibility = View.VISIBLE
            infantLayout2.visibility = View.VISIBLE


            infantName1.setText("${fnameInfants1.getText()} ${lnameInfants1.getText()}")
            infantName2.setText("${fnameInfants2.getText()} ${lnameInfants2.getText()}")

            if (extraDetailInfant1.equals("1")){
                infantGender1.setText("MALE")
            }else{
                infantGender1.setText("FEMALE")
            }
            if (extraDetailInfant2.equals("1")){
                infantGender2.setText("MALE")
            }else{
                infantGender2.setText("FEMALE")
            }
        }

        if (infantCount() == "3") {

            infantLayout1.visibility = View.VISIBLE
            infantLayout2.visibility = View.VISIBLE
            infantLayout3.visibility = View.VISIBLE


            infantName1.setText("${fnameInfants1.getText()} ${lnameInfants1.getText()}")
            infantName2.setText("${fnameInfants2.getText()} ${lnameInfants2.getText()}")
            infantName3.setText("${fnameInfants3.getText()} ${lnameInfants3.getText()}")

            if (extraDetailInfant1.equals("1")){
                infantGender1.setText("MALE")
            }else{
                infantGender1.setText("FEMALE")
            }
            if (extraDetailInfant2.equals("1")){
                infantGender2.setText("MALE")
            }else{
                infantGender2.setText("FEMALE")
            }
            if (extraDetailInfant3.equals("1")){
                infantGender3.setText("MALE")
            }else{
                infantGender3.setText("FEMALE")
            }
        }

        if (infantCount() == "4") {

            infantLayout1.visibility = View.VISIBLE
            infantLayout2.visibility = View.VISIBLE
            infantLayout3.visibility = View.VISIBLE
            infantLayout4.visibility = View.VISIBLE


            infantName1.setText("${fnameInfants1.getText()} ${lnameInfants1.getText()}")
            infantName2.setText("${fnameInfants2.getText()} ${lnameInfants2.getText()}")
            infantName3.setText("${fnameInfants3.getText()} ${lnameInfants3.getText()}")
            infantName4.setText("${fnameInfants4.getText()} ${lnameInfants4.getText()}")

            if (extraDetailInfant1.equals("1")){
                infantGender1.setText("MALE")
            }else{
                infantGender1.setText("FEMALE")
            }
            if (extraDetailInfant2.equals("1")){
                infantGender2.setText("MALE")
            }else{
                infantGender2.setText("FEMALE")
            }
            if (extraDetailInfant3.equals("1")){
                infantGender3.setText("MALE")
            }else{
                infantGender3.setText("FEMALE")
            }
            if (extraDetailInfant4.equals("1")){
                infantGender4.setText("MALE")
            }else{
                infantGender4.setText("FEMALE")
            }
        }

        // Submit continues through PassengerClickListener3 code 28. It is wired only here, so a
        // dialog from an earlier call keeps its own listener.
        btnSubmit.setOnClickListener(PassengerClickListener3(this, 28))
        // Cancel picks the listener class by journey type. jornyId 2 goes to
        // PassengerClickListener2 and any other value to PassengerClickListener3, both with code
        // 29, matching the return/onward split in onCreate's request choice.
        btnCanel.setOnClickListener(if (Flight_AvailableTrip.jornyId == "2") PassengerClickListener2(this, 29) else PassengerClickListener3(this, 29))


        // show is called last, after every row, text and listener is in place.
        dialog!!.show()

    }

    /**
     * Shows the progress indicator and loads webUrl into a WebView that is not added to any layout
     * here. PrintWebViewClient with code 3 receives the page's events. JavaScript is switched off,
     * so the page loads without running its scripts, and the view is drawn on a hardware layer.
     */
    fun showWebView() {
        showProgress(this@Flight_InterPassengerInfo)
        val webView = WebView(this)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.settings.javaScriptEnabled = false
        webView.webViewClient = PrintWebViewClient(this@Flight_InterPassengerInfo,3)
        webView.loadUrl(webUrl!!)
    }

    /**
     * Assigns every lateinit view field and the nullable fare views from the layout set in
     * onCreate, so it must run after setUpWithLayoutId. Most ids match their field names; the
     * lines below note the exceptions.
     */
    fun bindViews() {
        inrTxtFnameLayout = findViewById(R.id.inrTxtFnameLayout)
        container = findViewById(R.id.container)
        innerLayoutDuration = findViewById(R.id.innerLayoutDuration)
        innerDepartureTime = findViewById(R.id.innerDepartureTime)


        dobPassenger1 = findViewById(R.id.dobPassenger1)
        dobPassenger2 = findViewById(R.id.dobPassenger2)
        dobPassenger3 = findViewById(R.id.dobPassenger3)
        dobPassenger4 = findViewById(R.id.dobPassenger4)
        dobPassenger5 = findViewById(R.id.dobPassenger5)
        dobPassenger6 = findViewById(R.id.dobPassenger6)
        dobPassenger7 = findViewById(R.id.dobPassenger7)
        dobPassenger8 = findViewById(R.id.dobPassenger8)
        dobPassenger9 = findViewById(R.id.dobPassenger9)

        dobChild1 = findViewById(R.id.dobChild1)
        dobChild2 = findViewById(R.id.dobChild2)
        dobChild3 = findViewById(R.id.dobChild3)
        dobChild4 = findViewById(R.id.dobChild4)
        dobChild5 = findViewById(R.id.dobChild5)
        dobInfants1 = findViewById(R.id.dobInfants1)
        dobInfants2 = findViewById(R.id.dobInfants2)
        dobInfants3 = findViewById(R.id.dobInfants3)
        dobInfants4 = findViewById(R.id.dobInfants4)

        spTitle1 = findViewById(R.id.spTitle1)
        spTitle2 = findViewById(R.id.spTitle2)
        spTitle3 = findViewById(R.id.spTitle3)
        spTitle4 = findViewById(R.id.spTitle4)
        spTitle5 = findViewById(R.id.spTitle5)
        spTitle6 = findViewById(R.id.spTitle6)
        spTitle7 = findViewById(R.id.spTitle7)
        spTitle8 = findViewById(R.id.spTitle8)
        spTitle9 = findViewById(R.id.spTitle9)
        spTitleChild1 = findViewById(R.id.spTitleChild1)
        spTitleChild2 = findViewById(R.id.spTitleChild2)
        spTitleChild3 = findViewById(R.id.spTitleChild3)
        spTitleChild4 = findViewById(R.id.spTitleChild4)
        spTitleChild5 = findViewById(R.id.spTitleChild5)
        spTitleInfants1 = findViewById(R.id.spTitleInfants1)
        spTitleInfants2 = findViewById(R.id.spTitleInfants2)
        spTitleInfants3 = findViewById(R.id.spTitleInfants3)
        spTitleInfants4 = findViewById(R.id.spTitleInfants4)

        countrySpinner1 = findViewById(R.id.countrySpinner1)
        countrySpinner2 = findViewById(R.id.countrySpinner2)
        countrySpinner3 = findViewById(R.id.countrySpinner3)
        countrySpinner4 = findViewById(R.id.countrySpinner4)
        countrySpinner5 = findViewById(R.id.countrySpinner5)
        countrySpinner6 = findViewById(R.id.countrySpinner6)
        countrySpinner7 = findViewById(R.id.countrySpinner7)
        countrySpinner8 = findViewById(R.id.countrySpinner8)
        countrySpinner9 = findViewById(R.id.countrySpinner9)
        countrySpinnerChild1 = findViewById(R.id.countrySpinnerChild1)
        countrySpinnerChild2 = findViewById(R.id.countrySpinnerChild2)
        countrySpinnerChild3 = findViewById(R.id.countrySpinnerChild3)
        countrySpinnerChild4 = findViewById(R.id.countrySpinnerChild4)
        countrySpinnerChild5 = findViewById(R.id.countrySpinnerChild5)
        countrySpinnerInfants1 = findViewById(R.id.countrySpinnerInfants1)
        countrySpinnerInfants2 = findViewById(R.id.countrySpinnerInfants2)
        countrySpinnerInfants3 = findViewById(R.id.countrySpinnerInfants3)
        countrySpinnerInfants4 = findViewById(R.id.countrySpinnerInfants4)

        adultTabRow = findViewById(R.id.adultTabRow)
        infantsTabRow = findViewById(R.id.infantsTabRow)
        layoutPassenger1 = findViewById(R.id.layoutPassenger1)
        layoutPassenger2 = findViewById(R.id.layoutPassenger2)
        layoutPassenger3 = findViewById(R.id.layoutPassenger3)
        layoutPassenger4 = findViewById(R.id.layoutPassenger4)
        layoutPassenger5 = findViewById(R.id.layoutPassenger5)
        layoutPassenger6 = findViewById(R.id.layoutPassenger6)
        layoutPassenger7 = findViewById(R.id.layoutPassenger7)
        layoutPassenger8 = findViewById(R.id.layoutPassenger8)
        layoutPassenger9 = findViewById(R.id.layoutPassenger9)
        layoutChild1 = findViewById(R.id.layoutChild1)
        layoutChild2 = findViewById(R.id.layoutChild2)
        layoutChild3 = findViewById(R.id.layoutChild3)
        layoutChild4 = findViewById(R.id.layoutChild4)
        layoutChild5 = findViewById(R.id.layoutChild5)
        layoutInfants1 = findViewById(R.id.layoutInfants1)
        layoutInfants2 = findViewById(R.id.layoutInfants2)
        layoutInfants3 = findViewById(R.id.layoutInfants3)
        layoutInfants4 = findViewById(R.id.layoutInfants4)

        firstName1 = findViewById(R.id.firstName1)
        lastName1 = findViewById(R.id.lastName1)
        firstName2 = findViewById(R.id.firstName2)
        lastName2 = findViewById(R.id.lastName2)
        firstName3 = findViewById(R.id.firstName3)
        lastName3 = findViewById(R.id.lastName3)
        firstName4 = findViewById(R.id.firstName4)
        lastName4 = findViewById(R.id.lastName4)
        firstName5 = findViewById(R.id.firstName5)
        lastName5 = findViewById(R.id.lastName5)
        firstName6 = findViewById(R.id.firstName6)
        lastName6 = findViewById(R.id.lastName6)
        firstName7 = findViewById(R.id.firstName7)
        lastName7 = findViewById(R.id.lastName7)
        firstName8 = findViewById(R.id.firstName8)
        lastName8 = findViewById(R.id.lastName8)
        firstName9 = findViewById(R.id.firstName9)
        lastName9 = findViewById(R.id.lastName9)
        firstNameChild1 = findViewById(R.id.firstNameChild1)
        lastNameChild1 = findViewById(R.id.lastNameChild1)
        firstNameChild2 = findViewById(R.id.firstNameChild2)
        lastNameChild2 = findViewById(R.id.lastNameChild2)
        firstNameChild3 = findViewById(R.id.firstNameChild3)
        lastNameChild3 = findViewById(R.id.lastNameChild3)
        firstNameChild4 = findViewById(R.id.firstNameChild4)
        lastNameChild4 = findViewById(R.id.lastNameChild4)
        firstNameChild5 = findViewById(R.id.firstNameChild5)
        // Child 5's last-name view is bound from R.id.inputFieldOne and read through
        // lastNameChild5 and lnameChild5.
        inputFieldOne = findViewById(R.id.inputFieldOne)
        firstNameInfant1 = findViewById(R.id.firstNameInfant1)
        // Infant 1's last-name view is bound from R.id.inputFieldThree and read through
        // lastNameInfant1 and lnameInfants1.
        inputFieldThree = findViewById(R.id.inputFieldThree)
        firstNameInfant2 = findViewById(R.id.firstNameInfant2)
        lastNameInfant2 = findViewById(R.id.lastNameInfant2)
        firstNameInfant3 = findViewById(R.id.firstNameInfant3)
        lastNameInfant3 = findViewById(R.id.lastNameInfant3)
        firstNameInfant4 = findViewById(R.id.firstNameInfant4)
        lastNameInfant4 = findViewById(R.id.lastNameInfant4)


        // Adult 1's contact and address fields, the only fields on the screen that validation
        // treats as contact data.
        mobile = findViewById(R.id.mobile)
        email = findViewById(R.id.email)
        addresslineOne = findViewById(R.id.addresslineOne)
        addressline1wo = findViewById(R.id.addressline1wo)
        edtRgcity = findViewById(R.id.edtRgcity)

        mobile2 = findViewById(R.id.mobile2)
        email2 = findViewById(R.id.email2)
        edtRgcity2 = findViewById(R.id.edtRgcity2)

        mobile3 = findViewById(R.id.mobile3)
        email3 = findViewById(R.id.email3)
        edtRgcity3 = findViewById(R.id.edtRgcity3)

        mobile4 = findViewById(R.id.mobile4)
        email4 = findViewById(R.id.email4)
        edtRgcity4 = findViewById(R.id.edtRgcity4)

        mobile5 = findViewById(R.id.mobile5)
        email5 = findViewById(R.id.email5)
        edtRgcity5 = findViewById(R.id.edtRgcity5)

        mobile6 = findViewById(R.id.mobile6)
        email6 = findViewById(R.id.email6)
        edtRgcity6 = findViewById(R.id.edtRgcity6)

        mobile7 = findViewById(R.id.mobile7)
        email7 = findViewById(R.id.email7)
        edtRgcity7 = findViewById(R.id.edtRgcity7)

        mobile8 = findViewById(R.id.mobile8)
        email8 = findViewById(R.id.email8)
        edtRgcity8 = findViewById(R.id.edtRgcity8)

        mobile9 = findViewById(R.id.mobile9)
        email9 = findViewById(R.id.email9)
        edtRgcity9 = findViewById(R.id.edtRgcity9)

        mobileChild1 = findViewById(R.id.mobileChild1)
        emailChild1 = findViewById(R.id.emailChild1)
        edtChild1 = findViewById(R.id.edtChild1)

        mobileChild2 = findViewById(R.id.mobileChild2)
        emailChild2 = findViewById(R.id.emailChild2)
        edtChild2 = findViewById(R.id.edtChild2)

        mobileChild3 = findViewById(R.id.mobileChild3)
        emailChild3 = findViewById(R.id.emailChild3)
        edtChild3 = findViewById(R.id.edtChild3)

        mobileChild4 = findViewById(R.id.mobileChild4)
        emailChild4 = findViewById(R.id.emailChild4)
        edtChild4 = findViewById(R.id.edtChild4)

        mobileChild5 = findViewById(R.id.mobileChild5)
        emailChild5 = findViewById(R.id.emailChild5)
        edtChild5 = findViewById(R.id.edtChild5)

        mobileInfants1 = findViewById(R.id.mobileInfants1)
        emailInfants1 = findViewById(R.id.emailInfants1)
        edtInfants1 = findViewById(R.id.edtInfants1)

        mobileInfants2 = findViewById(R.id.mobileInfants2)
        emailInfants2 = findViewById(R.id.emailInfants2)
        edtInfants2 = findViewById(R.id.edtInfants2)

        mobileInfants3 = findViewById(R.id.mobileInfants3)
        emailInfants3 = findViewById(R.id.emailInfants3)
        edtInfants3 = findViewById(R.id.edtInfants3)

        mobileInfants4 = findViewById(R.id.mobileInfants4)
        emailInfants4 = findViewById(R.id.emailInfants4)
        edtInfants4 = findViewById(R.id.edtInfants4)


        layoutMale = findViewById(R.id.layoutMale)
        layoutFemale = findViewById(R.id.layoutFemale)
        layoutMale2 = findViewById(R.id.layoutMale2)
        layoutFemale2 = findViewById(R.id.layoutFemale2)
        layoutMale3 = findViewById(R.id.layoutMale3)
        layoutFemale3 = findViewById(R.id.layoutFemale3)
        layoutMale4 = findViewById(R.id.layoutMale4)
        layoutFemale4 = findViewById(R.id.layoutFemale4)
        layoutMale5 = findViewById(R.id.layoutMale5)
        layoutFemale5 = findViewById(R.id.layoutFemale5)
        layoutMale6 = findViewById(R.id.layoutMale6)
        layoutFemale6 = findViewById(R.id.layoutFemale6)
        layoutMale7 = findViewById(R.id.layoutMale7)
        layoutFemale7 = findViewById(R.id.layoutFemale7)
        layoutMale8 = findViewById(R.id.layoutMale8)
        layoutFemale8 = findViewById(R.id.layoutFemale8)
        layoutMale9 = findViewById(R.id.layoutMale9)
        layoutFemale9 = findViewById(R.id.layoutFemale9)

        genderChild1 = findViewById(R.id.genderChild1)
        layoutFemaleChild1 = findViewById(R.id.layoutFemaleChild1)
        genderChild2 = findViewById(R.id.genderChild2)
        layoutFemaleChild2 = findViewById(R.id.layoutFemaleChild2)
        genderChild3 = findViewById(R.id.genderChild3)
        layoutFemaleChild3 = findViewById(R.id.layoutFemaleChild3)
        genderChild4 = findViewById(R.id.genderChild4)
        layoutFemaleChild4 = findViewById(R.id.layoutFemaleChild4)
        genderChild5 = findViewById(R.id.genderChild5)
        layoutFemaleChild5 = findViewById(R.id.layoutFemaleChild5)

        genderInfants1 = findViewById(R.id.genderInfants1)
        layoutFemaleInfants1 = findViewById(R.id.layoutFemaleInfants1)
        genderInfants2 = findViewById(R.id.genderInfants2)
        layoutFemaleInfants2 = findViewById(R.id.layoutFemaleInfants2)
        genderInfants3 = findViewById(R.id.genderInfants3)
        layoutFemaleInfants3 = findViewById(R.id.layoutFemaleInfants3)
        genderInfants4 = findViewById(R.id.genderInfants4)
        layoutFemaleInfants4 = findViewById(R.id.layoutFemaleInfants4)

        fareRuleButton = findViewById(R.id.fareRuleButton)
        addAdultImage = findViewById(R.id.addAdultImage)
        childImage = findViewById(R.id.childImage)
        infantsImage = findViewById(R.id.infantsImage)
        // The continue button is bound from R.id.btnConfirmDialog.
        continueButton = findViewById(R.id.btnConfirmDialog)
        durationTextView = findViewById(R.id.durationTextView)
        // Nullable fare views. If the layout lacks one, it stays null without failing here, but
        // the getters that assert payableText, totalTaxText and totalText non-null then throw.
        baseFareText = findViewById(R.id.baseFareText)
        taxText = findViewById(R.id.taxText)
        serviceChargeText = findViewById(R.id.serviceChargeText)
        discountText = findViewById(R.id.discountText)
        couponText = findViewById(R.id.couponText)
        totalTaxText = findViewById(R.id.totalTaxText)
        totalText = findViewById(R.id.totalText)
        fareRecyclerView = findViewById(R.id.fareRecyclerView)
        payableText = findViewById(R.id.payableText)
        grandTotalText = findViewById(R.id.grandTotalText)
        // Count labels bound from txtAdault, txtChild and txtInfants. The count-value texts and
        // GST fields that follow are lateinit fields declared after this method.
        adultCountField = findViewById(R.id.txtAdault)
        childCountField = findViewById(R.id.txtChild)
        infantCountField = findViewById(R.id.txtInfants)
        txtAdaultvalue = findViewById(R.id.txtAdaultvalue)
        txtChildvalue = findViewById(R.id.txtChildvalue)
        txtInfantsvalue = findViewById(R.id.txtInfantsvalue)
        edtGstno = findViewById(R.id.edtGstno)
        edtAddres = findViewById(R.id.edtAddres)
        edtCno = findViewById(R.id.edtCno)
        edtGstcname = findViewById(R.id.edtGstcname)
        edtEmail = findViewById(R.id.edtEmail)
    }

    // The fare summary, fare rules and GST details that the fare quote and booking replies fill in.
    var taxBreakupList: ArrayList<TaxBreakupEntry>? = ArrayList()
    var fareQuote: String? = null
    var fareRule: String? = null
    var fareRuleDetail: String? = null
    var onwardFareQuote: String? = null
    var returnFareQuote: String? = null
    var returnFareRule: String = ""
    var nrmbContent: String = ""
    var failureMessage: String = ""
    /**
     * Reads dialog directly, so reading it before showPassengerDialog has run throws. Setting null
     * throws at the !!.
     */
    var alertDialog: Dialog? get() = dialog; set(value) { dialog = value!! }
    /**
     * Bound in bindViews from ids with the same names as the fields.
     */
    lateinit var txtAdaultvalue: TextView
    lateinit var txtChildvalue: TextView
    lateinit var txtInfantsvalue: TextView
    lateinit var edtGstno: EditText
    lateinit var edtAddres: EditText
    lateinit var edtCno: EditText
    lateinit var edtGstcname: EditText
    lateinit var edtEmail: EditText

    // The names that the passenger listeners and reply handlers use for the fields above.
    var selectedDay: Int get() = day; set(value) { day = value }
    /**
     * selected* and current* share day, month and year, so writing selectedMonth also changes what
     * currentMonth returns, and the reverse.
     */
    var selectedMonth: Int get() = month; set(value) { month = value }
    var selectedYear: Int get() = year; set(value) { year = value }
    var currentDay: Int get() = day; set(value) { day = value }
    var currentMonth: Int get() = month; set(value) { month = value }
    var currentYear: Int get() = year; set(value) { year = value }
    /**
     * genderAdult1–9 read and write extraDetail1–9, the values that the summary dialog tests
     * against 1 and that each adult's record carries in its fourth column.
     */
    var genderAdult1: String? get() = extraDetail1; set(value) { extraDetail1 = value }
    var genderAdult2: String? get() = extraDetail2; set(value) { extraDetail2 = value }
    var genderAdult3: String? get() = extraDetail3; set(value) { extraDetail3 = value }
    var genderAdult4: String? get() = extraDetail4; set(value) { extraDetail4 = value }
    var genderAdult5: String? get() = extraDetail5; set(value) { extraDetail5 = value }
    var genderAdult6: String? get() = extraDetail6; set(value) { extraDetail6 = value }
    var genderAdult7: String? get() = extraDetail7; set(value) { extraDetail7 = value }
    var genderAdult8: String? get() = extraDetail8; set(value) { extraDetail8 = value }
    var genderAdult9: String? get() = extraDetail9; set(value) { extraDetail9 = value }
    /**
     * childMiddleName1–5 read and write the same fields the summary tests as child genders:
     * extraDateView for child 1 and extraDetailChild2–5 for the rest.
     */
    var childMiddleName1: String? get() = extraDateView; set(value) { extraDateView = value }
    var childMiddleName2: String? get() = extraDetailChild2; set(value) { extraDetailChild2 = value }
    var childMiddleName3: String? get() = extraDetailChild3; set(value) { extraDetailChild3 = value }
    var childMiddleName4: String? get() = extraDetailChild4; set(value) { extraDetailChild4 = value }
    var childMiddleName5: String? get() = extraDetailChild5; set(value) { extraDetailChild5 = value }
    var genderInfant1: String? get() = extraDetailInfant1; set(value) { extraDetailInfant1 = value }
    var genderInfant2: String? get() = extraDetailInfant2; set(value) { extraDetailInfant2 = value }
    var genderInfant3: String? get() = extraDetailInfant3; set(value) { extraDetailInfant3 = value }
    var genderInfant4: String? get() = extraDetailInfant4; set(value) { extraDetailInfant4 = value }
    /**
     * arrivalCity is passengerData under another name, so setting it replaces the joined passenger
     * records. departureCity reads and writes fareRule.
     */
    var arrivalCity: String get() = passengerData; set(value) { passengerData = value }
    var departureCity: String? get() = fareRule; set(value) { fareRule = value }
    val passengerList: ArrayList<TaxBreakupEntry>? get() = taxBreakupList
    /**
     * Both return fareRuleDetail, or an empty string while fareRuleDetail is null.
     */
    val pnmbContent: String get() = fareRuleDetail ?: ""
    val popupHtml: String get() = fareRuleDetail ?: ""
    val BASE_URL: String get() = baseUrl
    /**
     * Read from the intent on every access, under the key resuktndex. An absent extra gives an
     * empty string, which the onward request then sends.
     */
    val resultIndex: String get() = intent.getStringExtra("resuktndex") ?: ""
    val txtLayout: RecyclerView get() = fareRecyclerView
    /**
     * These assert the nullable fare views non-null, so bindViews must have found them in the
     * layout.
     */
    val txtTotaltax: TextView get() = totalTaxText!!
    val txtTotal: TextView get() = totalText!!
    val txtTotalamunt: TextView get() = payableText!!
    val txtAdault: TextView get() = adultCountField
    val txtChild: TextView get() = childCountField
    val txtInfants: TextView get() = infantCountField

    /**
     * The same as showBookingDialog under a second name, with the arguments passed through
     * unchanged.
     */
    fun showConfirmationDialog(msg: String, bookid: String, returnbookid: String, onwardbookid: String) =
        showBookingDialog(msg, bookid, returnbookid, onwardbookid)

    // The ticket report text, fetched once a booking is made.
    var ticketUrl: String = ""

    companion object {
        // The address of the ticket report that RemoteTextFetchTask reads, set when a booking is made.
        @JvmField var defaultText: String = ""
        @JvmField var urlCode: String = ""
        const val DEFAULT_VALUE = 0

        // Validates the entered passengers and joins them into passengerData before continuing the booking.
        @JvmStatic
        fun collectPassengerDetails(info: Flight_InterPassengerInfo) {
            // Each passenger's nationality: the code of the country picked in its spinner.
            val country1: CountryItem = info.countryList!![info.spCountry.selectedItemPosition]
            // All eighteen nationality spinners are read before any check, including rows that are
            // hidden or left empty. country1 keeps the whole CountryItem, and the rest keep only
            // its code.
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

            // Titles are read the same way from every spinner before validation. Each becomes the
            // first column of its passenger's record if that record is built.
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

            // Every booked adult must be complete; incomplete children and infants are only reported when they are the last one of their kind.
            if (info.fname1.text.trim().isEmpty() ||
                info.lname1.text.trim().isEmpty() ||
                info.dobPer1.text.toString().trim().isEmpty() ||
                info.edtRgcity.text.toString().trim().isEmpty() ||
                info.spCountry.selectedItemPosition < 0
            ) {
                // AdultID is parsed on every check. With AdultID 3, an incomplete adult 1, 2 or 3
                // stops here with the error, while incomplete rows 4–9 are passed over. A
                // non-numeric AdultID throws NumberFormatException.
                if (Flight_AvailableTrip.AdultID.toInt() >= 1) {
                    // The message resource and alert icon go to HtmlUtils.setResourceStringToInfo.
                    // The return then stops before passengerData changes or the dialog opens.
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
                    return
                }
            }
            if (info.fname2.text.trim().isEmpty() ||
                info.lname2.text.trim().isEmpty() ||
                info.dobPer2.text.toString().trim().isEmpty() ||
                info.edtRgcity2.text.toString().trim().isEmpty() ||
                info.spCountry2.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID.toInt() >= 2) {
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
                    return
                }
            }
            if (info.fname3.text.trim().isEmpty() ||
                info.lname3.text.trim().isEmpty() ||
                info.dobPer3.text.toString().trim().isEmpty() ||
                info.edtRgcity3.text.toString().trim().isEmpty() ||
                info.spCountry3.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID.toInt() >= 3) {
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
                    return
                }
            }
            if (info.fname4.text.trim().isEmpty() ||
                info.lname4.text.trim().isEmpty() ||
                info.dobPer4.text.toString().trim().isEmpty() ||
                info.edtRgcity4.text.toString().trim().isEmpty() ||
                info.spCountry4.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID.toInt() >= 4) {
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
                    return
                }
            }
            if (info.fname5.text.trim().isEmpty() ||
                info.lname5.text.trim().isEmpty() ||
                info.dobPer5.text.toString().trim().isEmpty() ||
                info.edtRgcity5.text.toString().trim().isEmpty() ||
                info.spCountry5.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID.toInt() >= 5) {
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
                    return
                }
            }
            if (info.fname6.text.trim().isEmpty() ||
                info.lname6.text.trim().isEmpty() ||
                info.dobPer6.text.toString().trim().isEmpty() ||
                info.edtRgcity6.text.toString().trim().isEmpty() ||
                info.spCountry6.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID.toInt() >= 6) {
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
                    return
                }
            }
            if (info.fname7.text.trim().isEmpty() ||
                info.lname7.text.trim().isEmpty() ||
                info.dobPer7.text.toString().trim().isEmpty() ||
                info.edtRgcity7.text.toString().trim().isEmpty() ||
                info.spCountry7.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID.toInt() >= 7) {
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
                    return
                }
            }
            if (info.fname8.text.trim().isEmpty() ||
                info.lname8.text.trim().isEmpty() ||
                info.dobPer8.text.toString().trim().isEmpty() ||
                info.edtRgcity8.text.toString().trim().isEmpty() ||
                info.spCountry8.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID.toInt() >= 8) {
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
                    return
                }
            }
            if (info.fname9.text.trim().isEmpty() ||
                info.lname9.text.trim().isEmpty() ||
                info.dobPer9.text.toString().trim().isEmpty() ||
                info.edtRgcity9.text.toString().trim().isEmpty() ||
                info.spCountry9.selectedItemPosition < 0
            ) {
                if (Flight_AvailableTrip.AdultID.toInt() >= 9) {
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
                    return
                }
            }

            // Contact data is taken from adult 1's row only and checked after all adults. Each
            // empty field stops the method with its own message resource, whatever the passenger
            // counts are.
            if (info.mobile.text.toString().trim().isEmpty()) {
                HtmlUtils.setResourceStringToInfo(info, R.string.error_mobile_number, "getString(...)", info, R.drawable.ic_alert_dialog)
                return
            }
            if (info.email.text.toString().trim().isEmpty()) {
                HtmlUtils.setResourceStringToInfo(info, R.string.err_enter_city, "getString(...)", info, R.drawable.ic_alert_dialog)
                return
            }
            // Both address lines report the same message resource, so the message alone doesn't
            // say which line is empty.
            if (info.addresslineOne.text.toString().trim().isEmpty()) {
                HtmlUtils.setResourceStringToInfo(info, R.string.err_enter_pin, "getString(...)", info, R.drawable.ic_alert_dialog)
                return
            }
            if (info.addressline1wo.text.toString().trim().isEmpty()) {
                HtmlUtils.setResourceStringToInfo(info, R.string.err_enter_pin, "getString(...)", info, R.drawable.ic_alert_dialog)
                return
            }

            if (info.fnameChild1.text.trim().isEmpty() ||
                info.lnameChild1.text.trim().isEmpty() ||
                info.dobChild1.text.toString().trim().isEmpty() ||
                info.edtChild1.text.toString().trim().isEmpty() ||
                info.spCountryChild1.selectedItemPosition < 0
            ) {
                // An exact match: with ChildID 2, an incomplete child 2 is reported but an
                // incomplete child 1 is not, and child 1 is still written to passengerData below
                // if its first name is filled.
                if (Flight_AvailableTrip.ChildID == "1") {
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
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
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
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
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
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
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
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
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
                    return
                }
            }

            if (info.fnameInfants1.text.trim().isEmpty() ||
                info.lnameInfants1.text.trim().isEmpty() ||
                info.dobInfants1.text.toString().trim().isEmpty() ||
                info.edtInfants1.text.toString().trim().isEmpty() ||
                info.spCountryInfants1.selectedItemPosition < 0
            ) {
                // Infants use the same exact match on InfantsID, so only the row whose number
                // equals InfantsID can stop the method.
                if (Flight_AvailableTrip.InfantsID == "1") {
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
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
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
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
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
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
                    HtmlUtils.setResourceStringToInfo(info, R.string.err_passenger_details, "getString(...)", info, R.drawable.ic_alert_dialog)
                    return
                }
            }

            // Each passenger becomes one ^^-separated record ending in $$; the type field is 1 for adults, 2 for children and 3 for infants.
            if (info.fname1.text.toString().trim().isNotEmpty()) {
                val firstName = info.fname1.text.toString().trim()
                val lastName = info.lname1.text.toString().trim()
                // A null gender value is written into the record as the text null by string
                // interpolation.
                val extraDetail = info.extraDetail1
                val dob = info.dobPer1.text.toString().trim()
                val mobileNumber = info.mobile.text.toString().trim()
                val emailId = info.email.text.toString().trim()
                val addressLine1 = info.addresslineOne.text.toString().trim()
                val addressLine2 = info.addressline1wo.text.toString().trim()
                val city = info.edtRgcity.text.toString().trim()
                // Adult 1's record assigns rather than appends, so a run with adult 1 filled in
                // rebuilds passengerData from the start. Split on ^^, this record has 14 parts,
                // with the two address lines between email and city; every other record has 12.
                // For example, title T, names A and B and gender value 1 start the record as
                // T^^A^^B^^1^^, followed by date, mobile, email, the address lines, city, type 1,
                // the country code, an empty part and $$.
                info.passengerData = "$title1^^$firstName^^$lastName^^$extraDetail^^$dob^^$mobileNumber^^$emailId^^$addressLine1^^$addressLine2^^$city^^1^^${country1.code}^^^^\$\$"
            }
            if (info.fname2.text.toString().trim().isNotEmpty()) {
                // Each later record is appended to the running string, read into previous first,
                // in the fixed order adults, children, infants.
                val previous = info.passengerData
                val firstName = info.fname2.text.toString().trim()
                val lastName = info.lname2.text.toString().trim()
                val extraDetail = info.extraDetail2
                val dob = info.dobPer2.text.toString().trim()
                val mobileNumber = info.mobile2.text.toString().trim()
                val emailId = info.email2.text.toString().trim()
                val city = info.edtRgcity2.text.toString().trim()
                // No address columns here. The parts are title, names, gender value, date, mobile,
                // email, city, type 1, country code, an empty part and $$.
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

            // Children are appended after all adults with type 2. Child 1's gender value comes
            // from extraDateView.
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
            // length != 0 is the same test as isNotEmpty, which the other rows use.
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

            // Infants come last with type 3. Infant 1's last name is read through inputFieldThree.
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

            // The summary dialog opens only when every check above has passed. Records were
            // appended by filled first name, while the dialog reveals rows by the count functions,
            // so the two can list different passengers.
            info.showPassengerDialog()
        }
    }
}

// The segments of a trip's legs, under the name the passenger screen reads them.
private fun FlightResultData.getSegments() = segments
