/*
 * Routes text-change callbacks from several screens to logic chosen by an integer mode, casting
 * the stored target to the screen class that mode expects. beforeTextChanged acts only for mode 6,
 * onTextChanged carries most of the work, and afterTextChanged stores text for mode 2 and restores
 * the full lists in modes 5 and 6 once their search field is emptied. The search modes read rows
 * from the screen's database helper through a cursor, build model objects and attach a fresh
 * adapter and layout manager to the screen's RecyclerView. The amount modes either add fields into
 * a result view or set an observable flag when the typed amount exceeds 5000.
 */
package app.booking

import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import app.util.ScreenHelpers
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.aeps.ui.MultiTypeAdapter
import app.aeps.ui.OperatorAdapter
import app.core.RechargeActivity as ErrorDialog
import app.web.getCursorString
import model.DTHRegion
import app.model.MemberRecord
import app.text.StringSanitizer
import com.seltafen.IPAeps
import com.seltafen.Loginactivity
import com.seltafen.MemberList
import com.seltafen.NobelAepsServices.NBAeps
import com.seltafen.OperatorListPage
import com.seltafen.PSAeps
import com.seltafen.R
import com.seltafen.UtilityDetails
import com.nornenix.NPUtilityDetails
import com.nornenix.customEditTextView.NPCustomEditText
import com.ixmefen.Activity.BookHotelActivity

/**
 * Text watcher shared by several screens; [mode] selects which screen [target] is
 * and what happens on each text change.
 */
class ModeTextWatcher(val target: KeyEvent.Callback, val mode: Int) : TextWatcher {

    /**
     * Only the login screen is kept, as target with mode 4, which runs the forbidden-character
     * check in onTextChanged; mode 4 calls showErrorDialog on ErrorDialog directly, so the first
     * argument is not stored.
     */
    constructor(errorDialog: ErrorDialog, loginactivity: Loginactivity) : this(loginactivity, 4)

