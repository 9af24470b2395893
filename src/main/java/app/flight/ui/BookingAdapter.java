/*
 * Shows flight bookings as RecyclerView rows and builds an HTML ticket for one booking.
 * onCreateViewHolder inflates a row, looks up its views once into a BookingViewHolder and saves
 * the status view's original text colors as a tag. onBindViewHolder fills the row from the
 * FlightBooking at the holder's position, colors the status, shows the button and edit field only
 * for successful bookings, nests a list of the passengers and gives the button a listener holding
 * this adapter and the holder. loadTicketHtml reads no list state: it escapes its text arguments,
 * joins them into one HTML page and loads it into a new WebView.
 */
package app.flight.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.util.ScreenHelpers;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltafen.R;

import app.booking.DialogActionListener;
import app.core.PrintingWebViewClient;
import app.core.RechargeActivity;
import app.hotel.rooms.ReportAdapter;
import looper.AppConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Extends the raw RecyclerView.Adapter, so every callback sees the base ViewHolder type;
 * onBindViewHolder casts to BookingViewHolder, which holds because onCreateViewHolder creates
 * nothing else.
 */
public final class BookingAdapter extends RecyclerView.Adapter {

    /**
     * Holds the list passed to the constructor itself, not a copy, so later changes to that list
     * change what getItemCount and onBindViewHolder see; elements are read back as FlightBooking.
     */
    public final List items;
    public final RechargeActivity tracker = new RechargeActivity();
    /**
     * Used while binding for string resources and the nested lists' layout managers;
     * loadTicketHtml takes its own Context instead.
     */
    public final Context context;
    /**
     * Replaced on every bind of a row that has passengers, so it refers to the adapter of the row
     * bound most recently, not to any fixed row.
     */
    public ReportAdapter itemAdapter;


