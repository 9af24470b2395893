/*
 * Wraps an SQLite database holding operator service lists and service types in four tables with
 * the same column naming scheme. The create statements run in onCreate, and onUpgrade drops all
 * four tables and recreates them. The insert methods fill a caller-named table from ServiceItem
 * lists, each in one transaction, and close the connection when done. The query methods return
 * open cursors that the caller must close. Several methods reassign the shared db field, and
 * clearTable and both inserts close it before returning.
 */
package dordalor.callbacks

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import com.nornenix.MainActivity
import model.ServiceItem

/**
 * The activity is the context, data is the database file name, and passing null selects the
 * default cursor factory.
 */
class OperatorDbHelper(version: Int,activity: MainActivity, data: String)  : SQLiteOpenHelper(activity, data, null, version) {

    lateinit var db: SQLiteDatabase
    val operatorTableName = "NPOperatorList"
    val serviceTypeTableName = "NPserType"
    val otherServiceTypeTableName = "NPOtherserType"
    val otherServiceListTableName = "NPOtherserList"

    val serviceIdColumn = "NPServiceID"
    val serviceTypeIdColumn = "NPServiceTypeID"
    val operatorIdColumn = "NPOperatorID"
    val serviceNameColumn = "NPServiceName"
    /**
     * This holds the same string as serviceNameColumn, so service type names land in the
     * NPServiceName column that the type tables are created with.
     */
    val serviceTypeNameColumn = "NPServiceName"
    val smsCodeColumn = "NPSMSCode"
    val serviceTypeColumn = "NPServiceType"
    val serviceModeColumn = "NPServiceMode"
    val ubServicesColumn = "NPUBServices"
    val operatorRemarksColumn = "NPOpeRemarks"
    /**
     * insertServices never fills NPPLANS_LINK or NPOpeCuCare, so rows it adds leave them NULL.
     */
    val createOperatorListSql ="CREATE TABLE IF NOT EXISTS " + operatorTableName + " (" + serviceIdColumn + " TEXT," + serviceNameColumn + " TEXT," + smsCodeColumn + " TEXT," + serviceTypeColumn + " TEXT," + operatorIdColumn + " TEXT," + serviceModeColumn + " TEXT," + "NPPLANS_LINK TEXT," + ubServicesColumn + " Integer," + "NPOpeCuCare TEXT," + operatorRemarksColumn + " TEXT);"
    val createServiceTypeSql ="CREATE TABLE IF NOT EXISTS " + serviceTypeTableName + " (" + serviceTypeIdColumn + " TEXT," + serviceNameColumn + " TEXT);"
    val createOtherServiceTypeSql ="CREATE TABLE IF NOT EXISTS " + otherServiceTypeTableName + " (" + serviceTypeIdColumn + " TEXT," + serviceNameColumn + " TEXT);"
    val createOtherServiceListSql ="CREATE TABLE IF NOT EXISTS " + otherServiceListTableName + " (" + serviceIdColumn + " TEXT," + serviceNameColumn + " TEXT," + smsCodeColumn + " TEXT," + serviceTypeColumn + " TEXT," + operatorIdColumn + " TEXT," + serviceModeColumn + " TEXT," + "NPPLANS_LINK TEXT," + ubServicesColumn + " Integer," + "NPOpeCuCare TEXT," + operatorRemarksColumn + " TEXT);"

    // Deletes all rows of the given table if it exists
    fun clearTable(tableName: String){
        this.db = this.readableDatabase
        if (!this.db.isOpen) {
            this.db = this.readableDatabase
        }
        if (!this.db.isReadOnly) {
            this.db.close()
            this.db = this.readableDatabase
        }
        // The name is bound as a parameter here, so a missing table is detected before the
        // interpolated DELETE could fail on it.
        val c: Cursor = this.db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", arrayOf(tableName))
        if (c.count > 0) {
            c.close()
            this.db = this.writableDatabase
            // DELETE without WHERE keeps the table and its schema and removes only the rows.
            this.db.execSQL("DELETE FROM  $tableName")
            this.db.close()
        } else
            c.close()
    }