    /**
     * Runs before each edit; every mode except 6 falls into the empty branch.
     */
    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
        when (mode) {
            6 -> {
                // The cast throws ClassCastException if a mode-6 watcher was built around any
                // other class; each mode's cast below has the same requirement.
                val operatorListPage = target as OperatorListPage
                operatorListPage.searchField!!.setFocusable(true)
            }
            else -> {
                // ignore
            }
        }
    }

    /**
     * Each branch casts target and reads that screen's own fields, so the mode given at
     * construction must match the target's class.
     */
    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                Log.e("TAG-->", "onTextChanged: $sequence")
                // The full new text goes to setAllEditTexts on every keystroke, so the hotel
                // screen receives each intermediate value.
                val bookHotelActivity = target as BookHotelActivity
                bookHotelActivity.setAllEditTexts(sequence.toString())

            }
            1 -> {
                val dthRegionAdapter = target as NPUtilityDetails
                if (dthRegionAdapter.ccfField.text.toString().length == 0) {

                    // Adding the Int 0 to the parsed Double yields a Double, so this path formats
                    // the same way as the else branch.
                    val addition = 0 + dthRegionAdapter.totalAmountField.text.toString()
                        .toDouble()
                    dthRegionAdapter.afterCcfView.setText(addition.toString())
                } else {
                    val firstAmount = dthRegionAdapter.ccfField.text.toString()
                        .toDouble()
                    val secondAmount = dthRegionAdapter.totalAmountField.text.toString()
                        .toDouble()
                    val addition = firstAmount + secondAmount
                    dthRegionAdapter.afterCcfView.setText(addition.toString())

                }
            }
            3 -> {
                val ipAeps = target as IPAeps
                // Empty text clears the flag; otherwise the text is parsed as a Double and the
                // flag is true only above 5000, so 5000 gives false and 5000.01 gives true.
                if (sequence.toString().length > 0) {
                    if (sequence.toString().toDouble() > 5000) {
                        ipAeps.otpStatus.value = (true)
                    } else {
                        ipAeps.otpStatus.value = (false)
                    }
                } else {
                    ipAeps.otpStatus.value = (false)
                }
            }
            4 -> {
                val typedText = sequence.toString()
                val loginactivity = target as Loginactivity
                // Every forbidden character is tested against the whole typed text; found turns
                // true on the first match and the or never resets it. With forbidden characters
                // '#' and '$', the text "ab#c" sets found on the first element.
                val forbiddenChars: CharArray = loginactivity.forbiddenChars
                var found = false
                val forbiddenList = forbiddenChars
                val charsToCheck = forbiddenList
                for (element in charsToCheck) {
                    // The contains call is case-sensitive because ignoreCase is false.
                    found = found or typedText.contains(element.toString(), false)
                }
                val isMatching = java.lang.Boolean.valueOf(found)
                // The dialog is shown on every change while the text still holds a forbidden
                // character, not only on the edit that introduced it.
                if (isMatching) {
                    val message =
                        loginactivity.resources.getString(
                            R.string.special_char_message
                        )
                    ErrorDialog.showErrorDialog(
                        loginactivity,
                        R.drawable.ic_error_icon,
                        message
                    )
                }
            }
            5 -> {
                val memberList = target as MemberList
                // Searching starts at four or more characters; shorter text leaves the current
                // list on screen until afterTextChanged restores the full list when the field is
                // emptied.
                if (sequence.length > 3) {
                    val list: MutableList<MemberRecord> = ArrayList<MemberRecord>()
                    val searchText = sequence.toString()
                    val members = ArrayList<MemberRecord>()
                    val dbHelper = memberList.dbHelper
                    var cursor: Cursor? = null
                    try {
                        val table = dbHelper.childUserInfoTable
                        val nameColumn = dbHelper.memberNameColumn
                        val mobileColumn = dbHelper.mobileNumberColumn
                        // the typed text is bound as the LIKE arguments
                        val query = """
                            select * from $table where $nameColumn like ? OR $mobileColumn like ? OR ${dbHelper.firmNameColumn} like ? OR $mobileColumn like ?
                        """.trimIndent()
                        // the table keeps each value encoded (AppDatabaseHelper.insertChildUsers): the rows are matched once decoded, below
                        val pattern = "%"
                        val readableDatabase = dbHelper.readableDatabase
                        // The opened database is also stored on the helper's database field, where
                        // other users of dbHelper can see it.
                        dbHelper.database = readableDatabase
                        // All four placeholders receive the same single-percent pattern, which
                        // LIKE matches against any non-null value, so the narrowing rests on the
                        // contains check inside the loop.
                        cursor = readableDatabase!!.rawQuery(
                            query,
                            arrayOf(pattern, pattern, pattern, pattern)
                        )
                    } catch (e: SQLiteException) {
                        // On SQLiteException the cursor stays null, the loop is skipped, and an
                        // adapter with an empty list still replaces the shown one.
                        e.printStackTrace()
                    }
                    // moveToFirst returns false for an empty result, which skips the loop.
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            val memberId = getCursorString(cursor, memberList.dbHelper.memberIdColumn)
                            val mobile = getCursorString(cursor, memberList.dbHelper.mobileNumberColumn)
                            val memberType = getCursorString(cursor, memberList.dbHelper.memberTypeColumn)
                            val firmName = getCursorString(cursor, memberList.dbHelper.firmNameColumn)
                            val name = getCursorString(cursor, memberList.dbHelper.memberNameColumn)
                            val balance = getCursorString(cursor, memberList.dbHelper.balanceColumn)
                            val status = getCursorString(cursor, memberList.dbHelper.kycStatusColumn)
                            val email = getCursorString(cursor, memberList.dbHelper.memberEmailColumn)
                            val address = getCursorString(cursor, memberList.dbHelper.firmAddressColumn)
                            // A row is kept when its name, mobile or firm name contains the typed
                            // text, ignoring case. In a do-while, continue jumps to the moveToNext
                            // condition, so a skipped row does not end the loop.
                            if (listOf(name, mobile, firmName).none { it.contains(searchText, true) }) continue
                            // code and fromDate are not read from the cursor; they are copied by
                            // memberId from the list currently held in memberItems, and default to
                            // empty when that member isn't listed there.
                            val listed = memberList.memberItems.filterIsInstance<MemberRecord>().firstOrNull { it.memberId == memberId }
                            val record = MemberRecord()
                            record.memberId = memberId
                            record.mobileNo = mobile
                            record.memberType = memberType
                            record.firmName = firmName
                            record.name = name
                            record.balance = balance
                            record.kycStatus = status
                            record.email = email
                            record.firmAddress = address
                            record.code = listed?.code ?: ""
                            record.fromDate = listed?.fromDate ?: ""
                            members.add(record)
                        } while (cursor.moveToNext())
                    }

                    cursor?.close()
                    // This branch attaches a new adapter and layout manager on each qualifying
                    // keystroke but leaves memberItems unchanged, so the next keystroke still
                    // copies code and fromDate from the same list.
                    val multiTypeAdapter =
                        MultiTypeAdapter(memberList, ArrayList<Any?>(members), 1)
                    val recyclerViewLayoutManager = LinearLayoutManager(memberList)
                    (memberList.binding.recyclerView as RecyclerView).visibility = View.VISIBLE
                    (memberList.binding.recyclerView as RecyclerView).setLayoutManager(
                        recyclerViewLayoutManager
                    )
                    (memberList.binding.recyclerView as RecyclerView).setItemAnimator(DefaultItemAnimator())
                    (memberList.binding.recyclerView as RecyclerView).setAdapter(multiTypeAdapter)
                }
            }
            6 -> {
                val length = sequence.toString().length
                val operatorListPage = target as OperatorListPage
                val dbHelper =
                    operatorListPage.dbHelper
                // Requires the screen's services to be loaded and at least three characters; mode
                // 5 needs four.
                if (operatorListPage.services != null && length >= 3) {
                    var cursor: Cursor? = null
                    try {
                        // the typed text and the service type are bound as arguments
                        val query =
                            "Select * From " + dbHelper.operatorListTable + " Where " + dbHelper.serviceNameColumn + " like ? AND " + dbHelper.serviceTypeColumn + "=?"

                        val tableName =
                            dbHelper.operatorListTable
                        try {
                            val dbCur = dbHelper.readableDatabase
                            // The typed text is wrapped as %text% and the service type column must
                            // equal the screen's serviceType as text; SQLite's LIKE ignores case
                            // for ASCII letters, so "air" also matches "Airtel".
                            cursor =
                                dbCur.rawQuery(
                                    query,
                                    arrayOf("%$sequence%", operatorListPage.serviceType.toString())
                                )
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                            // Any failure while opening or querying leaves cursor null, which
                            // leads to the not-found dialog below.
                            cursor = null
                        }
                        val regions: ArrayList<DTHRegion> = ArrayList<DTHRegion>()
                        // plansLink is declared outside the loop and assigned only when the prefix
                        // is "pr", so for any other prefix every region keeps an empty link.
                        var plansLink = ""
                        if (cursor != null && cursor.getCount() > 0) {
                            // The getCount check above guarantees that a first row exists.
                            cursor.moveToFirst()
                            do {
                                val operatorId =
                                    StringSanitizer.nullToEmpty(cursor.getString(cursor.getColumnIndex(dbHelper.operatorIdColumn)))
                                val serviceName =
                                    StringSanitizer.nullToEmpty(cursor.getString(cursor.getColumnIndex(dbHelper.serviceNameColumn)))
                                val smsCode =
                                    StringSanitizer.nullToEmpty(cursor.getString(cursor.getColumnIndex(dbHelper.smsCodeColumn)))
                                val serviceId =
                                    StringSanitizer.nullToEmpty(cursor.getString(cursor.getColumnIndex(dbHelper.serviceIdColumn)))
                                if (operatorListPage.prefix.equals("pr", true)) {
                                    plansLink =
                                        StringSanitizer.nullToEmpty(cursor.getString(cursor.getColumnIndex(dbHelper.plansLinkColumn)))
                                }
                                val region = DTHRegion()
                                region.serviceName = serviceName
                                region.smsCode = smsCode
                                region.operatorId = operatorId
                                region.serviceId = serviceId
                                region.plansLink = plansLink
                                region.serviceType =
                                    StringSanitizer.nullToEmpty(cursor.getString(cursor.getColumnIndex(dbHelper.serviceTypeColumn)))
                                regions.add(region)
                            } while (cursor.moveToNext())
                            // The adapter is stored on the screen's OthermAdapter field as well as
                            // attached, and the grid shows two columns.
                            operatorListPage.OthermAdapter = OperatorAdapter(
                                operatorListPage,
                                regions,
                                operatorListPage.pageName,
                                operatorListPage.prefix
                            )
                            operatorListPage.binding.operatorRecyclerView.layoutManager =
                                GridLayoutManager(operatorListPage, 2)
                            operatorListPage.binding.operatorRecyclerView.itemAnimator = DefaultItemAnimator()
                            operatorListPage.binding.operatorRecyclerView.adapter = operatorListPage.OthermAdapter
                        } else {
                            // This dialog appears both when no operator matches and after a query
                            // failure.
                            ErrorDialog.showErrorDialog(
                                operatorListPage,
                                R.drawable.ic_error_icon,
                                "Operator Not Found,Please try after sometime or Invalid Operator Character"
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    } finally {
                        // The cursor and the helper are closed after each search, so the next
                        // search opens the database again through readableDatabase.
                        cursor?.close()
                        dbHelper.close()
                    }
                }
            }
            7 -> {
                // Same threshold rule as mode 3, applied to the PSAeps screen's otpStatus.
                val psAeps = target as PSAeps
                if (sequence.toString().length > 0) {
                    if (sequence.toString().toDouble() > 5000) {
                        psAeps.otpStatus.value = (true)
                    } else {
                        psAeps.otpStatus.value = (false)
                    }
                } else {
                    psAeps.otpStatus.value = (false)
                }
            }
            8 -> {
                val utilityDetails = target as UtilityDetails
                // When the helper reports zero length for the CCF field, the total is shown as it
                // is.
                if (ScreenHelpers.trimmedLength(utilityDetails.ccfAmountEditText) == 0) {
                    val totalAmount = utilityDetails.totalAmountView.text.toString().toBigDecimal()
                    utilityDetails.amountAfterCcfView.setText(totalAmount.toString())
                } else {
                    // CCF is parsed as a whole number and added as a BigDecimal, so CCF 15 with a
                    // total of 199.50 shows 214.50, keeping the total's two decimal places.
                    val ccf = utilityDetails.ccfAmountEditText.text.toString().toInt()
                    val totalAmount = utilityDetails.totalAmountView.text.toString().toBigDecimal()
                    val amountAfterCCF = ccf.toBigDecimal() + totalAmount
                    utilityDetails.amountAfterCcfView.setText(amountAfterCCF.toString())
                }
            }
            2 -> {
                // NPCustomEditText keeps its text after the change (afterTextChanged)
            }
            else -> {
                // Any mode not handled above, such as 9 or a negative value, is treated as the
                // NBAeps screen.
                val nbAEPS = target as NBAeps
                // Unlike modes 3 and 7, the text is trimmed of spaces and control characters
                // first, so " 6000 " sets biometricHelper to true; exactly 5000 still gives false.
                if (sequence.toString().trim { it <= ' ' }.isNotEmpty()) {
                    if (sequence.toString().trim { it <= ' ' }.toDouble() > 5000) {
                        nbAEPS.biometricHelper.value = true
                    } else {
                        nbAEPS.biometricHelper.value = false
                    }
                } else {
                    nbAEPS.biometricHelper.value = false
                }
            }
        }
    }

    /**
     * Runs after each edit; only modes 2, 5 and 6 act here.
     */
    override fun afterTextChanged(editable: Editable) {
        when (mode) {
            2 -> {
                val customEditText = target as NPCustomEditText
                // Keeps the edited text without surrounding whitespace, so "  abc " is stored as
                // "abc".
                customEditText.storedValue = editable.toString().trim { it <= ' ' }
            }
            5 -> {
                val memberList = target as MemberList
                // Reads the search field rather than editable; when it is empty, the members are
                // reloaded from the database and memberItems is replaced, which is the list the
                // mode-5 search copies code and fromDate from.
                if (memberList.searchField!!.text.length == 0) {
                    val mList = ArrayList<Any?>(memberList.loadMembersFromDb(memberList))
                    memberList.memberItems = mList
                    val multiTypeAdapter =
                        MultiTypeAdapter(memberList, mList, 1)
                    val recyclerViewLayoutManager = LinearLayoutManager(memberList)
                    (memberList.binding.recyclerView as RecyclerView).visibility = View.VISIBLE
                    (memberList.binding.recyclerView as RecyclerView).setLayoutManager(
                        recyclerViewLayoutManager
                    )
                    (memberList.binding.recyclerView as RecyclerView).setItemAnimator(DefaultItemAnimator())
                    (memberList.binding.recyclerView as RecyclerView).setAdapter(multiTypeAdapter)
                }
            }
            6 -> {
                val operatorListPage = target as OperatorListPage
                // An empty field restores the full services list; if services is null the !!
                // throws, the catch prints it, and the previous adapter stays in place.
                if (operatorListPage.searchField!!.text.toString() == "") {
                    try {
                        val services = operatorListPage.services!!
                        operatorListPage.OthermAdapter = OperatorAdapter(
                            operatorListPage,
                            services,
                            operatorListPage.pageName,
                            operatorListPage.prefix
                        )
                        operatorListPage.binding.operatorRecyclerView.layoutManager =
                            GridLayoutManager(operatorListPage, 2)
                        operatorListPage.binding.operatorRecyclerView.itemAnimator = DefaultItemAnimator()
                        operatorListPage.binding.operatorRecyclerView.adapter = operatorListPage.OthermAdapter
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
