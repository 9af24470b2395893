// Helpers that the compiler merged into one class: argument checks, rethrowing fatal errors, error logging,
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

    /** Throws IllegalArgumentException with the message when the text is null or empty. */
    public static void requireNonEmpty(String text, String message) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Rethrows the errors that no caller can recover from; others return. */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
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