    fun runQuery(query: String): Cursor? {
        try {
            // Any failure, including bad SQL, is printed and turns into a null return.
            return this.readableDatabase.rawQuery(query, null)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun queryByColumn(tableName: String, columnName: String, selected: String): Cursor? {
        try {
            this.db = this.readableDatabase
            // Only the compared value is bound; the table and column names are pasted into the SQL
            // text.
            val query = "select * from $tableName where $columnName = ?"
            return this.db.rawQuery(query, arrayOf(selected))
        } catch (e: SQLiteException) {
            e.printStackTrace()
            return null
        }

    }

    fun insertServices(table: String, list: ArrayList<ServiceItem>) {
        this.db = this.writableDatabase

        val sql = "INSERT INTO $table ( $serviceIdColumn,$serviceNameColumn,$smsCodeColumn,$serviceTypeColumn,$operatorIdColumn,$serviceModeColumn,$ubServicesColumn,$operatorRemarksColumn) VALUES ( ?, ?, ?, ?, ?, ?,?,?)"

        try {
            // One transaction for the whole list means either every row is inserted or, on any
            // exception, none are.
            this.db.beginTransactionNonExclusive()
            val statement = this.db.compileStatement(sql)
            var i = 0
            val size = list.size
            while (i < size) {
                // bindString throws on a null value, so a null field in any item aborts and rolls
                // back the batch.
                statement.bindString(1, list[i].serviceId)
                statement.bindString(2, list[i].serviceName)
                statement.bindString(3, list[i].smsCode); statement.bindString(4, list[i].serviceType)
                // ubServices is turned into text; the column's INTEGER affinity makes SQLite store
                // numeric text as an integer, e.g. 3 becomes "3" and is stored as 3.
                statement.bindString(5, list[i].operatorId); statement.bindString(6, list[i].serviceMode); statement.bindString(7, "" + list[i].ubServices)
                statement.bindString(8, list[i].remarks)
                statement.execute()
                // The compiled statement is reused for each row, so clearing bindings stops values
                // leaking from one row into the next.
                statement.clearBindings()
                ++i
            }
            statement.close()
            this.db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is rethrown after logging; the finally block still runs and rolls
            // back, because setTransactionSuccessful was never reached.
            throw e
        } finally {
            this.db.endTransaction()
            // Closing here leaves the db field pointing at a closed connection until a method
            // reopens it.
            this.db.close()
        }

    }

    override fun onCreate(database: SQLiteDatabase?) {

        database!!.execSQL(createOperatorListSql)
        database!!.execSQL(createServiceTypeSql)
        database!!.execSQL(createOtherServiceTypeSql)
        database!!.execSQL(createOtherServiceListSql)
    }

    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Any version change, up or down the call path that reaches here, drops every table and
        // its data before recreating them empty.
        if (oldVersion != newVersion) {
            database!!.execSQL("DROP TABLE IF EXISTS $operatorTableName")
            database!!.execSQL("DROP TABLE IF EXISTS $serviceTypeTableName")
            database!!.execSQL("DROP TABLE IF EXISTS $otherServiceTypeTableName")
            database!!.execSQL("DROP TABLE IF EXISTS $otherServiceListTableName")
            onCreate(database);
        }


    }

    /**
     * Follows the same transaction, reuse and rollback steps as insertServices, but with two
     * columns per row.
     */
    fun insertServiceTypes(table: String, list: ArrayList<ServiceItem>) {
        db = writableDatabase
        val sql = "INSERT INTO $table ( $serviceTypeIdColumn," +
                "$serviceTypeNameColumn) VALUES " +
                "( ?, ?)"

        try {
            db.beginTransactionNonExclusive()
            val statement = db.compileStatement(sql)
            var i = 0
            val size = list.size
            while (i < size) {
                statement.bindString(1, list[i].serviceTypeId)
                statement.bindString(2, list[i].serviceTypeName)
                statement.execute()
                statement.clearBindings()
                i++
            }
            statement.close()
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            db.endTransaction()
            db.close()
        }
    }
}
