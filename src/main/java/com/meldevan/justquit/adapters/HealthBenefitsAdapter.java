package com.meldevan.justquit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldevan.justquit.R;
import com.meldevan.justquit.models.HealthBenefit;
import com.meldevan.justquit.models.User;

import java.util.List;

/**
 * Each benefit is reached after a set number of smoke-free seconds. Its bar fills with the user's
 * seconds since the last cigarette.
 */
public class HealthBenefitsAdapter extends ArrayAdapter<HealthBenefit> {

	private List<HealthBenefit> healthBenefits;
	private User user;

	public HealthBenefitsAdapter(Context context, int resource, List<HealthBenefit> objects, User user) {
		super(context, resource, objects);
		healthBenefits = objects;
		this.user = user;
	}

	@Override
	public HealthBenefit getItem(int position) {
		return healthBenefits.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HealthBenefit healthBenefit = getItem(position);

		// Check if an existing view is being reused, otherwise inflate the view
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.list_item_health_benefits, parent, false);
		}

		// Lookup view for data population
		TextView tvLabel = (TextView) convertView
				.findViewById(R.id.tv_health_benefit_label);
		// Populate the data into the template view using the data object
		tvLabel.setText(healthBenefit.getTitle());

		// Lookup view for data population
		TextView tvDescription = (TextView) convertView
				.findViewById(R.id.tv_health_benefit_description);
		// Populate the data into the template view using the data object
		tvDescription.setText(healthBenefit.getBenefit());

		// Lookup view for data population
		ProgressBar pbBenefitProgress = (ProgressBar) convertView
				.findViewById(R.id.pb_health_benefit_progress);
		// Populate the data into the template view using the data object
		pbBenefitProgress.setMax(healthBenefit.getSeconds());
		// Must follow setMax, because ProgressBar clamps progress to the current max. A recycled
		// row with a smaller max would otherwise cut the new value short.
		pbBenefitProgress.setProgress(user
				.getSecondsSinceLastSmoked());

		ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_health_benefit_icon);
		// Reads back the clamped progress, so earned means the seconds since the last cigarette
		// reached the benefit's seconds. For example, 1200 of 1200 shows the earned badge.
		if(pbBenefitProgress.getProgress() >= pbBenefitProgress.getMax()){
			ivIcon.setImageResource(R.drawable.badge_earned_health_benefit);
		} else {
			ivIcon.setImageResource(R.drawable.badge_unearned_health_benefit);
		}
		
		// Return the completed view to render on screen
		return convertView;
	}
}
