/*
 * Four date text fields, each starting as an empty string.
 */
package app.listeners;

public final class DateStrings {

    public String day = "";
    public String month = "";
    public String year = "";
    public String formattedDate = "";

}
