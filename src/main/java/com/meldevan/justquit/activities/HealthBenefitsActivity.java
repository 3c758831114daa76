/*
 * Lists the stored health benefits together with the user's data. onCreate reads the user from
 * DatabaseHelper, and prepareHealthBenefitsList then fetches the benefits with
 * HealthBenefit.FLAG_ALL. Both go to a HealthBenefitsAdapter that uses the
 * list_item_health_benefits row layout. That adapter is wrapped in a ScaleInAnimationAdapter,
 * which is set on the ListView. The data is read once at creation and is not reloaded while the
 * screen stays open.
 */
package com.meldevan.justquit.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.meldevan.justquit.R;
import com.meldevan.justquit.adapters.HealthBenefitsAdapter;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.HealthBenefit;
import com.meldevan.justquit.models.User;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;

import java.util.List;

/**
 * This activity just displays all the information gathered by, and stored in
 * the devices database about, each health benefit
 */
public class HealthBenefitsActivity extends Activity {

	private List<HealthBenefit> healthBenefits;
	private DatabaseHelper dbHelper;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_benefits);
		dbHelper = new DatabaseHelper(this);
		// The user must be loaded before prepareHealthBenefitsList runs, because the adapter is
		// built with this User.
		user = dbHelper.getUser();
		getActionBar().setTitle(R.string.health_benefits);
		getActionBar().setIcon(R.drawable.ic_white_health);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		prepareHealthBenefitsList();
	}

	/*
	 * Destroying itself on home button press
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private void prepareHealthBenefitsList() {
		healthBenefits = dbHelper.getHealthBenefits(HealthBenefit.FLAG_ALL);
		ListView lvHealthBenefitsList = (ListView) findViewById(R.id.lv_health_benefits_list);
		HealthBenefitsAdapter adapter = new HealthBenefitsAdapter(this,
				R.layout.list_item_health_benefits, healthBenefits, user);
		ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(
				adapter);
		// The animation wrapper is given the ListView it animates, then set as that list's
		// adapter, so every row passes through it.
		animationAdapter.setAbsListView(lvHealthBenefitsList);
		lvHealthBenefitsList.setAdapter(animationAdapter);
	}
}
