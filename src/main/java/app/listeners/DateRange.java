package app.listeners;

// The from and to dates (d/m/yyyy) that the report screens pick and send.
public final class DateRange {

    public static String fromDate = "";
    public static String toDate = "";

    public static String getFromDate() {
        return fromDate;
    }

    public static void setFromDate(String date) {
        fromDate = date;
    }

    public static String getToDate() {
        return toDate;
    }

    public static void setToDate(String date) {
        toDate = date;
    }
}
