/*
 * Keeps the app's local SQLite store: it defines twelve tables, fills them in bulk from lists of
 * model objects and returns cursors over their rows. Every insert method sets the shared database
 * field to writableDatabase, writes, and then closes that handle. The query methods set it to
 * readableDatabase and return an open Cursor that the caller must close. Bulk inserts reuse one
 * compiled statement inside a non-exclusive transaction, so rows are committed only after
 * setTransactionSuccessful has run. A change of schema version drops every table and recreates it
 * empty.
 */
package app.core

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import model.CountryItem
import model.DTHRegion
import model.MasterItem
import model.MemberRecord
import model.SpinnerItem
import models.ServicesList
import web.sanitize

/**
 * Opens the named database at schema version 7 with no cursor factory; with a null name,
 * SQLiteOpenHelper keeps the database in memory only.
 */
class AppDatabaseHelper(context: Context, databaseName: String?) :
    SQLiteOpenHelper(context, databaseName, null, 7) {
    /**
     * Assigned only in tableExists, which closes it before returning, so it never holds a live
     * result between calls.
     */
    lateinit var cursor: Cursor
    /**
     * The one handle shared by every method. Each method reassigns it, and the insert and clear
     * methods close it when they finish, so no method may assume it is open on entry.
     */
    var database: SQLiteDatabase? = null
    /**
     * Table and column names are spliced into SQL text rather than bound, so they must stay plain
     * identifiers.
     */
    val stateInfoTable = "StateInfo"
    val userInfoTable = "UserInfo"
    val otpStatusTable = "OTPStatus"
    val operatorListTable = "OperatorList"
    val paymentModeTable = "PaymentMode"
    val childUserInfoTable = "ChildUserInfo"
    val patternListInfoTable = "PatternListInfo"
    val groupListInfoTable = "GroupListInfo"
    val nppBankTable = "NPPBank"
    val psBankTable = "PSBank"
    val userIdColumn = "UserId"
    val passwordColumn = "Password"
    val mobileNumberColumn = "MobileNumber"
    val otpStatusColumn = "OtpStatus"
    val serviceIdColumn = "ServiceID"
    val plansLinkColumn = "PLANS_LINK"
    val operatorIdColumn = "OperatorID"
    val serviceNameColumn = "ServiceName"
    val smsCodeColumn = "SMSCode"
    val serviceTypeColumn = "ServiceType"
    val serviceModeColumn = "ServiceMode"
    val ubServicesColumn = "UBServices"
    val opeCuCareColumn = "OpeCuCare"
    val opeRemarksColumn = "OpeRemarks"
    val memberCodeColumn = "MemberCode"
    val firmNameColumn = "FirmName"
    val memberNameColumn = "MemberName"
    val commisionColumn = "Commision"
    val kycStatusColumn = "kycstatus"
    val balanceColumn = "Balance"
    val dmrBalColumn = "DMRBal"
    val firmAddressColumn = "column_firm_address"
    val pincodeColumn = "column_pincode"
    val memberIdColumn = "MemberId"
    val memberTypeColumn = "MemberType"
    val memberEmailColumn = "Email"
    val splashScreenTable = "SplashScreen"
    val stateNameColumn = "STATE_NAME"
    val idColumn = "ID"
    val paymentModeColumn = "PaymentMode"
    val patternIdColumn = "PatternID"
    val patternNameColumn = "PatternName"
    val groupIdColumn = "GroupID"
    val groupNameColumn = "GroupName"
    val bankIdColumn = "BankID"
    val bankNameColumn = "BankName"
    val ifscColumn = "IFSC"
    val accVerColumn = "AccVer"
    val flightCityTable = "Flightcity"

    // The same tables and columns under the names that the login and home screens use.
    val loginTable get() = userInfoTable
    val usernameColumn get() = userIdColumn
    val profileTable get() = otpStatusTable
    val profileUserColumn get() = mobileNumberColumn
    val STATE_TABLE get() = stateInfoTable
    val TABLE13 get() = operatorListTable
    val operatorTable get() = operatorListTable
    val nameColumn get() = serviceNameColumn
    /**
     * Resolves to the OperatorID column, as reasonCodeColumn resolves to ServiceID: these aliases
     * reach operator-table columns under other names.
     */
    val amountColumn get() = operatorIdColumn
    val reasonCodeColumn get() = serviceIdColumn
    /**
     * These strings are the column names on disk, spelling included, so changing one no longer
     * matches tables that already exist.
     */
    val countryNameColumn = "Conturyname"
    val airCodeColumn = "Aircode"
    val cityNameColumn = "CityName"
    val countryCodeColumn = "Countrycode"
    /**
     * Every CREATE uses IF NOT EXISTS, so running onCreate over tables that already exist leaves
     * them and their rows alone.
     */
    private val createUserInfoTable = "CREATE TABLE IF NOT EXISTS $userInfoTable ($userIdColumn TEXT,$passwordColumn TEXT)"
    private val createOtpStatusTable = "CREATE TABLE IF NOT EXISTS $otpStatusTable ($mobileNumberColumn TEXT,$otpStatusColumn TEXT);"
    /**
     * The Integer type name gives UBServices integer affinity; insertOperators binds text, which
     * SQLite stores as an integer when it reads as a whole number.
     */
    private val createOperatorListTable = "CREATE TABLE IF NOT EXISTS $operatorListTable ($serviceIdColumn TEXT,$serviceNameColumn TEXT,$smsCodeColumn TEXT,$serviceTypeColumn TEXT,$operatorIdColumn TEXT,$serviceModeColumn TEXT,$plansLinkColumn TEXT,$ubServicesColumn Integer,$opeCuCareColumn TEXT,$opeRemarksColumn TEXT);"
    /**
     * Balance is declared Double, which gives it real affinity, although insertChildUsers binds it
     * as a string.
     */
    private val createChildUserInfoTable = "CREATE TABLE IF NOT EXISTS $childUserInfoTable ($memberIdColumn TEXT,$memberCodeColumn TEXT,$memberNameColumn TEXT,$firmNameColumn TEXT,$mobileNumberColumn TEXT,$commisionColumn TEXT,$kycStatusColumn TEXT,$balanceColumn Double,$dmrBalColumn TEXT,$firmAddressColumn TEXT,$pincodeColumn TEXT,$memberTypeColumn TEXT,$memberEmailColumn TEXT);"
    private val createPaymentModeTable = "CREATE TABLE IF NOT EXISTS $paymentModeTable ($idColumn Integer,$paymentModeColumn TEXT   );"
    private val createGroupListInfoTable = "CREATE TABLE IF NOT EXISTS $groupListInfoTable ($mobileNumberColumn TEXT,$groupIdColumn TEXT,$groupNameColumn TEXT);"
    private val createPatternListInfoTable = "CREATE TABLE IF NOT EXISTS $patternListInfoTable ($mobileNumberColumn TEXT,$patternIdColumn TEXT,$patternNameColumn TEXT);"
    private val createStateInfoTable = "CREATE TABLE IF NOT EXISTS $stateInfoTable ($memberIdColumn TEXT,$stateNameColumn TEXT);"
    private val createSplashScreenTable = "CREATE TABLE IF NOT EXISTS $splashScreenTable (SplashScreen TEXT);"
    /**
     * The NPP and PS bank tables share one layout.
     */
    private val createNppBankTable = "CREATE TABLE IF NOT EXISTS $nppBankTable ($bankIdColumn TEXT,$bankNameColumn TEXT,$ifscColumn TEXT,$accVerColumn Integer);"
    private val createPsBankTable = "CREATE TABLE IF NOT EXISTS $psBankTable ($bankIdColumn TEXT,$bankNameColumn TEXT,$ifscColumn TEXT,$accVerColumn Integer);"
    private val createFlightCityTable = "CREATE TABLE IF NOT EXISTS $flightCityTable ($cityNameColumn TEXT,$airCodeColumn TEXT,$countryNameColumn TEXT,$countryCodeColumn TEXT);"

    /**
     * Writes each record as one row. Values are bound by position in the order of the column list,
     * so the 13 placeholders and bind indexes 1 to 13 must stay in step with it.
     */
    fun insertChildUsers(table: String, childUserDownLines: ArrayList<MemberRecord>) {
        database = writableDatabase
        val sql = """
                INSERT INTO $table ( $memberIdColumn,$memberCodeColumn,$memberNameColumn,$firmNameColumn,$mobileNumberColumn,$commisionColumn,$kycStatusColumn,$balanceColumn,$dmrBalColumn,$firmAddressColumn,$pincodeColumn,$memberTypeColumn,$memberEmailColumn ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimIndent()
        try {
            // Non-exclusive mode lets readers continue during the write. Nothing is committed
            // until endTransaction runs after setTransactionSuccessful.
            database?.beginTransactionNonExclusive()
            val statement = database?.compileStatement(sql)
            for (i in childUserDownLines.indices) {
                statement!!.bindString(1, childUserDownLines[i].memberId.sanitize())
                statement.bindString(2, childUserDownLines[i].memberCode.sanitize())
                statement.bindString(3, childUserDownLines[i].memberName.sanitize())
                statement.bindString(4, childUserDownLines[i].firmName.sanitize())
                statement.bindString(5, childUserDownLines[i].mobileNumber.sanitize())
                statement.bindString(6, childUserDownLines[i].commision.sanitize())
                statement.bindString(7, childUserDownLines[i].kycStatus.sanitize())
                statement.bindString(8, childUserDownLines[i].balance.sanitize())
                statement.bindString(9, childUserDownLines[i].dmrBal.sanitize())
                statement.bindString(10, childUserDownLines[i].firmAddress.sanitize())
                statement.bindString(11, childUserDownLines[i].pincode.sanitize())
                statement.bindString(12, childUserDownLines[i].memberType.sanitize())
                statement.bindString(13, childUserDownLines[i].email.sanitize())
                statement.execute()
                // Clearing the bindings after execute lets the same compiled statement serve the
                // next record.
                statement.clearBindings()
            }
            database?.setTransactionSuccessful()
        } catch (e: Exception) {
            // The error is logged and rethrown. The finally block still ends the unmarked
            // transaction, which rolls back every row of this call, and then closes the handle.
            e.printStackTrace()
            throw e
        } finally {
            database?.endTransaction()
            database?.close()
        }
    }

    /**
     * Adds a row for the number with status INITIAL_FLAG, stored as the text "0". No existing row
     * is replaced, so repeated calls for one number add duplicate rows.
     */
    fun insertOtpStatus(table: String?, mobileNumber: String?) {
        database = writableDatabase
        val contentValues = ContentValues()
        contentValues.put(mobileNumberColumn, mobileNumber.sanitize())
        contentValues.put(otpStatusColumn, INITIAL_FLAG.toString().sanitize())
        // When table is null, table!! throws NullPointerException before any row is written.
        database?.insert(table!!, null, contentValues)
        database?.close()
    }

    /**
     * The column order here differs from the CREATE order. That works because the columns are
     * named, but the bind indexes follow this list: 7 is UBServices, 8 OpeRemarks, 9 PLANS_LINK
     * and 10 OpeCuCare.
     */
    fun insertOperators(table: String, operators: ArrayList<DTHRegion>) {
        database = writableDatabase
        val sql = """
                INSERT INTO $table ( $serviceIdColumn,$serviceNameColumn,$smsCodeColumn,$serviceTypeColumn,$operatorIdColumn,$serviceModeColumn,$ubServicesColumn,$opeRemarksColumn,$plansLinkColumn,$opeCuCareColumn) VALUES ( ?, ?, ?, ?, ?, ?,?,?,?,?)
            """.trimIndent()
        try {
            database?.beginTransactionNonExclusive()
            val statement = database?.compileStatement(sql)
            for (i in operators.indices) {
                statement?.bindString(1, operators[i].serviceId.sanitize())
                statement?.bindString(2, operators[i].serviceName.sanitize())
                statement?.bindString(3, operators[i].smsCode.sanitize())
                statement?.bindString(4, operators[i].serviceType.sanitize())
                statement?.bindString(5, operators[i].operatorId.sanitize())
                statement?.bindString(6, operators[i].serviceMode.sanitize())
                // Concatenating with an empty string turns ubServices into its text form before
                // sanitize; for example, 1 becomes "1".
                statement?.bindString(7, ("" + operators[i].ubServices).sanitize())
                statement?.bindString(8, operators[i].remarks.sanitize())
                statement?.bindString(9, operators[i].plansLink.sanitize())
                statement?.bindString(10, operators[i].opeCuCare.sanitize())
                statement?.execute()
                statement?.clearBindings()
            }
            database?.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            database?.endTransaction()
            database?.close()
        }
    }

    /**
     * Every row gets the same mobileNumber, which tags the whole list with one number. An empty
     * list still opens and commits an empty transaction.
     */
    fun insertPatterns(patternTable: String?, mobileNumber: String?, pg: ArrayList<MasterItem>) {
        database = writableDatabase
        val sql = """
                INSERT INTO $patternTable ( $mobileNumberColumn,$patternIdColumn,$patternNameColumn) VALUES ( ?, ?, ?)
            """.trimIndent()
        database?.beginTransactionNonExclusive()
        val statement = database?.compileStatement(sql)
        var i = 0
        val j = pg.size
        while (i < j) {
            statement!!.bindString(1, mobileNumber.sanitize())
            statement.bindString(2, pg[i].patternId.sanitize())
            statement.bindString(3, pg[i].patternName.sanitize())
            statement.execute()
            statement.clearBindings()
            ++i
        }
        database?.setTransactionSuccessful()
        database?.endTransaction()
        database?.close()
    }

    /**
     * Reports the outcome instead of throwing. It returns true once the transaction is marked
     * successful and false after any exception inside the try, in which case endTransaction rolls
     * back every row written in this call.
     */
    fun insertFlightCities(table: String, statelist: ArrayList<CountryItem>): Boolean {
        database = writableDatabase
        val sql = """
                INSERT INTO $table ( $cityNameColumn,$airCodeColumn,$countryNameColumn,$countryCodeColumn) VALUES (?,?,?,?)
            """.trimIndent()
        return try {
            database?.beginTransactionNonExclusive()
            val statement = database?.compileStatement(sql)
            var i = 0
            val j = statelist.size
            while (i < j) {
                statement!!.bindString(1, statelist[i].cityName.sanitize())
                statement.bindString(2, statelist[i].airCode.sanitize())
                statement.bindString(3, statelist[i].countryName.sanitize())
                statement.bindString(4, statelist[i].countryCode.sanitize())
                statement.execute()
                statement.clearBindings()
                i++
            }
            database?.setTransactionSuccessful()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            database?.endTransaction()
            database?.close()
        }
    }

    /**
     * Same steps as insertPatterns, but for group ids and names, with each row tagged with
     * mobileNumber.
     */
    fun insertGroups(table: String, mobileNumber: String?, pg: ArrayList<MasterItem>) {
        database = writableDatabase
        val sql = """
                INSERT INTO $table ( $mobileNumberColumn,$groupIdColumn,$groupNameColumn) VALUES ( ?, ?, ?)
            """.trimIndent()
        database?.beginTransactionNonExclusive()
        val statement = database?.compileStatement(sql)
        var i = 0
        val j = pg.size
        while (i < j) {
            statement?.bindString(1, mobileNumber.sanitize())
            statement?.bindString(2, pg[i].groupId.sanitize())
            statement?.bindString(3, pg[i].groupName.sanitize())
            statement?.execute()
            statement?.clearBindings()
            ++i
        }
        database?.setTransactionSuccessful()
        database?.endTransaction()
        database?.close()
    }

    /**
     * Stores each item's id as text in the MemberId column beside its name. A failure is only
     * logged: the transaction rolls back and the caller gets no signal.
     */
    fun insertStates(table: String, states: ArrayList<SpinnerItem>) {
        database = writableDatabase
        val sql = """
                INSERT INTO $table ( $memberIdColumn,$stateNameColumn ) VALUES ( ?, ?)
            """.trimIndent()
        try {
            database?.beginTransactionNonExclusive()
            val statement = database?.compileStatement(sql)
            var i = 0
            val j = states.size
            while (i < j) {
                statement!!.bindString(1, ("" + states[i].id).sanitize())
                statement.bindString(2, states[i].name.sanitize())
                statement.execute()
                statement.clearBindings()
                ++i
            }
            database?.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database?.endTransaction()
            database?.close()
        }
    }

    /**
     * The id is put as a string into an Integer column, where integer affinity stores it as a
     * number. Unlike the bulk inserts, this single insert runs outside any explicit transaction.
     */
    fun insertPaymentMode(paymentModeId: Int, table: String?, paymentMode: String?) {
        database = writableDatabase
        val contentValues = ContentValues()
        contentValues.put(idColumn, paymentModeId.toString())
        contentValues.put(paymentModeColumn, paymentMode)
        database?.insert(table!!, null, contentValues)
        database?.close()
    }

    /**
     * Deletes all rows but keeps the table itself. tableExists may close the writable handle and
     * put a readable one in database before the DELETE runs. When the table is absent, nothing is
     * deleted and the handle stays open.
     */
    fun clearTable(table_name: String) {
        database = writableDatabase
        if (tableExists(table_name)) {
            val query = """
                DELETE FROM  $table_name
            """.trimIndent()
            database?.execSQL(query)
            database?.close()
        }
    }

    /**
     * Accepts a comma-separated list and matches rows whose ServiceType equals any entry. For
     * "DTH, Mobile" the parts trim to "DTH" and "Mobile", the placeholders become "?,?", and the
     * query runs IN (?,?) with both values bound. The caller owns and must close the returned
     * cursor.
     */
    fun queryByServiceTypes(table: String, servicetype: String): Cursor? {
        database = readableDatabase
        val serviceTypes = servicetype.split(",").map { type ->
            type.trim().sanitize()
        }
        // one bound placeholder per requested service type
        val placeholders = serviceTypes.joinToString(",") { "?" }
        val query = """
             SELECT * FROM $table WHERE $serviceTypeColumn IN ($placeholders)
            """.trimIndent()
        return database?.rawQuery(query, serviceTypes.toTypedArray())
    }

    /** The rows of [table] whose service type is [serviceType], as the DTH activation screen lists its operators. */
    fun queryRows(table: String, serviceType: String): Cursor? = queryByColumn(table, serviceTypeColumn, serviceType)

    /**
     * Only the value is bound; tablename and column_name go into the SQL text. Only
     * SQLiteException is caught, which yields null; any other exception propagates to the caller.
     */
    fun queryByColumn(tablename: String, column_name: String, selected: String): Cursor? {
        val value = selected.sanitize()
        try {
            val query = """
                Select * from $tablename where $column_name = ?
                """.trimIndent()
            database = readableDatabase
            return database?.rawQuery(query, arrayOf(value))
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Gives the same result as queryAll.
     */
    fun getAllRows(tablename: String): Cursor? = queryAll(tablename)

    // The home screen's service list, kept in the operator table.
    fun addServiceList(table: String, services: ArrayList<ServicesList>) {
        // Copies each service into a DTHRegion so that the rows go through insertOperators.
        // opeCuCare is not assigned here, so its column gets whatever a new DTHRegion holds.
        val operators = ArrayList<DTHRegion>()
        for (service in services) {
            val operator = DTHRegion()
            operator.serviceId = service.SERVICEID
            operator.operatorId = service.OPERATORID
            operator.serviceMode = service.SERVICEMODE
            operator.serviceName = service.SERVICENAME
            operator.serviceType = service.SERVICETYPE
            operator.smsCode = service.SMSCODE
            operator.plansLink = service.LINK
            operator.ubServices = service.UB
            operator.remarks = service.REMARKS
            operators.add(operator)
        }
        // Any failure propagates from insertOperators, which rethrows after rolling back.
        insertOperators(table, operators)
    }

    /**
     * Same action as clearTable, including its handling of a missing table.
     */
    fun deleteAll(tablename: String) = clearTable(tablename)

    /**
     * Returns every row of the table through an open cursor. A missing table raises
     * SQLiteException, which is logged and gives null.
     */
    fun queryAll(tablename: String): Cursor? {
        try {
            val query = """
                select * from $tablename 
            """.trimIndent()
            database = readableDatabase
            return database?.rawQuery(query, null)
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * SQLiteOpenHelper calls this when the database file is first created; it builds all twelve
     * tables in one pass.
     */
    override fun onCreate(sqLiteDatabase: SQLiteDatabase?) {
        sqLiteDatabase!!.execSQL(createUserInfoTable)
        sqLiteDatabase.execSQL(createOtpStatusTable)
        sqLiteDatabase.execSQL(createOperatorListTable)
        sqLiteDatabase.execSQL(createChildUserInfoTable)
        sqLiteDatabase.execSQL(createPaymentModeTable)
        sqLiteDatabase.execSQL(createGroupListInfoTable)
        sqLiteDatabase.execSQL(createPatternListInfoTable)
        sqLiteDatabase.execSQL(createStateInfoTable)
        sqLiteDatabase.execSQL(createSplashScreenTable)
        sqLiteDatabase.execSQL(createNppBankTable)
        sqLiteDatabase.execSQL(createPsBankTable)
        sqLiteDatabase.execSQL(createFlightCityTable)
    }

    /**
     * Any version change, whatever oldVer is, drops every table and rebuilds it through onCreate.
     * All stored rows are lost and must be written again by the insert methods.
     */
    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase?, oldVer: Int, newVer: Int) {
        sqLiteDatabase!!.execSQL("DROP TABLE IF EXISTS $userInfoTable")
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS $otpStatusTable")
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS $operatorListTable")
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS $childUserInfoTable")
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS $stateInfoTable")
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS $paymentModeTable")
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS $patternListInfoTable")
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS $groupListInfoTable")
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS $splashScreenTable")
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS $nppBankTable")
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS $psBankTable")
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS $flightCityTable")
        onCreate(sqLiteDatabase)
    }

    /**
     * Looks the name up in sqlite_master, where tbl_name names the table each schema entry belongs
     * to. A count above zero means such an entry exists.
     */
    fun tableExists(tablename: String): Boolean {
        if (database == null) {
            database = readableDatabase
        }
        // A handle that was closed by an earlier insert is replaced before the lookup.
        if (!database!!.isOpen) {
            database = readableDatabase
        }
        // When the held handle is writable, it is closed and database is set to readableDatabase.
        if (!database!!.isReadOnly) {
            database!!.close()
            database = readableDatabase
        }
        val sql = """
            select DISTINCT tbl_name from sqlite_master where tbl_name = ?
        """.trimIndent()
        cursor = database!!.rawQuery(sql, arrayOf(tablename))
        // Both branches close the cursor before returning, so the field never holds an open result
        // afterwards.
        return if (cursor.count > 0) {
            cursor.close()
            true
        } else {
            cursor.close()
            false
        }
    }

    companion object {
        /**
         * The OTP status that insertOtpStatus writes for a newly added number.
         */
        const val INITIAL_FLAG = 0
    }
}
