package com.meldevan.justquit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.meldevan.justquit.R;
import com.meldevan.justquit.fragments.IntroductionPageFiveFragment;
import com.meldevan.justquit.fragments.IntroductionPageFourFragment;
import com.meldevan.justquit.fragments.IntroductionPageOneFragment;
import com.meldevan.justquit.fragments.IntroductionPageThreeFragment;
import com.meldevan.justquit.fragments.IntroductionPageTwoFragment;
import com.meldevan.justquit.models.Achievement;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.User;
import com.meldevan.justquit.threads.DatabaseLoader;
import com.viewpagerindicator.LinePageIndicator;

import org.joda.time.DateTime;

/**
 * Introduction pager which contains fragments that slide through for the user.  This activity is shown to the user at the first run of the app. 
 * Fragment order is as follows:
 * 
 * 1) General information about the app screen
 * 2) Quit date screen
 * 3) Quit time screen
 * 4) Personal information about user screen ( number of cigarettes smoked, etc. )
 * 5) Motivational screen by which user can finish the introduction
 */
public class IntroductionActivity extends FragmentActivity {

	FragmentPagerAdapter adapterViewPager;

	// storing references to fragments in order to extract data
	IntroductionPageTwoFragment frag2;
	IntroductionPageThreeFragment frag3;
	IntroductionPageFourFragment frag4;

	/**
	 * This must equal the number of cases in getItem. A larger value would hand the pager a null
	 * fragment.
	 */
	public static int PAGE_AMOUNT = 5; // the amount of pages

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_introduction);

		// determine if we need to fill the database with achievements, 0 - fill
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		// A count of zero means no achievements are stored yet, so DatabaseLoader fills them on
		// its own thread.
		int achievementsCount = dbHelper.getAchievementsCount(Achievement.FLAG_ALL, -1);
		if (achievementsCount == 0) {
			new DatabaseLoader(this).start();
		}

		prepareViews();
	}

	public void prepareViews() {
		ViewPager introPager = (ViewPager) findViewById(R.id.introduction_pager);
		adapterViewPager = new IntroductionPagerAdapter(getSupportFragmentManager());

		introPager.setAdapter(adapterViewPager);
		// Every page keeps its view, so a recreated activity restores what was entered on each.
		introPager.setOffscreenPageLimit(PAGE_AMOUNT - 1);

		LinePageIndicator introPagerIndicator = (LinePageIndicator) findViewById(R.id.indicator);
		introPagerIndicator.setViewPager(introPager);
	}

	/**
	 * Keeps the references also for fragments that the system restores without calling getItem.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof IntroductionPageTwoFragment) {
			frag2 = (IntroductionPageTwoFragment) fragment;
		} else if (fragment instanceof IntroductionPageThreeFragment) {
			frag3 = (IntroductionPageThreeFragment) fragment;
		} else if (fragment instanceof IntroductionPageFourFragment) {
			frag4 = (IntroductionPageFourFragment) fragment;
		}
	}

	/**
	 * Collects date and time from the relevant Fragments, asserts that user inputed valid information.
	 */
	public void collectUserData() {
		// null signals invalid or empty input. A toast is shown and the activity stays open.
		int[] data = frag4.getData();

		int[] yearMonthDay;
		int[] hourMinute;

		// check if data entered by user is valid
		if (data != null) {
			yearMonthDay = frag2.getDate();
			hourMinute = frag3.getTime();

			// Joda months run from 1 to 12, so the month from frag2 is shifted by one. A value of
			// 0 becomes January.
			DateTime quitDateTime = new DateTime(yearMonthDay[0], yearMonthDay[1] + 1, yearMonthDay[2], hourMinute[0], hourMinute[1]);

			// The indices of data are passed out of order, with data[2] first. Keep this mapping
			// in step with frag4's array.
			User user = new User(quitDateTime, data[2], data[0], data[1], data[3], data[4]);

			Intent returnData = new Intent();
			returnData.putExtra("user", user);
			// HomePageActivity reads the "user" extra only when the result is RESULT_OK.
			setResult(RESULT_OK, returnData);

			finish();
		} else {
			Toast.makeText(this, getString(R.string.intro_et_empty), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Adapter for the introduction activity's ViewPager
	 */
	public class IntroductionPagerAdapter extends FragmentPagerAdapter {
		public IntroductionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return PAGE_AMOUNT;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;

			// Positions 0 to 4 follow the page order listed in the class comment.
			switch (position) {
				case 0:
					fragment = IntroductionPageOneFragment.newInstance(1);
					break;
				case 1:
					frag2 = IntroductionPageTwoFragment.newInstance(2);
					fragment = frag2;
					break;
				case 2:
					frag3 = IntroductionPageThreeFragment.newInstance(3);
					fragment = frag3;
					break;
				case 3:
					frag4 = IntroductionPageFourFragment.newInstance(4);
					fragment = frag4;
					break;
				case 4:
					fragment = IntroductionPageFiveFragment.newInstance(5);
					break;
			}

			return fragment;
		}
	}

}
