package app.hotel;

// One hotel of the hotel search reply, with the search's token and trace id, which the detail and booking requests send back.
public final class HotelInfo {
    public String hotelName = "";
    public String totalFare = "0.00";
    public String resultIndex = "";
    public String hotelCode = "";
    public String starRating = "";
    public String description = "";
    public String address = "";
    public String longitude = "";
    public String latitude = "";
    public String checkIn = "";
    public String checkOut = "";
    public String searchKey = "";
    public String roomDetails = "";
    public String phone = "";
    public String fax = "";
    public String email = "";
    public String website = "";

    public static String token = "";
    public static String traceId = "";
    public static String phoneLabel = "";
    public static String faxLabel = "";
}
