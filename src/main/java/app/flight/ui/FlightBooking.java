package app.flight.ui;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

// A flight booking of the booking report, or one of its passengers.
public final class FlightBooking {
    public String bookId = "";
    public String pnrNo = "";
    public String journeyDate = "";
    public String transactionDate = "";
    public String origin = "";
    public String destination = "";
    public int totalOrgFare;
    public String status = "";
    public JSONArray passengerDetails;
    public String paxId = "";
    public String paxBookId = "";
    public String paxStatus = "";
    public String passengerName = "";
    public String gender = "";
    public String contactNo = "";

    public void setPaxBookId(String paxBookId) {
        this.paxBookId = paxBookId;
    }

    public void setPaxStatus(String paxStatus) {
        this.paxStatus = paxStatus;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    // The booking's passengers (PSGDTL), one FlightBooking each, as the booking report lists them.
    public ArrayList<FlightBooking> passengerList() {
        ArrayList<FlightBooking> list = new ArrayList<>();
        if (passengerDetails == null) {
            return list;
        }
        for (int i = 0; i < passengerDetails.length(); i++) {
            JSONObject passenger = passengerDetails.optJSONObject(i);
            if (passenger == null) {
                continue;
            }
            FlightBooking pax = new FlightBooking();
            pax.paxId = passenger.optString("PAXID");
            pax.setPaxBookId(passenger.optString("BOOKID"));
            pax.setPaxStatus(passenger.optString("STATUS"));
            pax.passengerName = passenger.optString("PSGNAME");
            pax.gender = passenger.optString("GENDER");
            pax.setContactNo(passenger.optString("CONTACTNO"));
            list.add(pax);
        }
        return list;
    }

    // The passenger list of the booking report shows a passenger's values in the order they are held (value10 to value15).
    public String getValue10() { return paxId; }
    public String getValue11() { return paxBookId; }
    public String getValue12() { return paxStatus; }
    public String getValue13() { return passengerName; }
    public String getValue14() { return gender; }
    public String getValue15() { return contactNo; }
}
