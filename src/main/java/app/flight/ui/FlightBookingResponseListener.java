/*
 * Handles the server reply to a flight booking request made through BookingAdapter. Every path
 * that handles a reply first dismisses the adapter's progress dialog. Network errors, malformed
 * replies and a non-zero status show an error dialog. A successful reply that carries a booking
 * object is turned into ticket fields and passed to loadTicketHtml, together with the amount given
 * at construction.
 */
package app.flight.ui;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import com.seltafen.R;
import org.json.JSONObject;

import app.core.RechargeActivity;

public final class FlightBookingResponseListener implements StringRequestListener {

    public final BookingAdapter parent;
    /**
     * Added to the ticket's TOF value to form the grand total, and also passed to loadTicketHtml
     * on its own.
     */
    public final double amount;

    public FlightBookingResponseListener(BookingAdapter bookingAdapter, double d) {
        this.parent = bookingAdapter;
        this.amount = d;
    }

    @Override
    public final void onError(ANError aNError) {
        BookingAdapter bookingAdapter = this.parent;
        RechargeActivity rechargeActivity = bookingAdapter.tracker;
        rechargeActivity.dismissDialog();
        Context context = bookingAdapter.context;
        String string = context.getResources().getString(R.string.error_try_again);
        rechargeActivity.getClass();
        RechargeActivity.showErrorDialog(context, R.drawable.ic_alert_dialog, string);
        aNError.getErrorCode();
    }

    @Override
    public final void onResponse(String str) {
        BookingAdapter bookingAdapter = this.parent;
        Context context = bookingAdapter.context;
        RechargeActivity rechargeActivity = bookingAdapter.tracker;
        rechargeActivity.dismissDialog();
        // An empty body only closes the dialog and shows nothing.
        if (!str.isEmpty()) {
            try {
                String str2 = "";
                // Only the text from the first "{" to the last "}" is parsed, so any text around
                // the JSON is ignored; a reply with no braces makes substring throw and lands in
                // the catch below. The status object must sit under MRRESP.
                JSONObject jSONObject = new JSONObject(str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
                // Any non-zero STCODE means failure, and STMSG is shown as the message whatever
                // its type.
                if (jSONObject.getInt("STCODE") != 0) {
                    str2 = String.valueOf(jSONObject.get("STMSG"));
                    rechargeActivity.getClass();
                    RechargeActivity.showErrorDialog(context, R.drawable.ic_alert_dialog, str2);
                    return;
                }
                rechargeActivity.dismissDialog();
                // A ticket is built only when STMSG is an object; a plain message here ends the
                // call with nothing shown.
                if (jSONObject.get("STMSG") instanceof JSONObject) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject("STMSG");
                    double d = this.amount;
                    String string = jSONObject2.getString("BOOKID");
                    String string2 = jSONObject2.getString("PNRNO");
                    String string3 = jSONObject2.getString("TRNDATE");
                    String string4 = jSONObject2.getString("AIRNM");
                    String string5 = jSONObject2.getString("AIRCODE");
                    String string6 = jSONObject2.getString("FLIGHTNO");
                    String string7 = jSONObject2.getString("FAREC");
                    String string8 = jSONObject2.getString("CRAFT");
                    String string9 = jSONObject2.getString("DESTCODE");
                    String string10 = jSONObject2.getString("DESTCTY");
                    String string11 = jSONObject2.getString("DESTCOUNTRY");
                    String string12 = jSONObject2.getString("DESTAIRPONM");
                    String string13 = jSONObject2.getString("DEPARTT");
                    String string14 = jSONObject2.getString("ARRTIME");
                    String string15 = jSONObject2.getString("ORGCODE");
                    String string16 = jSONObject2.getString("ORGCTY");
                    String string17 = jSONObject2.getString("ORGCOUNTRY");
                    String string18 = jSONObject2.getString("ORGAIRPONM");
                    String string19 = jSONObject2.getString("FLIGHTST");
                    String string20 = jSONObject2.getString("BAGGAGE");
                    jSONObject2.getString("BFARE");
                    String string21 = jSONObject2.getString("TAX");
                    String string22 = jSONObject2.getString("TOF");
                    // Grand total is TOF plus the amount: a TOF of "4500" with an amount of 150
                    // gives 4650.0.
                    double parseDouble = Double.parseDouble(string22) + d;
                    // The flight title reads "name code-number"; each location string puts code,
                    // city and country on one line and the airport name on the next.
                    String str3 = string4 + " " + string5 + "-" + string6;
                    String str4 = string9 + " " + string10 + " ," + string11 + "\n" + string12;
                    String str5 = string15 + " " + string16 + " ," + string17 + "\n" + string18;
                    // Argument order matters: PNR, transaction date, title, fare class, craft,
                    // destination before origin, departure, arrival, status, baggage, TOF, TAX,
                    // the extra amount and the grand total.
                    bookingAdapter.loadTicketHtml(context, string2, string3, str3, string7, string8, str4, str5, string13, string14, string19, string20, string22, string21, d, parseDouble);
                    return;
                }
                return;
            } catch (Exception e) {
                rechargeActivity.dismissDialog();
                String string22 = context.getResources().getString(R.string.error_try_again);
                rechargeActivity.getClass();
                RechargeActivity.showErrorDialog(context, R.drawable.ic_alert_dialog, string22);
                e.printStackTrace();
            }
        }
    }
}
