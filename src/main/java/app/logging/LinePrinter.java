/*
 * Writes each text as one line to a wrapped stream. The cast is chosen by streamKind: 0 means
 * PrintStream and any other value means PrintWriter.
 */
package app.logging;

import output.AppConfig;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class LinePrinter extends AppConfig {
    public final Object target;
    public final int streamKind; // 0 = PrintStream, otherwise PrintWriter

    public LinePrinter(Object target, int streamKind) {
        this.streamKind = streamKind;
        this.target = target;
    }

    @Override
    public void write(String text) {
        // The target must match streamKind, or the cast throws ClassCastException. A null text
        // still prints the word null.
        switch (streamKind) {
            case 0:
                ((PrintStream) target).println((Object) text);
                break;
            default:
                ((PrintWriter) target).println((Object) text);
                break;
        }
    }
}
