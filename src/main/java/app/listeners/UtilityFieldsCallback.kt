/*
 * Handles the two server replies for the UtilityDetails bill form, chosen by the kind given at
 * construction. Kind 0 reads a field list whose STMSG is either an array or a single object. Each
 * field is stored as a BillField in details.fieldList and gets a matching input on the form: a
 * spinner for master or choice types, otherwise an edit box given the field's MAXLEN. Kind 0 then
 * sets the two buttons' visibility from ISVBE, or, on a non-zero STCODE, empties the form, shows
 * the message and hides both buttons. Any other kind saves the LOGO of a successful reply as
 * "<serviceId>.jpg".
 */
package app.listeners

import android.text.InputType
import android.view.View
import app.core.RechargeActivity
import models.BillField
import app.network.ResponseCallback
import strings.StringUtils2
import com.seltafen.R
import com.seltafen.UtilityDetails
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Response callbacks for [UtilityDetails]:
 *   kind=0 → builds the bill input fields from the field list response
 *   other kinds → saves the logo from the response as "<serviceId>.jpg"
 */
class UtilityFieldsCallback(
    private val details: UtilityDetails,
    private val kind: Int
) : ResponseCallback {

    /**
     * Both branches read STCODE first and treat only 0 as success; anything else is handled as a
     * failure or ignored.
     */
    override fun onResponse(response: JSONObject) {
        when (kind) {
            0 -> {
                // kind = 0
                try {
                    if (response.getInt("STCODE") == 0) {
                        // fieldList is replaced on every successful reply, while the form's views
                        // are removed only in the failure branch below.
                        details.fieldList = ArrayList<BillField>()
                        // Check if STMSG is a JSONArray or JSONObject
                        if (response.get("STMSG") is JSONArray) {
                            // One field per array element
                            var jsonObject: JSONObject
                            var billField: BillField
                            val jsonArray = response.getJSONArray("STMSG")
                            var k = 0
                            val len = jsonArray.length()
                            // Elements are handled in index order. A missing key in any element
                            // throws, the catch below prints it, and the fields added before it
                            // stay in place.
                            while (k < len) {
                                jsonObject = jsonArray.getJSONObject(k)
                                billField = BillField()
                                billField.fieldId = jsonObject.getString("FLDID")
                                billField.fieldName = jsonObject.getString("FLDNAME")
                                billField.fieldType = jsonObject.getString("FLDTYPE")
                                jsonObject.getInt("MAXLEN")
                                billField.pfFlag = jsonObject.getInt("ISPF")
                                billField.afFlag = jsonObject.getInt("ISAF")
                                // ISMND 1 marks a mandatory field; any other value, including 0,
                                // leaves it optional.
                                if (jsonObject.getInt("ISMND") == 1) {
                                    billField.mandatory = true
                                } else {
                                    billField.mandatory = false
                                }
                                details.fieldList!!.add(billField)
                                if (jsonObject.getString("FLDNAME") == "Customer Name") {
                                    jsonObject.getString("FLDID")
                                }
                                // If several fields have ISAF 1, pendingValue names the last one;
                                // FLDID 7, for example, gives "FIELD7".
                                if (jsonObject.getInt("ISAF") == 1) {
                                    details.pendingValue = "FIELD" + jsonObject.getString("FLDID")
                                }
                                // A FLDTYPE matching master or choice through
                                // StringUtils2.containsIgnoreCase gets a spinner; every other type
                                // gets an edit box.
                                if (StringUtils2.containsIgnoreCase(
                                        jsonObject.getString("FLDTYPE"),
                                        "master",
                                        true
                                    ) ||
                                    StringUtils2.containsIgnoreCase(
                                        jsonObject.getString("FLDTYPE"),
                                        "choice",
                                        true
                                    )
                                ) {
                                    details.addSpinnerField(
                                        jsonObject.getString("FLDNAME"),
                                        jsonObject.getString("FLDID")
                                    )
                                } else {
                                    // Only types matching Numeric get TYPE_CLASS_NUMBER; all other
                                    // edit fields use TYPE_CLASS_TEXT, and MAXLEN is passed as the
                                    // length.
                                    details.addEditField(
                                        jsonObject.getString("FLDNAME"),
                                        jsonObject.getString("FLDID"),
                                        if (StringUtils2.containsIgnoreCase(
                                                jsonObject.getString("FLDTYPE"),
                                                "Numeric",
                                                true
                                            )
                                        ) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT,
                                        jsonObject.getInt("MAXLEN")
                                    )
                                }
                                k++
                            }
                        } else {
                            // Otherwise STMSG holds a single field object
                            val jsonObject = response.getJSONObject("STMSG")
                            // A single-object STMSG is mapped the same way as one array element: a
                            // BillField in fieldList, pendingValue on ISAF 1, then a spinner or
                            // edit box.
                            val billField = BillField()
                            billField.fieldId = jsonObject.getString("FLDID")
                            billField.fieldName = jsonObject.getString("FLDNAME")
                            billField.fieldType = jsonObject.getString("FLDTYPE")
                            jsonObject.getInt("MAXLEN")
                            billField.pfFlag = jsonObject.getInt("ISPF")
                            billField.afFlag = jsonObject.getInt("ISAF")
                            if (jsonObject.getInt("ISMND") == 1) {
                                billField.mandatory = true
                            } else {
                                billField.mandatory = false
                            }
                            details.fieldList!!.add(billField)
                            if (jsonObject.getInt("ISAF") == 1) {
                                details.pendingValue = "FIELD" + jsonObject.getString("FLDID")
                            }
                            if (StringUtils2.containsIgnoreCase(
                                    jsonObject.getString("FLDTYPE"),
                                    "master",
                                    true
                                ) ||
                                StringUtils2.containsIgnoreCase(
                                    jsonObject.getString("FLDTYPE"),
                                    "choice",
                                    true
                                )
                            ) {
                                details.addSpinnerField(
                                    jsonObject.getString("FLDNAME"),
                                    jsonObject.getString("FLDID")
                                )
                            } else {
                                details.addEditField(
                                    jsonObject.getString("FLDNAME"), jsonObject.getString("FLDID"),
                                    if (StringUtils2.containsIgnoreCase(
                                            jsonObject.getString("FLDTYPE"),
                                            "Numeric",
                                            true
                                        )
                                    ) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT,
                                    jsonObject.getInt("MAXLEN")
                                )
                            }
                        }
                        // ISVBE 1 shows both buttons; any other value hides the first and shows
                        // only the second.
                        if (response.getInt("ISVBE") == 1) {
                            (details.binding.firstButton as View).setVisibility(View.VISIBLE)
                            (details.binding.secondButton as View).setVisibility(View.VISIBLE)
                        } else {
                            (details.binding.firstButton as View).setVisibility(View.GONE)
                            (details.binding.secondButton as View).setVisibility(View.VISIBLE)
                        }
                    } else {
                        // On failure any fields already on the form are removed before the message
                        // is shown, and both buttons are hidden after it.
                        if ((details.binding.fieldContainer as android.widget.LinearLayout).getChildCount() > 0) {
                            (details.binding.fieldContainer as android.widget.LinearLayout).removeAllViews()
                        }
                        // On failure STMSG is read as the error text rather than as field data.
                        val msg = response.getString("STMSG")
                        RechargeActivity.showErrorDialog(details, R.drawable.failure, msg)
                        (details.binding.firstButton as View).visibility = View.GONE
                        (details.binding.secondButton as View).visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // serviceId becomes the file name, so service id 12 is saved as "12.jpg".
                val sid = details.serviceId
                try {
                    if (response.getInt("STCODE") == 0) {
                        val datum = response.getJSONObject("STMSG")
                        details.saveBase64Image(
                            datum.getString("LOGO"),
                            sid + ".jpg", ".jpg"
                        )
                    }
                } catch (e: JSONException) {
                    // Only JSONException is caught in this branch; a missing LOGO or a non-object
                    // STMSG is printed and no image is saved.
                    e.printStackTrace()
                }
            }
        }
    }
}
