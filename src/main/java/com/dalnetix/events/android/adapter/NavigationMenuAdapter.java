/*
 * Supplies navigation menu rows from a list of NavigationItem. Each row is a single text view
 * showing the item's mText, and the item's position in the list is used as its id.
 */
package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.model.NavigationItem;

import java.util.List;

/**
 * ListAdapter used to provide the items for the Navigation menu
 *
 */
public class NavigationMenuAdapter extends BaseAdapter {

	private static final String LOG_TAG = NavigationMenuAdapter.class.getSimpleName();

	private Context context;
	private List<NavigationItem> items;
	private LayoutInflater inflater;

	public NavigationMenuAdapter(Context context, List<NavigationItem> items) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the menu shows no rows.
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not check for a null list.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are stable only while the list order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		if (EnvironmentConfig.crashReporting) {
			// Each row request is logged at verbose level only when the crashReporting flag is on.
			Log.v(LOG_TAG, "getView position=" + position);
		}
		View v = view;
		if (v == null) {
			// Inflating against the container without attaching it gives the row the parent's
			// layout params. The list view adds the row itself.
			v = inflater.inflate(R.layout.item_menu, container, false);
		}

		TextView textView = (TextView) v.findViewById(R.id.list_item_menu_CheckedTextView);
		textView.setText(items.get(position).mText);

		return v;
	}

}
