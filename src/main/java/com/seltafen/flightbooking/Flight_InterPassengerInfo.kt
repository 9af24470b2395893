package com.seltafen.flightbooking

import app.core.AppDatabaseHelper
import app.core.RechargeActivity
import app.adapters.TextRowAdapter
import looper.AppConfig
import android.app.Dialog
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import org.json.JSONObject

class Flight_InterPassengerInfo : RechargeActivity() {
    lateinit var dobPassenger1: TextView
    lateinit var dobPassenger2: TextView
    lateinit var dobPassenger3: TextView
    lateinit var dobPassenger4: TextView
    lateinit var dobPassenger5: TextView
    lateinit var dobPassenger6: TextView
    lateinit var dobPassenger7: TextView
    lateinit var dobPassenger8: TextView
    lateinit var dobPassenger9: TextView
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
    lateinit var edtRgcity: EditText
    lateinit var edtRgcity2: EditText
    lateinit var edtRgcity3: EditText
    lateinit var edtRgcity4: EditText
    lateinit var edtRgcity5: EditText
    lateinit var inrTxtFnameLayout: LinearLayout
    lateinit var firstName1: EditText
    lateinit var lastName1: EditText
    lateinit var mobile: EditText
    lateinit var email: EditText
    lateinit var addresslineOne: EditText
    lateinit var addressline1wo: EditText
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
    lateinit var lastNameInfant1: EditText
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
    lateinit var lastNameChild5: EditText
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
    lateinit var emailInfants1: EditText
    lateinit var emailInfants2: EditText
    lateinit var emailInfants3: EditText
    lateinit var emailInfants4: EditText
    lateinit var emailChild1: EditText
    lateinit var emailChild2: EditText
    lateinit var emailChild3: EditText
    lateinit var emailChild4: EditText
    lateinit var emailChild5: EditText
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
    lateinit var layoutInfants1: LinearLayout
    lateinit var layoutInfants2: LinearLayout
    lateinit var layoutInfants3: LinearLayout
    lateinit var layoutInfants4: LinearLayout
    lateinit var layoutChild1: LinearLayout
    lateinit var layoutChild2: LinearLayout
    lateinit var layoutChild3: LinearLayout
    lateinit var layoutChild4: LinearLayout
    lateinit var layoutChild5: LinearLayout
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
    lateinit var adultTabRow: LinearLayout
    lateinit var infantsTabRow: LinearLayout
    lateinit var layoutPassenger1: LinearLayout
    lateinit var layoutPassenger2: LinearLayout
    lateinit var layoutPassenger3: LinearLayout
    lateinit var layoutPassenger4: LinearLayout
    lateinit var layoutPassenger5: LinearLayout
    lateinit var layoutPassenger6: LinearLayout
    lateinit var layoutPassenger7: LinearLayout
    lateinit var layoutPassenger8: LinearLayout
    lateinit var layoutPassenger9: LinearLayout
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

    companion object{
        const val DEFAULT_VALUE = 0
    }

    
    lateinit var durationValueText: TextView
    lateinit var adultImage: ImageView
    lateinit var childImage: ImageView
    lateinit var infantsImage: ImageView
    
    lateinit var fareLabelText: TextView
    lateinit var totalLabelText: TextView
    lateinit var summaryText: TextView
    lateinit var grandTotalText: TextView
    lateinit var adultCountField: TextView
    lateinit var infantCountField: TextView
    lateinit var childCountField: TextView
    
    lateinit var extraDateView: String
    
    lateinit var remark:String
    lateinit var primaryNote:String
    lateinit var secondaryNote:String
    
     val passengerHelper = AppDatabaseHelper(/* context = */ this, /* database = */
         AppConfig.DATABASE_NAME)
    
    var passengerData: String = ""
    var tripType: String = ""
    
    var userResponseString: String = "";
    var flightSSR: String = ""
    
    // The instance is created but never stored
    init {
        JSONObject()
    }
var selectedDob1: String = ""
var selectedDob2: String = ""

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

    lateinit var dialog:Dialog
    lateinit var bookingDialog:Dialog
    lateinit var webUrl:String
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
    
    
    lateinit var countryList:ArrayList<*>
    lateinit var titleMap:HashMap<*,*>
    val baseUrl = "https://www.booking.example/fronttest/"
    val items = ArrayList<Any>()
    lateinit var countryAdapter: TextRowAdapter
    
    
    
    lateinit var container: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var calendar: Calendar
    var day = 0
    var month = 0
    var year = 0
    
    
}
