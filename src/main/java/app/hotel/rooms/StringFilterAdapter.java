/*
 * ArrayAdapter of string rows for spinners, each bound into spinner_row_text. Three constructors
 * choose the row layout and a mode number. The mode only decides the number given to the
 * StringFilter that getFilter creates. Counts and items always come from items, and originalItems
 * keeps a copy of the starting list.
 */
package app.hotel.rooms;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.seltafen.R;
import java.util.ArrayList;

import app.ui.handlers.PanSoapActivity;

public final class StringFilterAdapter extends ArrayAdapter implements Filterable {
    public Filter filter;
    public ArrayList items;
    public final int  mode;
    /**
     * A copy made at construction, so later changes to items or to the caller's list leave it
     * unchanged.
     */
    public final ArrayList originalItems;

    public StringFilterAdapter(Context context, int viewResourceId, ArrayList strings) {
        super(context, viewResourceId, R.id.spinner_row_text, strings);
        mode=0;
        this.items = strings;
        originalItems = new ArrayList<>(strings);
    }

    public StringFilterAdapter(Context context, ArrayList strings,int i) {
        // Mode 3 uses spinner_text_row; any other value uses spinner_dropdown_row.
        super(context, i == 3?R.layout.spinner_text_row:R.layout.spinner_dropdown_row, R.id.spinner_row_text, strings);
        mode=i;
        this.items = strings;
        originalItems = new ArrayList<>(strings);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final int getCount() {

        // Every branch returns the same size, so the count follows whatever list is assigned to
        // items.
        switch (mode)
        {
            case 0: return this.items.size();
            case 1: return this.items.size();
            case 2: return this.items.size();
            default: return this.items.size();
        }

    }

    @Override // android.widget.BaseAdapter, android.widget.SpinnerAdapter, android.widget.Filterable
    public final Filter getFilter() {

        // The filter is built on the first call and reused after that. Modes 0, 1 and 2 pass
        // through unchanged; any other mode, including 3, passes 4.
        switch (mode)
        {
            case 0:  if ((StringFilter) this.filter == null) { this.filter = new StringFilter(this, 0); }
                return (StringFilter) this.filter;
            case 1:   if ((StringFilter) this.filter == null) { this.filter = new StringFilter(this, 1); }
                return (StringFilter) this.filter;
            case 2:  if ((StringFilter) this.filter == null) { this.filter = new StringFilter(this, 2); }
                return (StringFilter) this.filter;
            default:  if ((StringFilter) this.filter == null) { this.filter = new StringFilter(this, 4); }
                return (StringFilter) this.filter;
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final Object getItem(int position) {

        switch (mode)
        {
            // Elements are cast to String, so items must hold only strings.
            case 0: return (String) this.items.get(position);
            case 1: return (String) this.items.get(position);
            case 2: return (String) this.items.get(position);
            default: return (String) this.items.get(position);
        }

    }

    /**
     * Always uses pan_spinner_row and mode 1.
     */
    public StringFilterAdapter(PanSoapActivity activity, ArrayList strings) {
        super(activity, R.layout.pan_spinner_row, R.id.spinner_row_text, strings);
        mode=1;
        this.items = strings;
        originalItems = new ArrayList<>(strings);
    }

}
