package app.listeners;

/** One row of the AEPS detail list: a title and up to five lines; name is the row's value when it fills a spinner. */
public class DetailItem {
    public String title;
    public String line1;
    public String line2;
    public String line3;
    public String line4;
    public String line5;
    public String name;
    /** The row's code beside its name (a bank account's number beside its IFSC). */
    public String code;
}
