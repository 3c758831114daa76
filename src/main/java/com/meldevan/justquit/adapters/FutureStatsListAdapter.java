package com.meldevan.justquit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldevan.justquit.R;

import java.util.HashMap;
import java.util.List;

/**
 * One row per future period. Each map holds ready-made strings under the KEY_ constants, and the
 * adapter does no formatting.
 */
public class FutureStatsListAdapter extends BaseAdapter {

	/**
	 * Keys that every row map is read by. A key missing from a map gives a null lookup.
	 */
	public static final String KEY_TITLE = "title";
	public static final String KEY_DAYSSAVED = "days_saved";
	public static final String KEY_HOURSSAVED = "hours_saved";
	public static final String KEY_MINUTESSAVED = "minutes_saved";
	public static final String KEY_MONEYSAVED = "money_saved";
	public static final String KEY_CIGARETTESAVOIDED = "cigarettes_avoided";
	
	private LayoutInflater inflater;
	private List<HashMap<String, String>> userData;

	public FutureStatsListAdapter(Context context, List<HashMap<String, String>> userData) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.userData = userData;
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return userData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A map lacking KEY_MONEYSAVED shows "$null", because the dollar sign is joined to the
		// looked-up value as a string. Other missing keys leave their field empty. The dollar sign
		// is fixed and does not follow the locale.
		HashMap<String, String> dataMap = getItem(position);

		// Check if an existing view is being reused, otherwise inflate the view
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_statistics_future,
					parent, false);
		}

		// Lookup view for data population
		TextView tvTitle = (TextView) convertView
				.findViewById(R.id.tv_stats_future_after_how_long);
		// Populate the data into the template view using the data object
		tvTitle.setText(dataMap.get(KEY_TITLE));

		// Lookup view for data population
		TextView tvDays = (TextView) convertView
				.findViewById(R.id.tv_stats_future_days_saved);
		// Populate the data into the template view using the data object
		tvDays.setText(dataMap.get(KEY_DAYSSAVED));

		// Lookup view for data population
		TextView tvMoneySaved = (TextView) convertView
				.findViewById(R.id.tv_stats_future_money_saved);
		// Populate the data into the template view using the data object
		tvMoneySaved.setText("$" + dataMap.get(KEY_MONEYSAVED));

		// Lookup view for data population
		TextView tvCigarettesAvoided = (TextView) convertView
				.findViewById(R.id.tv_stats_future_cigarettes_avoided);
		// Populate the data into the template view using the data object
		tvCigarettesAvoided.setText(dataMap
				.get(KEY_CIGARETTESAVOIDED));

		// Return the completed view to render on screen
		return convertView;
	}

	@Override
	public int getCount() {
		// The row count follows the list passed in. Changes to that list show only after
		// notifyDataSetChanged.
		return userData.size();
	}
}
