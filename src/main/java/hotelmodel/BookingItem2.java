package hotelmodel;

import java.util.ArrayList;
import java.util.List;

// A hotel booking as the cancellation details reply gives it, with its guests.
public final class BookingItem2 {
    public String bookId = "";
    public String confirmationNo = "";
    public String bookingRefNo = "";
    public String checkInDate = "";
    public String nights = "";
    public String rooms = "";
    public String hotelName = "";
    public String totalAmount = "";
    public String transactionDate = "";
    public List<Passenger> passengers = new ArrayList<>();
}
