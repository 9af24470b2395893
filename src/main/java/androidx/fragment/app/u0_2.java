package androidx.fragment.app;

// Small view and text helpers that the compiler gathered here from many screens and listeners.
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;

public final class u0_2 {
    private u0_2() {
    }

    // The length of a field's text without its outer spaces.
    public static int A(TextView field) {
        return field.getText().toString().trim().length();
    }

    public static int f(TextView field) {
        return A(field);
    }

    public static int g(TextView field) {
        return A(field);
    }

    // A field's text without its outer spaces.
    public static String B(TextView field) {
        return field.getText().toString().trim();
    }

    public static String o(TextView field) {
        return B(field);
    }

    // The text of a spinner's selected row.
    public static String p(Spinner spinner) {
        return String.valueOf(spinner.getSelectedItem());
    }

    // The list's item at the row the spinner has selected; what names a missing item.
    public static Object l(AdapterView<?> spinner, List<?> items, String what) {
        Object item = items.get(spinner.getSelectedItemPosition());
        if (item == null) {
            throw new NullPointerException(what + " must not be null");
        }
        return item;
    }

    // Three numbers joined by two separators, as d/m/yyyy or yyyy-m-d.
    public static String n(int first, int second, int third, String separator1, String separator2) {
        return "" + first + separator1 + second + separator2 + third;
    }

    public static String t(String first, String second, String third) {
        return first + second + third;
    }

    // Whether the title is the string resource's text (a menu row's label).
    public static boolean z(Context context, int resId, Object title) {
        return Objects.equals(context.getResources().getString(resId), title == null ? null : title.toString());
    }

    public static boolean y(Context context, int resId, Object title) {
        return z(context, resId, title);
    }

    // Inflates a row into its parent's context; name is the parameter that may not be missing.
    public static View j(ViewGroup parent, String name, int layoutId, ViewGroup root, boolean attach) {
        if (parent == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        return i(parent, layoutId, root, attach);
    }

    public static View i(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }
}
