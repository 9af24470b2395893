package app.hotel;

// A country of the hotel country list, and the one chosen for the search (its code is the guests' nationality).
public final class CountryInfo {
    public String code = "";
    public String name = "";
    public String dialCode = "";

    public static String selectedCode = "";
    public static String selectedName = "";
    public static String selectedDialCode = "";
    public static String city = "";
    public static String cityId = "";
}
