/*
 * Handles string replies from the networking library for the IPAeps screen, with the mode fixed at
 * construction. Mode 0 handles a transaction result. It clears capture state, parses the JSON and,
 * when TrnID is positive, either prints a mini-statement receipt (service code "28") or shows a
 * confirmation dialog that passes the TrnID to InstantPayReportClickListener. Any other mode
 * parses a bank array into bankList and binds it to the bank field. Errors, in every mode, close
 * the progress dialog and show an error dialog.
 */
package app.listeners

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.ClickActionHandler
import app.core.RechargeActivity
import app.hotel.rooms.BankAdapter
import models.BankInfo
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.seltafen.IPAeps
import com.seltafen.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ResponseListener : StringRequestListener {

    /**
     * 0 selects transaction-result handling; any other value selects bank-list loading.
     */
    val mode: Int
    val aeps: IPAeps

    constructor(aeps: IPAeps, mode: Int) {
        this.mode = mode
        this.aeps = aeps

    }

    override fun onResponse(response: String) {
        when (mode) {
            0 -> {

                // This runs before the reply is examined, so pidData is emptied and the capture
                // view reset on every outcome, whether success, error or unparseable text.
                aeps.run {
                    dismissDialog()
                    pidData = ""
                    binding.tvCapture.background = ContextCompat.getDrawable(
                        this,
                        R.drawable.capture_background
                    )
                }

                // A single "{" anywhere counts as JSON. A reply without one, e.g. "Server busy",
                // goes to the final else branch and is shown as it is.
                if (response.contains("{", false)) {


                    aeps.dismissDialog()


                    // Text that contains a brace but is not valid JSON is shown raw, and the
                    // method returns without trying the other branches.
                    val obj = try {
                        JSONObject(response)
                    } catch (e: JSONException) {
                        RechargeActivity.showErrorDialog(aeps, R.drawable.error, response)
                        return
                    }

                    // A Success key whose value is the string "null" counts as no success, and the
                    // Error key is then checked instead.
                    if (obj.has("Success")) {
                        if (obj.getString("Success") != "null") {

                            var msg = ""
                            // getLong throws if TrnID is absent, and nothing in this method
                            // catches that. A TrnID of 0 or below means no transaction was
                            // recorded, and only the Success text is shown.
                            if (obj.getLong("TrnID") > 0) {

                                // The amount text, the Success text with each <br/> turned into a
                                // newline, and the TrnID are joined. For example, amount "500",
                                // Success "Done<br/>Paid" and TrnID 42 give "Message : 500
                                // Done\nPaid  \nTrn ID :42 \n".
                                msg =
                                    "Message : ${aeps.binding.tvAmount.text.toString()} ${
                                        obj.getString("Success").replace(
                                            "<br/>",
                                            "\n"
                                        )
                                    }  \nTrn ID :${obj.getLong("TrnID")} \n"

                                // Only service code "28" produces the printed mini-statement
                                // receipt; every other code shows the confirmation dialog below.
                                if (aeps.serviceCode == "28") {
                                    RechargeActivity.showErrorDialog(
                                        aeps, R.drawable.success, msg
                                    )

                                    // The customer care number is HTML-encoded before it is
                                    // inserted, while MiniStatement goes into the page unchanged,
                                    // so any markup it carries renders as part of the receipt.
                                    val ministatement = obj.getString("MiniStatement")
                                    val customercare = TextUtils.htmlEncode(obj.getString("CCNO"))
                                    // This progress indicator stays up until ReceiptWebViewClient
                                    // has printed the page and dismisses it in onPageFinished.
                                    aeps.showProgress(aeps)
                                    // The WebView is not added to any layout here. It exists only
                                    // to load and print the receipt.
                                    var webView = WebView(aeps)
                                    webView.webViewClient =
                                        ReceiptWebViewClient(aeps, aeps, mode = 1)
                                    webView.loadDataWithBaseURL(
                                        null,
                                        "<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title></title><style type=\"text/css\" media=\"print\">\n" +
                                                "        @page {\n" +
                                                "            size: auto; /* auto is the initial value */\n" +
                                                "            margin: 0mm; /* this affects the margin in the printer settings */\n" +
                                                "        }\n" +
                                                "\n" +
                                                "        html {\n" +
                                                "            background-color: #FFFFFF;\n" +
                                                "            margin: 0px; /* this affects the margin on the html before sending to printer */\n" +
                                                "        }\n" +
                                                "    </style>\n" +
                                                "    <style type=\"text/css\">\n" +
                                                "        .auto-style2 {\n" +
                                                "            text-align: justify;\n" +
                                                "        }\n" +
                                                "\n" +
                                                "        .auto-style4 {\n" +
                                                "            text-align: right;\n" +
                                                "            height: 2px;\n" +
                                                "            margin-top: 0px;\n" +
                                                "        }\n" +
                                                "\n" +
                                                "        tr {\n" +
                                                "            border-bottom: 1px solid black;\n" +
                                                "            border-collapse: collapse;\n" +
                                                "        }\n" +
                                                "\n" +
                                                "        \u200B.newStyle1 {\n" +
                                                "            font-family: Georgia, \"Times New Roman\", Times, serif;\n" +
                                                "        }\n" +
                                                "\n" +
                                                "        .newStyle2 {\n" +
                                                "            border-collapse: collapse;\n" +
                                                "        }\n" +
                                                "    </style> <style type=\"text/css\">\n" +
                                                "        .auto-style2 {\n" +
                                                "            text-align: justify;\n" +
                                                "        }\n" +
                                                "\n" +
                                                "        .auto-style4 {\n" +
                                                "            text-align: right;\n" +
                                                "            height: 1px;\n" +
                                                "            margin-top: 0px;\n" +
                                                "        }\n" +
                                                "\n" +
                                                "        tr {\n" +
                                                "            border-bottom: 1px solid black;\n" +
                                                "            border-collapse: collapse;\n" +
                                                "        }\n" +
                                                "\n" +
                                                "        \u200B.newStyle1 {\n" +
                                                "            font-family: Georgia, \"Times New Roman\", Times, serif;\n" +
                                                "            font-size: 10px;\n" +
                                                "        }\n" +
                                                "\n" +
                                                "        .newStyle2 {\n" +
                                                "            border-collapse: collapse;\n" +
                                                "        }\n" +
                                                "\n" +
                                                "        /*----------*/\n" +
                                                "        table {\n" +
                                                "            font-family: arial, sans-serif;\n" +
                                                "            border-collapse: collapse;\n" +
                                                "            width: 100%;\n" +
                                                "        }\n" +
                                                "\n" +
                                                "        td, th {\n" +
                                                "            border: 1px solid #dddddd;\n" +
                                                "            text-align: left;\n" +
                                                "            padding: 8px;\n" +
                                                "        }\n" +
                                                "\n" +
                                                "        tr:nth-child(even) {\n" +
                                                "            background-color: #dddddd;\n" +
                                                "        }\n" +
                                                "    </style>\n" +
                                                "</head>\n" +
                                                "<body onload=\"gotoHtml()\">\n" +
                                                "      <table style=\"width: 500px; margin: 0px  auto auto auto; border: none; height: 100px;\">\n" +
                                                "            <tr style=\"border: none;\">\n" +
                                                "                <td class=\"auto-style2\" style=\"text-align:center;\">\n" +
                                                "                    <img alt=\"logo\" longdesc=\"logo comp\" src=\"file:///android_asset/images/icon.png\" style=\"width:100px; height:100px;\" />\n" +
                                                "                </td>\n" +
                                                "            </tr>\n" +
                                                "            <tr style=\"border: none;\">\n" +
                                                "                <td class=\"auto-style2\" style=\"text-align:center;\">\n" +
                                                "                    <h5 class=\"auto-style4\" style=\"text-align:center;\">Customer Care : ${customercare}</h5>\n" +
                                                "                    <div style=\"height: 15px; width:100%;\">\n" +
                                                "                        <h4 class=\"auto-style4\" style=\"text-align:center;\">\n" +
                                                "                            <b><font color=\"blue\"><i>PAYMENT RECEIPT</i> </font></b>\n" +
                                                "                        </h4>\n" +
                                                "                    </div>\n" +
                                                "                </td>\n" +
                                                "            </tr>\n" +
                                                "            <tr>\n" +
                                                "            <td> ${ministatement} </td>\n" +
                                                "            </tr>\n" +
                                                "        </table>\n" +
                                                "</body>\n" +
                                                "</html>", "text/HTML", "UTF-8", null
                                    )


                                } else {
                                    // This path reuses the bank dialog layout as a plain
                                    // confirmation box that keeps the TrnID for the OK action.
                                    var id = obj.getLong("TrnID")
                                    var listOfBank = ArrayList<BankInfo>()


                                    val dialog = Dialog(aeps, R.style.AppTheme)

                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                    dialog.setContentView(R.layout.dmt_bank_dialog)
                                    // The dialog is not cancelable, so it closes only through the
                                    // close icon or the OK button handlers.
                                    dialog.setCancelable(false)
                                    var recyclerView =
                                        dialog.findViewById(R.id.viewlist) as RecyclerView
                                    var imgClose =
                                        dialog.findViewById(R.id.imgviewBankEntryClose) as ImageView

                                    var txtTitle =
                                        dialog.findViewById(R.id.tvBankTitle) as TextView
                                    var txtMsg =
                                        dialog.findViewById(R.id.tvRechargeMsg) as TextView
                                    var ok = dialog.findViewById(R.id.btnOk) as Button

                                    // The layout's bank list stays hidden; only the title, message
                                    // and buttons are used.
                                    recyclerView.setVisibility(View.GONE);
                                    // The message line shows the amount text and the title shows
                                    // the combined message built above.
                                    txtMsg.setText(aeps.binding.tvAmount.text)
                                    txtTitle.setText(msg)

                                    // The close icon gets the dialog so its handler can dismiss
                                    // it.
                                    imgClose.setOnClickListener(ClickActionHandler(aeps, dialog))
                                    // The OK button receives the transaction id and this dialog.
                                    ok.setOnClickListener(
                                        InstantPayReportClickListener(aeps, id, dialog)
                                    )
                                    dialog.show()
                                }

                            } else {
                                // A zero or negative TrnID still shows the Success text, marked
                                // with the success icon.
                                RechargeActivity.showErrorDialog(
                                    aeps, R.drawable.success, obj.getString("Success")
                                )
                            }
                        } else if (obj.has("Error")) {
                            // When Success is "null", a non-"null" Error is shown. If Error is
                            // also "null", no dialog appears at all.
                            if (obj.getString("Error") != "null") {
                                RechargeActivity.showErrorDialog(
                                    aeps, R.drawable.error, obj.getString("Error")
                                )
                            }
                        } else {
                            // A Success key of "null" with no Error key falls back to showing the
                            // whole raw reply.
                            RechargeActivity.showErrorDialog(
                                aeps, R.drawable.error, response
                            )
                        }

                    } else if (obj.has("Error")) {
                        // Without a Success key, the same rule applies: an Error of "null" shows
                        // nothing, and any other Error text is shown.
                        if (obj.getString("Error") != "null") {
                            RechargeActivity.showErrorDialog(
                                aeps, R.drawable.error, obj.getString("Error")
                            )
                        }

                    } else {
                        // JSON with neither key is shown with its braces stripped. For example,
                        // {"Msg":"Timeout"} is displayed as "Msg":"Timeout".
                        RechargeActivity.showErrorDialog(
                            aeps, R.drawable.error,
                            response.replace(
                                "{", ""
                            ).replace("}", "")
                        )
                    }

                } else {
                    aeps.dismissDialog()
                    RechargeActivity.showErrorDialog(
                        aeps, R.drawable.error, response
                    )

                }
            } else -> {
                // Bank-list mode closes the progress dialog before parsing, so an error dialog
                // never appears on top of it.
                aeps.dismissDialog()
                // bankList is replaced on every reply, so banks from an earlier load are dropped
                // even when this reply fails to parse.
                aeps.bankList = ArrayList()
                // A "[" anywhere counts as an array. Any other reply is treated as an error
                // message and shown as it is.
                if (response.contains("[", false)) {
                    val jsonArray = try {
                        JSONArray(response)
                    } catch (e: JSONException) {
                        // Bracketed text that is not a valid array is shown raw, and the method
                        // returns, leaving bankList empty.
                        RechargeActivity.showErrorDialog(aeps, R.drawable.error, response)
                        return
                    }
                    // Each element must carry IIN and BankName. A missing key makes getString
                    // throw, which this method does not catch.
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        val bank = BankInfo()
                        bank.iin = jsonObject.getString("IIN")
                        bank.bankName = jsonObject.getString("BankName")
                        aeps.bankList!!.add(bank)
                    }
                    // The adapter is replaced only when at least one bank was read, so an empty
                    // array "[]" leaves the previous adapter on actvBank.
                    if (aeps.bankList!!.size > 0) {
                        // The cast passes bankList to BankAdapter as ArrayList<Any?>, with 4 as
                        // its third argument.
                        aeps.bankAdapter = BankAdapter(aeps, aeps.bankList!! as ArrayList<Any?>, 4)
                        aeps.binding.actvBank.setAdapter(aeps.bankAdapter)
                    }
                } else {
                    aeps.dismissDialog()
                    RechargeActivity.showErrorDialog(aeps, R.drawable.error, response)
                }
            }
        }

    }


    /**
     * Both modes handle network errors the same way. The shown text is "Anerror" followed directly
     * by errorDetail with no separator, e.g. "Anerrorconnection".
     */
    override fun onError(e: ANError) {

        when (mode) {
            0 -> {
                aeps.run {
                    dismissDialog()
                    RechargeActivity.showErrorDialog(aeps, R.drawable.error, "Anerror" + e.errorDetail)

                }

            }else->{
                aeps.run {
                    dismissDialog()
                    RechargeActivity.showErrorDialog(aeps, R.drawable.error, "Anerror" +e.errorDetail)
                }
            }
        }

    }


}
