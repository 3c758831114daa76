package com.meldevan.justquit.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.meldevan.justquit.R;
import com.meldevan.justquit.fragments.FutureStatsFragment;
import com.meldevan.justquit.fragments.GeneralStatsFragment;
import com.meldevan.justquit.fragments.MiscStatsFragment;
import com.viewpagerindicator.UnderlinePageIndicator;

/**
 * Shows the user's general, future and misc statistics on three pager pages. The first visit
 * opens the statistics instructions.
 */
public class StatisticsActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		getActionBar().setTitle(R.string.statistics);
		getActionBar().setIcon(R.drawable.ic_white_statistics);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		prepareViews();

		InstructionsActivity.showOnFirstVisit(this, InstructionsActivity.KEY_STATISTICS);
	}

	private void prepareViews() {
		ViewPager statisticsPager = (ViewPager) findViewById(R.id.statistics_pager);
		statisticsPager.setAdapter(new StatisticsPagerAdapter(getSupportFragmentManager()));
		UnderlinePageIndicator indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(statisticsPager);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/*
	 * The adapter for the ViewPager: general, future and misc statistics
	 */
	public class StatisticsPagerAdapter extends FragmentPagerAdapter {

		public StatisticsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return new GeneralStatsFragment();
			case 1:
				return new FutureStatsFragment();
			default:
				return new MiscStatsFragment();
			}
		}

		@Override
		public int getCount() {
			return 3;
		}
	}
}
