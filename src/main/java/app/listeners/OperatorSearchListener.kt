/*
 * Filters the operator list of OperatorListPage as the user types. A query of 3 or more characters
 * runs a SQLite search, and clearing the query restores the page's full service list. The search
 * picks rows of page.tableName whose service name contains the text and whose service type equals
 * page.serviceType. Each row is mapped to a DTHRegion, and the results go into a new
 * OperatorAdapter shown in a two-column grid. When no rows come back an error dialog is shown. The
 * cursor and dbHelper3 are closed after every search.
 */
package app.listeners

import android.database.Cursor
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import app.aeps.ui.OperatorAdapter
import app.core.RechargeActivity
import model.DTHRegion
import app.text.StringSanitizer
import com.seltafen.OperatorListPage
import com.seltafen.R

/**
 * A SearchView.OnQueryTextListener that queries the local SQLite operator database
 * by service name with a LIKE filter when the user types 3 or more characters.
 */
class OperatorSearchListener(private val page: OperatorListPage) : SearchView.OnQueryTextListener {

    /**
     * Returning false leaves the SearchView's default submit handling in place; all filtering
     * happens on text change.
     */
    override fun onQueryTextSubmit(s: String) = false

    override fun onQueryTextChange(s: String): Boolean {
            // Queries of 1 or 2 characters match neither branch, so the list shown stays as it
            // was.
            if (s.length >= 3) {
                var c: Cursor? = null
                try {
                    // Both the typed text and the service type pass through
                    // StringSanitizer.sanitizeForQuery before being joined into the SQL. The % on
                    // each side lets the text match anywhere in the name, so "air" matches any
                    // name containing air.
                    val query =
                        ("Select * From " + page.tableName
                                + " Where " + page.dbHelper3.serviceNameColumn
                                + " like '%" + StringSanitizer.sanitizeForQuery(
                            s
                        ) + "%'"
                                + "AND " + page.dbHelper3.serviceTypeColumn
                                + "=" + StringSanitizer.sanitizeForQuery(page.serviceType.toString()))
                    // If opening or querying the database fails, the error is printed and c stays
                    // null, which leads to the not-found dialog below.
                    try {
                        val db = page.dbHelper3.getReadableDatabase()
                        c = db.rawQuery(query, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val list = ArrayList<DTHRegion>()
                    var dthRegions: DTHRegion

                    // The getCount check makes moveToFirst land on a row, so the do-while reads at
                    // least one row and stops when moveToNext returns false.
                    if (c != null && c.getCount() > 0) {
                        c.moveToFirst()
                        do {
                            // Each text column is looked up by name through getColumnIndex and
                            // passed through StringSanitizer.sanitize; the smsCode column is read
                            // into status.
                            val serId =
                                StringSanitizer.sanitize(c.getString(c.getColumnIndex(page.dbHelper3.serviceIdColumn)))
                            val serName =
                                StringSanitizer.sanitize(c.getString(c.getColumnIndex(page.dbHelper3.serviceNameColumn)))
                            val status =
                                StringSanitizer.sanitize(c.getString(c.getColumnIndex(page.dbHelper3.smsCodeColumn)))
                            val type =
                                StringSanitizer.sanitize(c.getString(c.getColumnIndex(page.dbHelper3.serviceTypeColumn)))
                            val opId =
                                StringSanitizer.sanitize(c.getString(c.getColumnIndex(page.dbHelper3.operatorIdColumn)))
                            val serMode =
                                StringSanitizer.sanitize(c.getString(c.getColumnIndex(page.dbHelper3.serviceModeColumn)))
                            val remarks =
                                StringSanitizer.sanitize(c.getString(c.getColumnIndex(page.dbHelper3.opeRemarksColumn)))
                            val plansLink =
                                StringSanitizer.sanitize(c.getString(c.getColumnIndex(page.dbHelper3.plansLinkColumn)))
                            val careNo =
                                StringSanitizer.sanitize(c.getString(c.getColumnIndex(page.dbHelper3.opeCuCareColumn)))

                            dthRegions = DTHRegion()
                            dthRegions.serviceId = serId
                            dthRegions.serviceName = serName
                            dthRegions.smsCode = status
                            dthRegions.serviceMode = serMode
                            // ubServices is the only column read as an Int rather than as
                            // sanitized text.
                            dthRegions.ubServices =
                                c.getInt(c.getColumnIndex(page.dbHelper3.ubServicesColumn))
                            dthRegions.serviceType = type
                            dthRegions.operatorId = opId
                            dthRegions.plansLink = plansLink
                            dthRegions.opeCuCare = careNo
                            list.add(dthRegions)
                        } while (c.moveToNext())
                        // The cursor had rows, so the list holds at least one entry. The adapter
                        // is replaced rather than updated, and the layout manager and animator are
                        // set again on each search.
                        if (list.size > 0) {
                            page.binding.emptyView.setVisibility(View.GONE)
                            page.OthermAdapter = OperatorAdapter(page, list, page.pageName, page.prefix)
                            page.binding.recyclerView.setLayoutManager(GridLayoutManager(page, 2))
                            page.binding.recyclerView.setItemAnimator(DefaultItemAnimator())
                            page.binding.recyclerView.setAdapter(page.OthermAdapter)
                        }
                    } else {
                        // Reached both when the query matched no rows and when the query itself
                        // failed.
                        RechargeActivity.showErrorDialog(
                            page, R.drawable.failure,
                            "Operator Not Found,Please try after sometime or Invalid Operator Character"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The finally block runs after every search, so both the cursor and the helper
                    // are closed whether the search succeeded or threw.
                    c?.close()
                    page.dbHelper3.close()
                }

            } else if (s == "") {
                // Only a fully cleared query rebuilds the list, from page.services.
                page.showServices(page.services)
            }

            // Returning true marks every text change as handled, including the short queries that
            // did nothing.
            return true
        }
}
