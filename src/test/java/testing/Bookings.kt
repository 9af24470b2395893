// Test helper for the travel screens (ttravel2): a travel desk signed in under every name that the login answer
// fills, and bookings made on the stand-in server through its own booking methods, for the screens that show them.
package testing

import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object Bookings {

    /** The page of the hotel screen's tab shown (Bookings' or Reports'): the tab keeps its pages among its own fragments. */
    inline fun <reified T : androidx.fragment.app.Fragment> page(home: androidx.fragment.app.FragmentActivity): T =
        home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().single()

    /** The member signed in as the login answer leaves it (ServiceCallback): user id and password under all their names. */
    @JvmStatic
    fun login(user: String) {
        Standin.travelDesk(user)
        looper.AppConfig.mobileNumber = user
        looper.AppConfig.smsCode = "4711"
        looper.AppConfig.smsPwd = "4711"
    }

    /** The day that is the given number of days from today, as dd/MM/yyyy. */
    @JvmStatic
    fun day(fromToday: Int): String {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, fromToday) }
        return SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.time)
    }

    private fun call(user: String, method: String, fields: String): JSONObject {
        val answer = Standin.services().call(method, "<MRREQ><MOBILENO>$user</MOBILENO><SMSPWD>4711</SMSPWD>$fields</MRREQ>", null)
        val resp = JSONObject(answer).getJSONObject("MRRESP")
        check(resp.getInt("STCODE") == 0) { resp.toString() }
        return resp
    }

    /** A standard room of the hotel for two nights from ten days ahead, for one guest; its booking id. */
    @JvmStatic
    fun hotel(user: String, hotelCode: String, guest: String): String {
        val stay = "<CIDT>${day(10)}</CIDT><CODT>${day(12)}</CODT><RGD>1^0</RGD>"
        val rooms = call(user, "TBO_GetHotelRoom", "<HC>$hotelCode</HC>$stay").getJSONObject("STMSG")
        val room = rooms.getJSONObject("RRES").getJSONArray("RD").getJSONObject(0).getString("RCODE")
        val logId = rooms.getString("HILOGID")
        val block = call(user, "TBO_HotelBlockRoom", "<HILOGID>$logId</HILOGID><BCODE>$room</BCODE>").getJSONObject("STMSG")
        val booked = call(user, "TBO_HotelBookRoom", "<BCODE>$room</BCODE>$stay<PSGDATA>Mr,$guest,,Rao,9876543210,guest@example.com,1,,\$^^</PSGDATA>" +
                "<HILOGID>$logId</HILOGID><PBLOGID>${block.getString("PBLOGID")}</PBLOGID>").getString("STMSG")
        return Regex("booking id (HB\\d+)").find(booked)!!.groupValues[1]
    }

    /** Cancels the member's hotel booking on the server. */
    @JvmStatic
    fun cancelHotel(user: String, booking: String) {
        call(user, "TBO_HotelConfirmCancellation", "<BOOKID>$booking</BOOKID>")
    }

    /** A seat for one adult on the Delhi - Mumbai Air India flight five days ahead; its booking id. */
    @JvmStatic
    fun flight(user: String, passenger: String): String {
        val pax = "Mr^^$passenger^^Kumar^^1^^01/01/1990^^9876500000^^pax@example.com^^Delhi^^1^^IN^^^^\$\$"
        return call(user, "TBO_FlightBook", "<OCCODE>DEL</OCCODE><DCCode>BOM</DCCode><TOTADLT>1</TOTADLT><TOTCHLD>0</TOTCHLD>" +
                "<TOTINFNT>0</TOTINFNT><CLSNAME>Economy</CLSNAME><JRNDATE>${day(5)}</JRNDATE><JRNTYPE>1</JRNTYPE>" +
                "<RESULTINDX>OB1-AI101</RESULTINDX><PAXDATA>$pax</PAXDATA>").getJSONObject("STMSG").getString("BOOKID")
    }
}
