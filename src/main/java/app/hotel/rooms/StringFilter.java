package app.hotel.rooms;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

// Narrows a StringFilterAdapter's strings to those that hold the typed text, ignoring case; an empty
// text brings back every string.
public final class StringFilter extends Filter {
    public final StringFilterAdapter adapter;
    public final int mode;

    public StringFilter(StringFilterAdapter adapter, int mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList<Object> matches = new ArrayList<>();
        if (constraint == null || constraint.length() == 0) {
            matches.addAll(adapter.originalItems);
        } else {
            String pattern = constraint.toString().trim().toLowerCase(Locale.getDefault());
            for (Object item : adapter.originalItems) {
                if (String.valueOf(item).toLowerCase(Locale.getDefault()).contains(pattern)) {
                    matches.add(item);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.items.clear();
        if (results != null && results.values != null) {
            adapter.items.addAll((ArrayList<Object>) results.values);
        }
        adapter.notifyDataSetChanged();
    }
}
