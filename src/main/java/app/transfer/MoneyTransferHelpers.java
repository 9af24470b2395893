// Helpers that the compiler merged into one class: a null check, error logging,
// and the money transfer screens' shared values (report dates, sender mobile, charges and modes).
package app.transfer;

import android.util.Log;

public final class MoneyTransferHelpers {
    /** The report's from and to dates, as dd/MM/yyyy. */
    public static String reportFromDate = "";
    public static String reportToDate = "";
    /** The account verification charge, the sender's mobile number, and whether NEFT and IMPS are open (1). */
    public static String verifyCharge = "";
    public static String senderMobile = "";
    public static int neftOpen;
    public static int impsOpen;

    private MoneyTransferHelpers() {
    }

    /** Throws IllegalArgumentException when the value is null. */
    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("Object must not be null");
        }
    }

    /** Logs an error under the tag: the messages, and the stack of a throwable among them. */
    public static void logError(String tag, Object... parts) {
        StringBuilder message = new StringBuilder();
        Throwable thrown = null;
        for (Object part : parts) {
            if (part instanceof Throwable) {
                thrown = (Throwable) part;
            } else {
                message.append(message.length() > 0 ? " " : "").append(part);
            }
        }
        Log.e(tag, message.toString(), thrown);
    }
}
