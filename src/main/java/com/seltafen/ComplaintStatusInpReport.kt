/*
 * Builds the complaint-status search screen and turns a complaint-status JSON response into rows
 * for the report screen. onCreate binds the complaint ID field, the checkbox, the date text view
 * and the submit button, and records today's date in year, month and day. handleComplaintResponse
 * empties the shared ComplaintRepository.complaints list, fills it from the STMSG value and then
 * starts ComplaintStatusReport. That screen reads the same list, so it must be complete before
 * startActivity is called.
 */
package com.seltafen

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickHandler
import app.core.RechargeActivity
import app.listeners.ComplaintStatusClickListener
import looper.AppConfig
import org.json.JSONArray
import org.json.JSONObject
import complaints.ComplaintItem
import complaints.ComplaintRepository
import java.util.Calendar

class ComplaintStatusInpReport : RechargeActivity() {

    lateinit var submitButton: Button
    lateinit var edtcomid: EditText
    lateinit var checkBox: CheckBox
    /**
     * Together with month and day, holds the date taken in onCreate.
     */
    var year = 0
    var month = 0
    var day = 0

    /**
     * Picks a branch by the runtime type of STMSG. An array turns every element into a
     * ComplaintItem. An object becomes one item only when STCODE is 0; otherwise its text goes
     * into AppConfig.responseMessage, with no dialog and no navigation. Any other value is shown
     * in an error dialog. A missing key or a wrong type throws and ends in the catch block.
     */
    fun handleComplaintResponse(json: JSONObject) {
        try {
            // getInt throws when STCODE is absent or not numeric, even though the array branch
            // never reads stCode.
            val stCode = json.getInt("STCODE")
            val rawSTMSG = json.get("STMSG")

            // Clear previous list
            ComplaintRepository.complaints.clear()

            when (rawSTMSG) {
                is JSONArray -> {
                    // An empty array still clears the list and opens the report, which then has no
                    // rows.
                    val jsonArray = json.getJSONArray("STMSG")
                    for (i in 0 until jsonArray.length()) {
                        val item = jsonArray.getJSONObject(i)
                        val complaint = ComplaintItem().apply {
                            complaintId = item.getString("COMPLAINTID")
                            complaintDate = item.getString("COMPLAINTDATE")
                            complaintType = item.getString("COMPLAINTTYPE")
                            description = item.getString("DESCRIPTION")
                            status = item.getString("STATUS")
                            reply = item.getString("REPLY")
                        }
                        ComplaintRepository.complaints.add(complaint)
                    }
                    // Runs only after every element has been added.
                    startActivity(Intent(this, ComplaintStatusReport::class.java))
                }

                is JSONObject -> {
                    if (stCode == 0) {
                        val item = json.getJSONObject("STMSG")
                        val complaint = ComplaintItem().apply {
                            complaintId = item.getString("COMPLAINTID")
                            complaintDate = item.getString("COMPLAINTDATE")
                            complaintType = item.getString("COMPLAINTTYPE")
                            description = item.getString("DESCRIPTION")
                            status = item.getString("STATUS")
                            reply = item.getString("REPLY")
                        }
                        ComplaintRepository.complaints.add(complaint)
                        startActivity(Intent(this, ComplaintStatusReport::class.java))
                    } else {
                        AppConfig.responseMessage = json.getString("STMSG")
                    }
                }

                else -> {
                    val msg = json.getString("STMSG")
                    showErrorDialog(this, R.drawable.error, msg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Clears again so that items added before a bad element are not left behind for the
            // report.
            ComplaintRepository.complaints.clear()
            showErrorDialog(this, R.drawable.error, e.message ?: e.toString())
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWithLayoutId(R.layout.complaint_status_inp)
        showTitleWithHome(resources.getString(R.string.complaint_status_xml))
        ivSettings = findViewById(R.id.settings)
        ivSettings.setOnClickListener(ClickHandler(this, 13))

        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        submitButton = findViewById(R.id.idbtnSearchData)
        edtcomid = findViewById(R.id.idComplaintID)
        val datePicker = findViewById<TextView>(R.id.SearchData)
        submitButton = findViewById(R.id.idbtnSearchData)
        checkBox = findViewById(R.id.idChbCmp)
        checkBox.isChecked = false
        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH starts at 0, so January is stored as 1.
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DAY_OF_MONTH)
        // Both listeners get the same date view; mode 0 is attached to that view and mode 1 to the
        // submit button.
        datePicker.setOnClickListener(ComplaintStatusClickListener(this, datePicker, 0))
        submitButton.setOnClickListener(ComplaintStatusClickListener(this, datePicker, 1))
    }
}
