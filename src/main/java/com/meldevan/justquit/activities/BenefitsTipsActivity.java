/*
 * Shows swipeable pages of either quitting benefits or quitting tips, depending on the boolean
 * "isBenefits" extra in the starting intent. onCreate reads that flag and sets the action bar
 * title and icon. prepareData then loads the matching heading and body string arrays. prepareViews
 * attaches a pager adapter that builds one BenefitsTipsFragment per heading and links an underline
 * indicator to the pager. prepareData must run before prepareViews, because the adapter's getCount
 * and getItem read the arrays and page count that prepareData fills.
 */
package com.meldevan.justquit.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.meldevan.justquit.R;
import com.meldevan.justquit.fragments.BenefitsTipsFragment;
import com.viewpagerindicator.UnderlinePageIndicator;

public class BenefitsTipsActivity extends FragmentActivity {

	private String[] headingStrings;
	private String[] bodyStrings;
	private boolean isBenefits;
	private int pageAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_benefits_tips);
		// The intent must carry extras, because getExtras() returns null when it has none. If
		// extras exist but lack the key, getBoolean falls back to false and the tips are shown.
		isBenefits = getIntent().getExtras().getBoolean("isBenefits");
		String title;
		int icon;
		if (isBenefits) {
			title = getString(R.string.quiting_benefits);
			icon = R.drawable.ic_white_question_mark_box;
		} else {
			title = getString(R.string.quiting_tips);
			icon = R.drawable.ic_white_exclamation_mark_box;
		}
		getActionBar().setTitle(title);
		getActionBar().setIcon(icon);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		prepareData();
		prepareViews();
	}

	public void prepareData() {
		if (isBenefits) {
			headingStrings = getResources().getStringArray(
					R.array.array_benefit_headings);
			bodyStrings = getResources().getStringArray(
					R.array.array_benefit_bodies);
		} else {
			headingStrings = getResources().getStringArray(
					R.array.array_tip_headings);
			bodyStrings = getResources()
					.getStringArray(R.array.array_tip_bodies);
		}
		// Only the heading array sets the page count. The body array needs at least as many
		// entries, because getItem indexes both arrays with the same position.
		pageAmount = headingStrings.length;
	}

	public void prepareViews() {
		ViewPager pager = (ViewPager) findViewById(R.id.introduction_pager);
		FragmentPagerAdapter adapterViewPager = new BenefitsTipsPagerAdapter(
				getSupportFragmentManager());
		pager.setAdapter(adapterViewPager);
		UnderlinePageIndicator pagerIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		pagerIndicator.setViewPager(pager);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up arrow just finishes this activity, returning to whatever screen
		// launched it.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/*
	 * The adapter for the ViewPager, one page per heading
	 */
	public class BenefitsTipsPagerAdapter extends FragmentPagerAdapter {

		public BenefitsTipsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Fragment numbering is 1-based while the arrays are 0-based, so position 0 becomes
			// page 1 with heading 0 and body 0.
			return BenefitsTipsFragment.newInstance(position + 1,
					headingStrings[position], bodyStrings[position]);
		}

		@Override
		public int getCount() {
			return pageAmount;
		}

	}
}
