/*
 * Spinner adapter that draws each row from one layout holding a single label, in a mode fixed by
 * the constructor. Mode 0 shows BankItem names and caches the label through a view tag on recycled
 * rows. Mode 1 shows DTHRegion names and inflates a fresh row every time. getView and
 * getDropDownView share the same builders, so the closed spinner and its drop-down rows look
 * alike.
 */
package app.adapter;

import app.core.RechargeActivity;
import com.seltafen.R;
import model.BankItem;
import model.DTHRegion;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class BankSpinnerAdapter
  	extends ArrayAdapter
{
	// 0: bank rows with a reused holder, 1: DTH region rows
	public final int mode;
	public Context context;
    public ArrayList items;
    public int layoutId;

	public BankSpinnerAdapter(int resource, Context ctx, List list) {
	    super(ctx, resource, list);
	    this.mode = 0;
	    this.context = ctx;
	    this.items = list instanceof ArrayList ? (ArrayList) list : new ArrayList(list);
	    this.layoutId = resource;
	}

  	/**
  	 * Casts context to Activity and reads items and layoutId, so all three must be set before a
  	 * row is drawn, and items must hold BankItem objects.
  	 */
  	public View buildItemView( int position, View convertView, ViewGroup parent) {
	    LabelHolder holder;

		// The first use inflates the row and stores a LabelHolder in its tag; a recycled
		// convertView reuses that holder and skips findViewById.
		if (convertView == null) {

			Activity activity = (Activity) context;
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(layoutId, parent, false);

			holder = new LabelHolder();
			holder.label = (TextView) convertView.findViewById(R.id.spinner_row_text);
			convertView.setTag(holder);

		} else {
			holder = (LabelHolder) convertView.getTag();
		}

		BankItem rowItem = (BankItem) items.get(position);
		holder.label.setText(rowItem.getName());

		return convertView;
	}

	/**
	 * Ignores convertView, so every call inflates a new row; context must be a RechargeActivity
	 * and items must hold DTHRegion objects.
	 */
	public View buildTextView( ViewGroup parent, int position) {

		// Cast Context to your specific Activity
		RechargeActivity activity = (RechargeActivity) context;

		LayoutInflater inflater = activity.getLayoutInflater();

	    	View view = inflater.inflate(layoutId, parent, false);

	    	TextView textView = view.findViewById(R.id.spinner_row_text);

	    	textView.setText(((DTHRegion) items.get(position)).getName());

	    	return view;
	}


	@Override
	 	public final View getDropDownView(int position, View convertView,
	 			ViewGroup parent) {
	 		switch(mode){
	 		case 0:
	 		    return buildItemView(position,convertView,parent);
	 		default:
	 		    return buildTextView(parent,position);

	 		}

	}
	@Override
		public Object getItem(int position) {
			// In mode 1 the item comes from the items field; every other mode defers to
			// ArrayAdapter's own list.
			switch(mode){
			case 1:
				return (DTHRegion) items.get(position);
			}

			return super.getItem(position);

		}

	 	@Override
	    	public final View getView(int position, View convertView, ViewGroup parent) {
	    		switch(mode){
	    		case 0:
	    	 	    return buildItemView(position,convertView,parent);
	    		default:
	         	    return buildTextView(parent,position);

	    		}
	        	
	    	}

	/**
	 * The same layout id goes to both super and layoutId, and items refers to the list passed in
	 * here.
	 */
	public BankSpinnerAdapter(RechargeActivity ctx, ArrayList list) {
	    super(ctx, R.layout.spinner_text_row, list);
	    this.mode = 1;
	    this.context = ctx;
	    this.items = list;
	    this.layoutId = R.layout.spinner_text_row;
	}
}
