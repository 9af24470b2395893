package app.flight.ui;

import org.json.JSONArray;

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
}