    /**
     * No null check is made here; a null list makes getItemCount throw NullPointerException on the
     * first layout pass.
     */
    public BookingAdapter(Context context, ArrayList<FlightBooking> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Builds the ticket page by string concatenation, so the arguments are placed purely by
     * position: swapping two strings swaps the cells they appear in. Each text argument goes
     * through htmlText, so a value containing < or & shows as that character instead of being read
     * as markup. The two doubles are appended with Java's default conversion, with no rounding or
     * currency format: a service charge of 50 shows as 50.0 and a total of 1234.5 as 1234.5. The
     * context parameter, not the field, creates the WebView.
     */
    public final void loadTicketHtml(Context context,
                                String pnr,
                                String issueDate,
                                String airlineName,
                                String fareClass,
                                String airCraft,
                                String departureCity,
                                String arrivalCity,
                                String departureTime,
                                String arrivalTime,
                                String flightStatus,
                                String baggWeight,
                                String baseFare,
                                String taxes,
                                double serviceChagres, double orgFare) {

        // A new WebView is made on each call, so two calls load two separate pages.
        WebView webView = new WebView(context);
        // The client is set before the load at the end of this method so it receives the page-load
        // callbacks for this content; it is given this adapter, the caller's context and the
        // number 5.
        webView.setWebViewClient(new PrintingWebViewClient(this, context, 5));
        Calendar date = Calendar.getInstance();
        date.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        date.get(Calendar.YEAR);
        date.get(Calendar.MONTH);
        date.get(Calendar.DAY_OF_MONTH);


        // The page is one body holding a heading with an asset image, then a single table: a blue
        // banner row, a block of AppConfig values beside the PNR and issue date, a header row for
        // Flight, Departure, Arrival and Status, three rows of airline, fare class, times, baggage
        // and aircraft, blank spacer rows, a Payment Details banner, and rows for fare, service
        // charge and total amount. A second table of terms follows. Tags written as "<" + "/h1>"
        // and the like join into the same text as the unsplit tag.
        final String pdfData = "<body onload=\"gotoHtml()\">\n\n" +
                " \n" +
                "    <div style=\"height: 18pt; margin-bottom: 10px; height:10px; margin-top: 10px; text-align: center \">\n" +
                "        <img src=\"" + "file:///android_asset/images/icon.png" + "\"  style=\"text-align: center; height:100px; \">\n" +
                "        <" + "h1 style=  align-items: center;    text-align: center;\">\n" +
                "            Here is Your Flight Booking Details\n" +
                "        <" + "/h1>\n" +
                "    <" + "/div>\n" +
                "\n" +
                "  <table style=\"width: 100%; border-collapse: collapse; margin-top:150px; padding-top: 8pt; padding-left: 8pt; padding-right: 8pt; padding-bottom: 8pt; margin-right:100px; text-align: center; \" cellspacing=\"0\">\n" +
                "        <tbody>\n" +
                "   <tr style=\"height:18pt; width: 100%;\">\n" +
                "                <td \n" +
                "                    style=\" border-bottom-style:solid;border-bottom-width:2pt;border-bottom-color:#D6D8E6; ;\"\n" +
                "                    bgcolor=\"#004684\">\n" +
                "                    <p class=\"s2\"\n" +
                "                        style=\"padding-top: 4pt;padding-left: 3pt;text-indent: 0pt;text-align: left;color:white;\">" + AppConfig.N + "" +
                "</p>\n" +
                "                </td>\n" +
                "                <td colspan=\"4\"\n" +
                "                    style=\"border-bottom-style:solid;border-bottom-width:2pt;border-bottom-color:#D6D8E6; ;\"\n" +
                "                    bgcolor=\"#004684\">\n" +
                "                    <p class=\"s2\"\n" +
                "                        style=\"padding-right: 3pt;text-indent: 0pt;text-align: right;color:white;\">\n" +
                "                        Customer Care No : " + AppConfig.D + " </p>\n" +
                "                </td>\n" +
                "            </tr>\n" +
                "\n" +
                "\n" +
                " \n" +
                "<tr style=\"height:18pt; \">\n" +
                "            <td colspan=\"1\" style=\"padding-right: 250px; border-top-style: solid; border-top-width: 1pt; border-top-color: #D6D8E6; border-left-style: solid; border-left-width: 1pt; border-left-color: #D6D8E6; border-bottom-style: solid; border-bottom-width: 2pt; border-bottom-color: #D6D8E6; margin-left: 10px;\">\n" +
                "             \n" +
                "                <p style=\"padding-left: 5pt;text-indent: 0pt;text-align: left;\" id=\"city\">" + AppConfig.R + "</p>\n" +
                "                <p style=\"padding-left: 5pt;text-indent: 0pt;text-align: left;\"><span class=\"p\" id=\"sysAdd\">" + AppConfig.v + "</span></p>\n" +
                "                <p style=\"padding-left: 5pt;text-indent: 0pt;text-align: left;\" id=\"city\">" + AppConfig.z + "</p> \n" +
                "                <p style=\"padding-left: 5pt;text-indent: 0pt;text-align: left;\" id=\"SupNo\">Mobile no : " + AppConfig.f + "</p>\n" +
                "            </td>\n" +
                "            <td colspan=\"1\" style=\"border-top-style: solid; border-top-width: 1pt; border-top-color: #D6D8E6; margin-left: 100px; border-bottom-style: solid; border-bottom-width: 2pt; border-bottom-color: #D6D8E6;\">\n" +
                "                <h1 style=\"padding: 8pt;    display: flex;    align-items: center;    text-align: center;\">\n" +
                "                    \n" +
                "                </h1>\n" +
                "            </td>\n" +
                "            <td colspan=\"2\" style=\"border-top-style: solid; border-top-width: 1pt; border-top-color: #D6D8E6; border-right-style: solid; border-right-width: 1pt; border-right-color: #D6D8E6; padding-right: 5px;\">\n" +
                "                <p class=\"s1\" id=\"PNRNO\" style=\"padding-top: 8pt;padding-left: 57pt;text-indent: 0pt;text-align: right;\">PNR No . : " + htmlText(pnr) + "</p>\n" +
                "                <p class=\"s1\" style=\"padding-top: 1pt;padding-left: 5pt;text-indent: 0pt;text-align: right;\" id=\"issueDate\">Issue Date : " + htmlText(issueDate) + "</p>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "  <tr style=\"height:18pt;\">\n" +
                "            <td style=\" width: 10%; text-align: left; border-top-style:solid; border-top-width:2pt; border-top-color:#D6D8E6; border-left-style:solid; border-left-width:1pt; border-left-color:#D6D8E6; border-bottom-style:solid; border-bottom-width:1pt; border-bottom-color:#D6D8E6;\" bgcolor=\"004684\">\n" +
                "                <p class=\"s2\" style=\"padding-top: 4pt; margin: 0; color: white\">Flight</p>\n" +
                "            </td>\n" +
                "            <td style=\"width: 40%; border-top-style:solid; border-top-width:2pt; border-top-color:#D6D8E6; border-bottom-style:solid; border-bottom-width:1pt; border-bottom-color:#D6D8E6;\" bgcolor=\"#004684\">\n" +
                "                <p class=\"s2\" style=\"padding-top: 4pt; text-align: left; margin: 0; color: white;\">Departure</p>\n" +
                "            </td>\n" +
                "            <td style=\"width: 40%; border-top-style:solid; border-top-width:2pt; border-top-color:#D6D8E6; border-bottom-style:solid; border-bottom-width:1pt; border-bottom-color:#D6D8E6;\" bgcolor=\"#004684\">\n" +
                "                <p class=\"s2\" style=\"padding-top: 4pt; text-align: left; margin: 0; color: white;\">Arrival</p>\n" +
                "            </td>\n" +
                "            <td style=\"width: 10%; border-top-style:solid; border-top-width:2pt; border-top-color:#D6D8E6; border-bottom-style:solid; border-bottom-width:1pt; border-bottom-color:#D6D8E6;\" bgcolor=\"#004684\">\n" +
                "                <p class=\"s2\" style=\"padding-top: 4pt; text-align: left; margin: 0; color: white;\">Status</p>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td style=\"width: 10%; text-align: left; border: 1px solid #D6D8E6;\" id=\"airline\">" + htmlText(airlineName) + "</td>\n" +
                "            <td style=\"width: 40%; text-align: left; border: 1px solid #D6D8E6;\" id=\"departure\">" + htmlText(departureCity) + "</td>\n" +
                "            <td style=\"width: 40%; text-align: left; border: 1px solid #D6D8E6;\" id=\"arrival\">" + htmlText(arrivalCity) + "</td>\n" +
                "            <td style=\"width: 10%; text-align: left; border: 1px solid #D6D8E6;\" id=\"FlightStatus\">" + htmlText(flightStatus) + "</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td style=\"width: 10%; text-align: left; border: 1px solid #D6D8E6;\" id=\"FareClass\">Fare Class: " + htmlText(fareClass) + "</td>\n" +
                "            <td style=\"width: 40%; text-align: left; border: 1px solid #D6D8E6;\" id=\"depDateTime\">" + htmlText(departureTime) + "</td>\n" +
                "            <td style=\"width: 40%; text-align: left; border: 1px solid #D6D8E6;\" id=\"arrTime\">" + htmlText(arrivalTime) + "</td>\n" +
                "            <td style=\"width: 10%; text-align: left; border: 1px solid #D6D8E6;\" id=\"baggage\">Baggage (per person): " + htmlText(baggWeight) + "</td>\n" +
                "        </tr>\n" +
                "        <tr>\n" +
                "            <td style=\"width: 10%; text-align: left; border: 1px solid #D6D8E6;\" id=\"craft\">Aircraft: " + htmlText(airCraft) + "</td>\n" +
                "            <td style=\"width: 40%; border: 1px solid #D6D8E6;\"></td>\n" +
                "            <td style=\"width: 40%; border: 1px solid #D6D8E6;\"></td>\n" +
                "            <td style=\"width: 10%; border: 1px solid #D6D8E6;\"></td>\n" +
                "        </tr>\n" +

                "     <tr style=\"height:15pt\">\n" +
                "            <td style=\"border-left-style:solid;border-left-width:1pt;border-left-color:#D6D8E6\">\n" +
                "                <p class=\"s4\" style=\"padding-top: 6pt;padding-left: 3pt;text-indent: 0pt;line-height: 8pt;text-align: left;\"></p>\n" +
                "            </td>\n" +
                "            <td>\n" +
                "                <p style=\"text-indent: 0pt;text-align: left;\">\n" +
                "                    <br>\n" +
                "                </p>\n" +
                "            </td>\n" +
                "            <td>\n" +
                "                <p class=\"s4\" style=\"padding-top: 2pt;padding-left: 8pt;text-indent: 0pt;text-align: left;\"></p>\n" +
                "            </td>\n" +
                "\n" +
                "            <td style=\"border-right-style:solid;border-right-width:1pt;border-right-color:#D6D8E6\">\n" +
                "                <p class=\"s4\" style=\"padding-left: 19pt;text-indent: 0pt;line-height: 9pt;text-align: left;\"></p>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr style=\"height:16pt\">\n" +
                "            <td style=\"border-left-style:solid;border-left-width:1pt;border-left-color:#D6D8E6;border-bottom-style:solid;border-bottom-width:1pt;border-bottom-color:#D6D8E6\">\n" +
                "                <p style=\"text-indent: 0pt;text-align: left;\">\n" +
                "                    <br>\n" +
                "                </p>\n" +
                "            </td>\n" +
                "            <td style=\"border-bottom-style:solid;border-bottom-width:1pt;border-bottom-color:#D6D8E6\">\n" +
                "                <p style=\"text-indent: 0pt;text-align: left;\">\n" +
                "                    <br>\n" +
                "                </p>\n" +
                "            </td>\n" +
                "            <td style=\"border-bottom-style:solid;border-bottom-width:1pt;border-bottom-color:#D6D8E6\">\n" +
                "                <p style=\"text-indent: 0pt;text-align: left;\">\n" +
                "                    <br>\n" +
                "                </p>\n" +
                "            </td>\n" +
                "\n" +
                "            <td style=\"border-bottom-style:solid;border-bottom-width:1pt;border-bottom-color:#D6D8E6;border-right-style:solid;border-right-width:1pt;border-right-color:#D6D8E6\">\n" +
                "                <p class=\"s4\" style=\"padding-top: 2pt;padding-left: 19pt;text-indent: 0pt;text-align: left;\" id=\"stops\"></p>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr style=\"height:18pt\">\n" +
                "            <td colspan=\"8\" style=\"border-bottom-style:solid;border-bottom-width:2pt;border-bottom-color:#D6D8E6\" bgcolor=\"#004684\">\n" +
                "                <p class=\"s2\" style=\"padding-top: 4pt;padding-left: 3pt;text-indent: 0pt;color: white; text-align: left; \">Payment Details</p>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr style=\"height:19pt\">\n" +
                "            <td colspan=\"2\" style=\"border-top-style:solid;border-top-width:2pt;border-top-color:#D6D8E6;border-left-style:solid;border-left-width:1pt;border-left-color:#D6D8E6\">\n" +
                "                <p class=\"s3\" style=\"padding-top: 7pt;padding-left: 3pt;text-indent: 0pt;line-height: 9pt;text-align: left;\">This is an electronic ticket. </p>\n" +
                "            </td>\n" +
                "            <td style=\"border-top-style:solid;border-top-width:2pt;border-top-color:#D6D8E6\">\n" +
                "                <p class=\"s4\" style=\"padding-top: 7pt;padding-right: 7pt;text-indent: 0pt;line-height: 9pt;text-align: right;\">Fare:</p>\n" +
                "            </td>\n" +
                "            <td style=\"border-top-style: solid; border-top-width: 2pt; border-top-color: #D6D8E6; border-right-style: solid; border-right-width: 1pt; border-right-color: #D6D8E6; padding-right: 5px;\">\n" +
                "                <p class=\"s4\" style=\"padding-top: 7pt;padding-right: 2pt;text-indent: 0pt;line-height: 9pt;text-align: right;\" id=\"TotalBaseFare\">" + htmlText(baseFare) + "</p>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <!--<tr style=\"height:15pt\">\n" +
                "            <td colspan=\"2\" style=\"border-left-style:solid;border-left-width:1pt;border-left-color:#D6D8E6\">\n" +
                "                <p class=\"s3\" style=\"padding-left: 3pt;text-indent: 0pt;text-align: left;\">valid photo ID card for check-in at the airport.</p>\n" +
                "            </td>\n" +
                "            <td>\n" +
                "                <p class=\"s4\" style=\"padding-top: 3pt;padding-right: 7pt;text-indent: 0pt;line-height: 9pt;text-align: right;\">K3/GST:</p>\n" +
                "            </td>\n" +
                "            <td style=\"border-right-style: solid; border-right-width: 1pt; border-right-color: #D6D8E6; padding-right: 5px;\">\n" +
                "                <p class=\"s4\" style=\"padding-top: 3pt;padding-right: 2pt;text-indent: 0pt;line-height: 9pt;text-align: right;\"  id=\"TotalBaseFare\"></p>\n" +
                "            </td>\n" +
                "        </tr>-->\n" +
                "        <!--  <tr style=\"height:17pt\">\n" +
                "            <td colspan=\"2\" style=\"border-left-style:solid;border-left-width:1pt;border-left-color:#D6D8E6\">\n" +
                "                <p style=\"text-indent: 0pt;text-align: left;\">\n" +
                "                    <br>\n" +
                "                </p>\n" +
                "            </td>\n" +
                "            <td>\n" +
                "                <p class=\"s4\" style=\"padding-top: 3pt;padding-right: 7pt;text-indent: 0pt;text-align: right;\">Fee &amp; Surcharge</p>\n" +
                "            </td>\n" +
                "            <td style=\"border-right-style: solid; border-right-width: 1pt; border-right-color: #D6D8E6; padding-right: 5px;\">\n" +
                "                <p class=\"s4\" style=\"padding-top: 3pt;padding-right: 2pt;text-indent: 0pt;text-align: right;\" id=\"TotalTaxes\">" + htmlText(taxes) + "</p>\n" +
                "            </td>\n" +
                "        </tr> -->\n" +
                "        <tr style=\"height:17pt\">\n" +
                "            <td colspan=\"2\" style=\"border-left-style:solid;border-left-width:1pt;border-left-color:#D6D8E6\">\n" +
                "                <p style=\"text-indent: 0pt;text-align: left;\">\n" +
                "                    <br>\n" +
                "                </p>\n" +
                "            </td>\n" +
                "            <td>\n" +
                "                <p class=\"s4\" style=\"padding-top: 3pt;padding-right: 7pt;text-indent: 0pt;text-align: right;\">Service Charge</p>\n" +
                "            </td>\n" +
                "            <td style=\"border-right-style: solid; border-right-width: 1pt; border-right-color: #D6D8E6; padding-right: 5px;\">\n" +
                "                <p class=\"s4\" style=\"padding-top: 3pt;padding-right: 2pt;text-indent: 0pt;text-align: right;\" id=\"TotalTaxes\">" + serviceChagres + "</p>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "        <tr style=\"height:16pt\">\n" +
                "            <td colspan=\"2\" style=\"border-left-style:solid;border-left-width:1pt;border-left-color:#D6D8E6;border-bottom-style:solid;border-bottom-width:1pt;border-bottom-color:#D6D8E6\">\n" +
                "                <p style=\"text-indent: 0pt;text-align: left;\">\n" +
                "                    <br>\n" +
                "                </p>\n" +
                "            </td>\n" +
                "            <td style=\"border-bottom-style:solid;border-bottom-width:1pt;border-bottom-color:#D6D8E6\">\n" +
                "                <p class=\"s3\" style=\"padding-top: 2pt;padding-right: 7pt;text-indent: 0pt;text-align: right;\">Total Amount:</p>\n" +
                "            </td>\n" +
                "            <td style=\"border-bottom-style: solid; border-bottom-width: 1pt; border-bottom-color: #D6D8E6; border-right-style: solid; border-right-width: 1pt; border-right-color: #D6D8E6; padding-right: 5px;\">\n" +
                "                <p class=\"s3\" style=\"padding-top: 2pt;padding-right: 2pt;text-indent: 0pt;text-align: right;\" id=\"TotalORGFare\">" + orgFare + "</p>\n" +
                "            </td>\n" +
                "        </tr>\n" +
                "    </tbody></table>\n" +
                "\t <h1 style=\"font-size:14px;color:red;\">\n" +
                "            Terms & Conditions :\n" +
                "        </h1>\n" +
                "\t   <div style='width:100%;font-size:15px;'>\n" +
                "\t     <table style='width:50%;'>\n" +
                "\t <tr>\n" +
                "\t <td style='font-size:11px; style:bold'><b>IMP :</b></td>\n" +
                "\t <td style='font-size:11px;'>This is computer generated invoice signature not required</td>\n" +
                "\t </tr>\n" +
                "\t  <tr>\n" +
                "\t <td style='font-size:11px;'><b>IMP :</b></td>\n" +
                "\t <td style='font-size:11px;'>All Cases & Disputes are subject to New Delhi Jurisdiction.</td>\n" +
                "\t </tr>\n" +
                "\t  <tr>\n" +
                "\t <td style='font-size:11px;'><b>IMP :</b></td>\n" +
                "\t <td style='font-size:11px;'>Refunds & Cancellations are subject to Airlines approval .</td>\n" +
                "\t </tr>\n" +
                "\t    <tr>\n" +
                "\t <td style='font-size:11px;'><b>CHEQUE :</b></td>\n" +
                "\t <td style='font-size:11px;'>Must be drawn in favour of '" + AppConfig.N + "'.</td>\n" +
                "\t </tr>\n" +
                "\t    <tr>\n" +
                "\t <td style='font-size:11px;'><b>LATE PAYMENT  :</b></td>\n" +
                "\t <td style='font-size:11px;'>Late Payment per annum will be charged on all outstanding bills after due date.</td>\n" +
                "\t </tr>\n" +
                "\t    <tr>\n" +
                "\t <td style='font-size:11px;'><b>VERY IMP. :</b></td>\n" +
                "\t <td style='font-size:11px;'>Kindly check all details carefully to avoid un\u2011necessary complications.</td>\n" +
                "\t </tr>\n" +
                "\n" +
                "\t </table>\n" +
                "\t  </div>\n" +
                "\t \n" +
                "       \n\n" +
                "<script type=\"application/json\" id=\"__browserLink_initializationData\">\n" +
                "    {\"appName\":\"Chrome\",\"requestId\":\"4fa2e991509f492e8fa22a4a0034279e\"}\n" +
                "<" + "/script>\n" +
                "<script type=\"text/javascript\" src=\"http://localhost:50870/0d9b957d08f3428784b4b201e37a959a/browserLink\" async=\"async\"><" + "/script>\n\n\n\n\n" +
                "<" + "/body>";
        // Loads the joined string as HTML with no base URL and no history URL; declaring UTF-8
        // keeps non-ASCII characters such as the non-breaking hyphen in the terms text intact.
        webView.loadDataWithBaseURL(null, pdfData, "text/HTML", "UTF-8", null);

    }

    /**
     * Escapes one text value for the page; static because it uses no adapter state.
     */
    private static String htmlText(String value) {
        // TextUtils.htmlEncode replaces <, >, &, ' and " with entities, so an airline name A&B
        // becomes A&amp;B and renders as A&B. A null value passes through as null, and
        // concatenating it into the page writes the four letters null into that cell.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    @Override
    public final int getItemCount() {
        // Reads the list size on each call, so it matches the list onBindViewHolder indexes; an
        // empty list gives zero rows and binding is never called.
        return items.size();
    }

    @Override

    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView")  int position1) {
        // The row is taken from getAdapterPosition rather than the position parameter, which is
        // otherwise ignored; the lint suppression on that parameter goes with this choice.
        int position = holder.getAdapterPosition();
        // All the holder's views are read through casts to BookingViewHolder, the only type
        // onCreateViewHolder returns.
        RecyclerView recyclerView = ((BookingViewHolder) holder).recyclerView;
        Button bt = ((BookingViewHolder) holder).button;
        EditText editText = ((BookingViewHolder) holder).editText;
        // The raw list is cast per element; an element that is not a FlightBooking would throw
        // ClassCastException here.
        FlightBooking model = (FlightBooking) items.get(position);

        ((BookingViewHolder) holder).titleView.setText(model.bookId);
        // The passenger list, held in stops, drives both the count text below and whether a nested
        // list is shown; with two passengers and a pax resource string S the count reads "S. 2".
        ArrayList stops = model.passengerList();
        ((BookingViewHolder) holder).subtitleView.setText(String.valueOf(model.totalOrgFare));
        ((BookingViewHolder) holder).passengersView.setText(context.getResources().getString(R.string.pax) + ". " + stops.size());
        ((BookingViewHolder) holder).routeView.setText(model.origin + " - " + model.destination);
        ((BookingViewHolder) holder).dateView.setText(model.journeyDate);
        ((BookingViewHolder) holder).departureView.setText(model.origin);
        ((BookingViewHolder) holder).arrivalView.setText(model.destination);
        ((BookingViewHolder) holder).statusView.setText(model.status);
        // txtView is the same statusView just given the status text; each branch below sets its
        // color and its text again.
        TextView txtView = ((BookingViewHolder) holder).statusView;

        // Status is matched case-insensitively, so PENDING, pending and Pending all take this
        // branch; status must be non-null, since calling equalsIgnoreCase on null throws
        // NullPointerException. The status lists of the branches share no value, so their order
        // does not change the result, and any unlisted status reaches the final else.
        if (model.status.equalsIgnoreCase("PENDING")) {

            // Every branch sets the button and edit field visibility because holders are recycled:
            // without it a row reused from a Success booking would keep its visible button when it
            // shows a Pending one.
            bt.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            txtView.setTextColor(Color.BLUE);
            txtView.setText(model.status);


        } else if (model.status.equalsIgnoreCase("Success")||
                model.status.equalsIgnoreCase("confirm")) {
            // Only Success and confirm show the button and edit field; elsewhere they are GONE, so
            // the click listener set at the end of this method can fire only from these rows.
            bt.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            // Color.rgb(0, 100, 0) packs to 0xFF006400, an opaque dark green.
            txtView.setTextColor(Color.rgb(0, 100, 0));
            txtView.setText(model.status);

        } else if (model.status.equalsIgnoreCase("Failed")
                || model.status.equalsIgnoreCase("Operator Fail")
                || model.status.equalsIgnoreCase("System Fail") || model.status.equalsIgnoreCase("Cancel Pending") || model.status.equalsIgnoreCase("Cancelled")) {
            // Failure and cancellation statuses share one red style with the controls hidden.
            bt.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);

            txtView.setTextColor(Color.RED);

            txtView.setText(model.status);




        }else if (model.status.equalsIgnoreCase("Hold")||model.status.equalsIgnoreCase("In Queue")) {
            // Hold and In Queue share yellow; setting text before or after the color gives the
            // same result.
            bt.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);

            txtView.setText(model.status);

            txtView.setTextColor(Color.YELLOW);


        }
        else if (model.status.equalsIgnoreCase("Refund")) {
            // Refund gets magenta with the controls hidden.
            bt.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);

