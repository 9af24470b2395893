/*
 * Filters a transaction report's operator list as text is typed into the search field. The mode
 * picks which report activity the shared activity is cast to and which table is searched. For
 * three or more characters, the matching rows become service items shown through the report's
 * static display method. An empty field restores the report's own full list. The same empty-field
 * restore also runs from afterTextChanged, so clearing the text shows the full list twice in a
 * row.
 */
package dordalor.callbacks

import android.database.Cursor
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import com.nornenix.MainActivity
import com.nornenix.NPOtherUtilitytransactionReport
import com.nornenix.NPUtilitytransactionReport
import com.nornenix.R
import model.ServiceItem

// Mode 0 filters the other-utility report, any other mode the utility report.
class UtilityTextWatcher(val editText: EditText, val activity: MainActivity, val mode: Int) : TextWatcher {
    /**
     * Nothing is needed before a change; all filtering happens once the new text is known.
     */
    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        when (this.mode) {
            0 ->{
                val otherUtilityTransactionReport =
                    activity as NPOtherUtilitytransactionReport
                otherUtilityTransactionReport.also {
                    val database = it.dbHelper
                    val str = charSequence.toString()
                    // Every change is logged under the tag text, including the typed characters.
                    Log.d("text", "" + str)
                    // Texts of one or two characters leave the shown list unchanged.
                    if (str.length >= 3) {
                        var rawQuery: Cursor? = null
                        try {
                            // Doubling single quotes keeps the typed text inside the SQL literal,
                            // so ab'c is searched as ab''c.
                            rawQuery = database.runQuery(
                                "Select * From " + database.otherServiceListTableName + " Where " +
                                        database.serviceNameColumn + " like '%" + charSequence.toString().replace("'", "''") + "%'"
                            )
                            val arrayList = ArrayList<ServiceItem>()
                            // A null cursor or one with no rows shows the not-found alert and
                            // leaves the list as it was.
                            if (rawQuery == null || rawQuery.count <= 0) {
                                it.showAlert(
                                    it, R.drawable.error,
                                    "Operator Not Found,Please try after sometime or Invalid Operator Character"
                                )
                            } else {
                                // The cursor is moved to the first row before the do-while so that
                                // every row, including the first, is read.
                                rawQuery.moveToFirst()
                                do {
                                    val serviceId: String? =
                                        rawQuery.getString(rawQuery.getColumnIndex(database.serviceIdColumn))
                                    val serviceName: String? =
                                        rawQuery.getString(rawQuery.getColumnIndex(database.serviceNameColumn))
                                    val smsCode: String? =
                                        rawQuery.getString(rawQuery.getColumnIndex(database.smsCodeColumn))
                                    // Each item carries the id, name, SMS code, service mode and
                                    // the integer ubServices value of its row.
                                    val serviceItem = ServiceItem()
                                    serviceItem.serviceId = serviceId
                                    serviceItem.serviceName = serviceName
                                    serviceItem.smsCode = smsCode
                                    serviceItem.serviceMode = rawQuery.getString(
                                        rawQuery.getColumnIndex(
                                            database.serviceModeColumn
                                        )
                                    )
                                    serviceItem.ubServices = rawQuery.getInt(
                                        rawQuery.getColumnIndex(
                                            database.ubServicesColumn
                                        )
                                    )
                                    arrayList.add(serviceItem)
                                } while (rawQuery.moveToNext())
                                if (arrayList.size > 0) {
                                    NPOtherUtilitytransactionReport.showReports(
                                        it,
                                        arrayList
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // Query or read failures are only logged; the finally block still
                            // closes the cursor and the report's database helper.
                            e.printStackTrace()
                        } finally {
                            rawQuery?.close()
                            database.close()
                        }
                    } else if (str.length == 0) {
                        NPOtherUtilitytransactionReport.showReports(
                            it,
                            it.reports
                        )
                    }
                }
            }
            else ->{
                // Any mode other than 0 needs a utility transaction report activity, which keeps
                // its helper in database rather than dbHelper and its full list in operatorList.
                val utilityTransactionReport = activity as NPUtilitytransactionReport
                utilityTransactionReport.also {
                    val database = it.database
                    val str = charSequence.toString()
                    Log.d("text", "" + str)
                    if (str.length >= 3) {
                        var rawQuery: Cursor? = null
                        try {
                            // This is the same search as mode 0, but against the operator table
                            // instead of the other-service list table.
                            rawQuery = database.runQuery(
                                "Select * From " + database.operatorTableName + " Where " +
                                        database.serviceNameColumn + " like '%" + charSequence.toString().replace("'", "''") + "%'"
                            )
                            val arrayList = ArrayList<ServiceItem>()
                            if (rawQuery == null || rawQuery.count <= 0) {
                                it.showAlert(
                                    it, R.drawable.error,
                                    "Operator Not Found,Please try after sometime or Invalid Operator Character"
                                )
                            } else {
                                rawQuery.moveToFirst()
                                do {
                                    val serviceId: String? =
                                        rawQuery.getString(rawQuery.getColumnIndex(database.serviceIdColumn))
                                    val serviceName: String? =
                                        rawQuery.getString(rawQuery.getColumnIndex(database.serviceNameColumn))
                                    val smsCode: String? =
                                        rawQuery.getString(rawQuery.getColumnIndex(database.smsCodeColumn))
                                    val serviceItem = ServiceItem()
                                    serviceItem.serviceId = serviceId
                                    serviceItem.serviceName = serviceName
                                    serviceItem.smsCode = smsCode
                                    serviceItem.serviceMode = rawQuery.getString(
                                        rawQuery.getColumnIndex(
                                            database.serviceModeColumn
                                        )
                                    )
                                    serviceItem.ubServices = rawQuery.getInt(
                                        rawQuery.getColumnIndex(
                                            database.ubServicesColumn
                                        )
                                    )
                                    arrayList.add(serviceItem)
                                } while (rawQuery.moveToNext())
                                if (arrayList.size > 0) {
                                    NPUtilitytransactionReport.showReport(it, arrayList)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // As in mode 0, the cursor and database helper are closed even when
                            // the search throws.
                            rawQuery?.close()
                            database.close()
                        }
                    } else if (str.length == 0) {
                        // An empty field restores the activity's operatorList.
                        NPUtilitytransactionReport.showReport(it, it.operatorList)
                    }
                }
            }
        }
    }

    /**
     * Runs after each edit and restores the full list whenever the field is empty, reading it from
     * editText rather than from the editable passed in.
     */
    override fun afterTextChanged(editable: Editable) {
        when (this.mode) {
            // Here the cast and display are wrapped in try, so a wrong activity type is logged
            // rather than thrown.
            0 -> if (editText.text.toString() == "") {
                try {
                    NPOtherUtilitytransactionReport.showReports(
                        activity as NPOtherUtilitytransactionReport, activity.reports
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            else ->                 if (editText.text.toString() == "") {
                // Restores the utility report's operatorList; failures are only logged.
                try {
                    NPUtilitytransactionReport.showReport(
                        activity as NPUtilitytransactionReport,
                        activity.operatorList
                    )
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
