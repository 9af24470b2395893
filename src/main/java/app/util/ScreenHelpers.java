// Helpers that the compiler merged into one class: a field's trimmed text and its length, a spinner's choice, a row
// inflated into its parent, a date joined from its parts, a string resource compared with a title, the report menu's items.
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import models.IconItem;

public final class ScreenHelpers {
    private ScreenHelpers() {
    }

    /** The length of the field's text without its outer spaces. */
    public static int trimmedLength(TextView field) {
        return trimmedText(field).length();
    }

    /** The field's text without its outer spaces. */
    public static String trimmedText(TextView field) {
        return field.getText().toString().trim();
    }

    /** The spinner's chosen entry as text. */
    public static String selectedText(Spinner spinner) {
        return String.valueOf(spinner.getSelectedItem());
    }

    /** The entry of the list at the spinner's chosen position; name tells the missing entry when there is none. */
    public static Object selectedEntry(AdapterView<?> spinner, List<?> items, String name) {
        Object item = items.get(spinner.getSelectedItemPosition());
        if (item == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return item;
    }

    /** Inflates the layout with the parent's context; name is the parent parameter's, told when it is missing. */
    public static View inflate(ViewGroup parent, String name, int layoutId, ViewGroup root, boolean attach) {
        if (parent == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        return inflate(parent, layoutId, root, attach);
    }

    /** Inflates the layout with the parent's context. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    /** A date from its three parts in the order given, joined by the two separators (no padding). */
    public static String joinDate(int first, int second, int third, String separator1, String separator2) {
        return new StringBuilder().append(first).append(separator1).append(second).append(separator2).append(third).toString();
    }

    /** The start of a script call: the three parts joined, for the caller to append the argument and the close. */
    public static StringBuilder scriptCallStart(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /** Whether the string resource reads as the title. */
    public static boolean matchesString(Context context, int stringRes, Object title) {
        return title != null && context.getResources().getString(stringRes).equals(title.toString());
    }

    /** Gives the report menu's item the title of the string resource. */
    public static void setItemTitle(Context context, int stringRes, IconItem item) {
        item.setTitle(context.getResources().getString(stringRes));
    }

    /** Adds the item to the menu's list and hands back a new item for the next entry (the caller passes its current item twice). */
    public static IconItem addAndNext(IconItem item, List<IconItem> items, IconItem current) {
        items.add(item);
        return new IconItem();
    }
}
