// Helpers that the compiler merged: a form field's text checks and the joins that build a request string.
package app.aeps;

import android.widget.TextView;

public final class InputUtils {
    private InputUtils() {
    }

    /** Whether the field holds nothing but spaces. */
    public static boolean isEmpty(TextView field) {
        return field.getText().toString().trim().isEmpty();
    }

    /** The builder's text, then the field's trimmed text, then the tail. */
    public static String appendText(TextView field, StringBuilder builder, String tail) {
        builder.append(field.getText().toString().trim());
        builder.append(tail);
        return builder.toString();
    }

    /** The builder's text, then the number, then the tail. */
    public static String concat(StringBuilder builder, int value, String tail) {
        builder.append(value);
        builder.append(tail);
        return builder.toString();
    }
}
