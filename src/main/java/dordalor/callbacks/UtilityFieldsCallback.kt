/*
 * Builds the input form for a service from the server's list of fields. In mode 0 a success reply
 * replaces details.fieldArray, turns each field description into a FieldDefinition and asks
 * details to add a spinner or a text field for it. It marks the amount field through
 * details.fieldTag and details.amountField, then sets back, continue and footer visibility from
 * ISVBE. A failure reply clears the form, shows STMSG and hides both buttons, while other modes
 * pass the reply to details.handleDetailsResponse.
 */
package dordalor.callbacks

import android.annotation.SuppressLint
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.nornenix.NPUtilityDetails
import com.nornenix.R
import callbacks.BackPressListener
import model.FieldDefinition
import org.json.JSONArray
import org.json.JSONObject

class UtilityFieldsCallback(val details: NPUtilityDetails,
                         val mode: Int) : BackPressListener {
    @SuppressLint("SetTextI18n", "WrongConstant")
    override
    fun onResponse(response: JSONObject) {
        when (mode) {
            0 -> {
                val DEFAULT_STATUS = NPUtilityDetails.DEFAULT_STATUS
                try {
                    if (response.getInt("STCODE") == 0) {
                        // A fresh list is made on every success, so FieldDefinitions from an
                        // earlier reply are dropped; this branch does not clear detail_container
                        // itself.
                        details.fieldArray = ArrayList()
                        val isamount: Boolean
                        val mainObj = response.get("STMSG")
                        // isamount ends true only when the last ISAF field parsed is a text field:
                        // for example, fields [A text with ISAF 1, B choice with ISAF 1] leave
                        // fieldTag pointing at B and isamount false, and a later field without
                        // ISAF changes neither.
                        isamount = if (mainObj is JSONArray) {
                            var amt = false
                            val mainArray = response.getJSONArray("STMSG")

                            // getString and getInt throw when a key is missing, which stops the
                            // loop; fields added before that stay in fieldArray and on screen, and
                            // the catch only logs the error.
                            for (i in 0 until mainArray.length()) {
                                val tempModal = mainArray.getJSONObject(i)
                                val field = FieldDefinition()
                                field.fieldId = tempModal.getString("FLDID")
                                field.setName(tempModal.getString("FLDNAME"))
                                field.setType(tempModal.getString("FLDTYPE"))
                                val maxlen = tempModal.getInt("MAXLEN")
                                field.isPf = tempModal.getInt("ISPF")
                                field.isAf = tempModal.getInt("ISAF")
                                if (tempModal.getInt("ISMND") == 1) {
                                    field.setMandatory(true)
                                } else {
                                    field.setMandatory(false)
                                }
                                details.fieldArray!!.add(field)
                                if (tempModal.getString("FLDNAME") == "Customer Name") {
                                    tempModal.getString("FLDID")
                                }
                                if (tempModal.getInt("ISAF") == 1) {
                                    details.fieldTag = "FIELD" + tempModal.getString("FLDID")
                                    amt = true
                                }
                                // Type matching ignores case: any FLDTYPE containing master or
                                // choice becomes a spinner, and everything else becomes a text
                                // field.
                                if (tempModal.getString("FLDTYPE").contains("master",
                                        true) || tempModal.getString("FLDTYPE")
                                        .contains("choice", true)) {
                                    details.addSpinnerField(tempModal.getString("FLDNAME"),
                                        tempModal.getString("FLDID"))
                                    if (tempModal.getInt("ISAF") == 1) amt = false
                                } else {
                                    // Input type: Numeric with ISAF 1 allows decimals
                                    // (TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL), other
                                    // Numeric fields allow whole numbers only, and anything else
                                    // is plain text; MAXLEN is passed through unchanged.
                                    details.addTextField(tempModal.getString("FLDNAME"),
                                        tempModal.getString("FLDID"),
                                        if (tempModal.getString("FLDTYPE").contains(
                                                "Numeric", true) && tempModal.getInt("ISAF") == 1
                                        ) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else if (tempModal.getString("FLDTYPE").contains(
                                                "Numeric", true)
                                        ) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT,
                                        tempModal.getInt("MAXLEN"))
                                }

                            }
                            amt
                        } else {
                            // A single field may come as a lone object; here amt is true exactly
                            // when ISAF is 1, so the decimal test below gives the same result as
                            // in the array branch.
                            var amt = false
                            val tempModal = response.getJSONObject("STMSG")
                            val field = FieldDefinition()
                            field.fieldId = tempModal.getString("FLDID")
                            field.setName(tempModal.getString("FLDNAME"))
                            field.setType(tempModal.getString("FLDTYPE"))
                            val maxlen = tempModal.getInt("MAXLEN")
                            field.isPf = tempModal.getInt("ISPF")
                            field.isAf = tempModal.getInt("ISAF")
                            if (tempModal.getInt("ISMND") == 1) {
                                field.setMandatory(true)
                            } else {
                                field.setMandatory(false)
                            }
                            details.fieldArray!!.add(field)
                            if (tempModal.getInt("ISAF") == 1) {
                                details.fieldTag = "FIELD" + tempModal.getString("FLDID")
                                amt = true
                            }
                            if (tempModal.getString("FLDTYPE").contains("master",
                                    true) || tempModal.getString("FLDTYPE")
                                    .contains("choice", true)) {
                                details.addSpinnerField(tempModal.getString("FLDNAME"),
                                    tempModal.getString("FLDID"))
                                // Clearing amt here matches the array branch, since amt can only
                                // be true when this same field has ISAF 1.
                                amt = false
                            } else {
                                details.addTextField(tempModal.getString("FLDNAME"),
                                    tempModal.getString("FLDID"),
                                     if (tempModal.getString("FLDTYPE").contains(
                                            "Numeric", true) && amt
                                    ) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else if (tempModal.getString("FLDTYPE").contains(
                                            "Numeric",
                                            true)
                                    ) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT,
                                    tempModal.getInt("MAXLEN")
                                )
                            }
                            amt
                        }
                        val linearLayout =
                            details.findCachedView(R.id.detail_container) as LinearLayout

                        if (isamount) {
                            // If detail_container holds no view tagged with fieldTag, the cast
                            // throws, the catch only logs it, and the ISVBE step below is skipped.
                            details.amountField = linearLayout.findViewWithTag<View>(details.fieldTag) as EditText
                        }

                        // ISVBE 1 shows only the back button, 2 shows continue and the footer, and
                        // any other value just shows continue, leaving back and footer as they
                        // were; getInt throws if ISVBE is absent.
                        if (response.getInt("ISVBE") == 1) {
                            (details.findCachedView(R.id.back_button) as Button).setVisibility(View.VISIBLE)
                            (details.findCachedView(R.id.continue_button) as Button).setVisibility(View.GONE)
                            details.footer()
                            details.footer().setVisibility(View.GONE)
                        } else if (response.getInt("ISVBE") == 2) {
                            (details.findCachedView(R.id.back_button) as Button).setVisibility(View.GONE)
                            (details.findCachedView(R.id.continue_button) as Button).setVisibility(View.VISIBLE)
                            details.footer()
                            details.footer().setVisibility(View.VISIBLE)
                        } else {
                            (details.findCachedView(R.id.continue_button) as Button).setVisibility(View.VISIBLE)
                        }


                    } else {
                        // The form is emptied before the alert, so no fields from an earlier reply
                        // stay on screen.
                        if ((details.findCachedView(R.id.detail_container) as LinearLayout).childCount > 0)
                            (details.findCachedView(R.id.detail_container) as LinearLayout).removeAllViews()

                        details.showAlert(details, R.drawable.ic_error_black_400dp,
                            response.getString("STMSG"))
                        (details.findCachedView(R.id.back_button) as Button).visibility = View.GONE
                        (details.findCachedView(R.id.continue_button) as Button).visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // Unlike the other callbacks, a parsing error here shows no alert, and the
                    // screen stays in whatever partial state was reached.
                    e.printStackTrace()
                }

            }
            else -> {
                details.handleDetailsResponse(details, response)
            }
        }
    }
}
