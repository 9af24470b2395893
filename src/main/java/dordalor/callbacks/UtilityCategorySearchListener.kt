/*
 * Filters the utility category's service types as the user types in the search box. A query of
 * three or more characters runs a LIKE search against the category's table and builds service
 * items from the matching rows. It then installs a fresh adapter and layout manager on the
 * recycler view. An empty query restores the full service type list, and JSON replies for the
 * category go to the category's static parser.
 */
package dordalor.callbacks

import android.database.Cursor
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.HomeItemAdapter
import com.nornenix.NPUtilityCategory
import com.nornenix.R
import callbacks.BackPressListener
import model.ServiceItem
import org.json.JSONObject

class UtilityCategorySearchListener (val category:NPUtilityCategory): BackPressListener,
    SearchView.OnQueryTextListener {
    override fun onQueryTextChange(s: String): Boolean {
        val database = category.dbHelper
        try {
            // One or two characters do nothing, so the list keeps its last state until the third
            // character.
            if (s.length >= 3) {
                var rawQuery: Cursor? = null
                try {
                    try {
                        // Single quotes are doubled so the typed text stays inside the SQL
                        // literal; ab'c is searched as ab''c.
                        rawQuery = database.runQuery(
                            "Select * From " + category.tableName + " Where " + database.serviceTypeNameColumn + " like '%" + s.replace("'", "''") + "%'"
                        )
                        val arrayList = java.util.ArrayList<ServiceItem>()
                        // No matching rows shows an error alert instead of changing the list.
                        if (rawQuery != null && rawQuery.getCount() > 0) {
                            rawQuery.moveToFirst()
                            do {
                                val serviceTypeId: String? =
                                    rawQuery.getString(rawQuery.getColumnIndex(database.serviceTypeIdColumn))
                                val serviceName: String? =
                                    rawQuery.getString(rawQuery.getColumnIndex(database.serviceTypeNameColumn))
                                val serviceItem = ServiceItem()
                                serviceItem.serviceTypeId = serviceTypeId
                                serviceItem.serviceTypeName = serviceName
                                arrayList.add(serviceItem)
                            } while (rawQuery.moveToNext())
                            if (arrayList.size > 0) {

                                (category.findCachedView(R.id.textViewNoData) as TextView).setVisibility(android.view.View.GONE)
                                // A new adapter replaces the old one on each matching search, and
                                // the no-data label is hidden.
                                category.OthermAdapter = HomeItemAdapter(category,arrayList, category.pageName)
                                    (category.findCachedView(R.id.home_recycler_view) as RecyclerView).setLayoutManager(
                                        LinearLayoutManager(
                                            category
                                        )
                                    )
                                (category.findCachedView(R.id.home_recycler_view) as RecyclerView).itemAnimator =
                                    DefaultItemAnimator()
                                (category.findCachedView(R.id.home_recycler_view) as RecyclerView).adapter = category.OthermAdapter

                            }
                        } else {
                            category.showAlert(
                                category, R.drawable.error,
                                "Service Type Not Found,Please try after sometime or Invalid Operator Character"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(category, "Operator Data Not Found", Toast.LENGTH_SHORT).show()
                    }
                } finally {
                    // Both the cursor and the category's database helper are closed after each
                    // search, whether it succeeded or threw.
                    rawQuery?.close()
                    database.close()
                }
            } else if (s == "") {
                // Only an exactly empty query restores the list; three or more spaces are searched
                // like any other text.
                category.showServiceTypes(category.serviceTypes)
            }
        } catch (e: java.lang.Exception) {
            Toast.makeText(category, "Operator Data Not Found", Toast.LENGTH_SHORT).show()
        }
        // Returning true marks the text change as handled.
        return true
    }

    override fun onQueryTextSubmit(s: String): Boolean {
        // Returning false leaves submit to the search view's default handling.
        return false
    }

    override fun onJsonResponse(response: JSONObject) {
        NPUtilityCategory.parseServiceTypeResponse(category,response)
    }

}