            txtView.setText(model.status);

            txtView.setTextColor(Color.MAGENTA);


        }
        else if (model.status.equalsIgnoreCase("Under Queue")) {
            // Under Queue is matched as a whole string, separate from In Queue, so it takes cyan
            // rather than yellow.
            bt.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            txtView.setTextColor(Color.CYAN);

            txtView.setText(model.status);


        } else {

            ((BookingViewHolder) holder).statusView.setText(model.status);
            // For any unlisted status the colors saved by onCreateViewHolder under
            // R.id.status_text are restored, undoing whatever color this recycled holder got for
            // an earlier booking; the tag is set on every holder this adapter creates, so the cast
            // finds a ColorStateList.
            txtView.setTextColor((ColorStateList) txtView.getTag(R.id.status_text));

            bt.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
        }


        // The nested list is built only when the booking has passengers.
        if (stops.size() > 0) {
            // A new ReportAdapter is made on every bind and given the passenger list itself, so
            // the nested rows read the same list object the model returned.
            ReportAdapter ad11 = new ReportAdapter(27);
            ad11.items = stops;
            itemAdapter = ad11;
            // A fresh LinearLayoutManager and DefaultItemAnimator are set each time along with the
            // adapter, replacing those from any earlier bind of this holder.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(itemAdapter);

        } else {
            // Clearing the adapter stops a recycled holder from still listing the passengers of
            // the booking it showed before.
            recyclerView.setAdapter(null);
        }


        // A new listener replaces the previous one on each bind, so it holds this adapter and the
        // holder now showing this booking; it is set even when the button is GONE.
        bt.setOnClickListener(new DialogActionListener(9, this, holder));

    }

    @NonNull
    @Override

    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row comes from the item_booking2 layout; every id looked up below must exist in it,
        // since findViewById returns null for a missing id and binding then fails on that field.
        View v = ScreenHelpers.inflate(parent, R.layout.item_booking2, parent, false);
        // Each view is looked up once here and kept on the holder, so binding never calls
        // findViewById.
        BookingViewHolder holder = new BookingViewHolder(v);
        holder.subtitleView = (TextView) v.findViewById(R.id.recycler_sub_title_text);
        holder.passengersView = (TextView) v.findViewById(R.id.passengers_text);
        holder.routeView = (TextView) v.findViewById(R.id.route_text);
        holder.dateView = (TextView) v.findViewById(R.id.date_text);
        holder.departureView = (TextView) v.findViewById(R.id.departure_text);
        holder.arrivalView = (TextView) v.findViewById(R.id.arrival_text);
        holder.titleView = (TextView) v.findViewById(R.id.recycler_title_text);
        holder.recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        holder.statusView = (TextView) v.findViewById(R.id.status_text);
        // The status view's default colors are stored as a tag before any bind can change them;
        // onBindViewHolder's final else branch reads this tag back to reset the color.
        holder.statusView.setTag(R.id.status_text, holder.statusView.getTextColors());
        holder.button = (Button) v.findViewById(R.id.viewRecycle);
        holder.editText = (EditText) v.findViewById(R.id.editText1);
        // bookingIdView and fareView point to the same TextView objects as titleView and
        // subtitleView, so text set through either name lands in the same view.
        holder.bookingIdView = holder.titleView;
        holder.fareView = holder.subtitleView;
        return holder;
    }
}
