package com.meldevan.justquit.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.meldevan.justquit.ImageHelper;
import com.meldevan.justquit.NotificationHelper;
import com.meldevan.justquit.R;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.HealthBenefit;
import com.meldevan.justquit.models.User;
import com.meldevan.justquit.models.WishListItem;
import com.meldevan.justquit.threads.AchievementAndHealthUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.joda.time.DateTime;

/**
 * Home Page of the app.  Displays user's stats, as well as an quick access to various activities or fragments.
 * 
 */
public class HomePageActivity extends Activity implements AdapterView.OnItemClickListener {

	private DatabaseHelper dbHelper; // reference to the database
	private User user; // reference to the currently logged user

	private boolean isFirstRun; // indicates the first run of the app, so daily welcome message can be displayed

	private HealthBenefit nextBenefit; // the benefit that will be given to the user next in time

	private AchievementAndHealthUpdater achievementAndHealthUpdateThread;

	private static final int REQUEST_CODE_INTRODUCTION = 0; // request code for IntroductionActivity

	private static final int TIME_UPDATE_INTERVAL = 1000; // time in ms between tasks that update time related things

	private static final String KEY_TITLE = "title"; // key for the title ( for the navigation drawer )
	private static final String KEY_ICON = "icon"; // key for the icon ( for the navigation drawer )

	// created on the main thread, so its runnables may update views
	private final Handler timeUpdateHandler = new Handler();

	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before prepareNavDrawer and loadUserAndSetViews, because both
		// look up views in it with findViewById.
		setContentView(R.layout.layout_drawer);

		dbHelper = new DatabaseHelper(this);

		prepareNavDrawer();

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// The updater must exist before loadUserAndSetViews runs, because loadHealthBenefit calls
		// isRunning on it.
		achievementAndHealthUpdateThread = new AchievementAndHealthUpdater(this);

		loadUserAndSetViews();

		// If the preference has never been set, it defaults to true, so daily notifications start
		// unless the user turned them off.
		boolean notificationsEnabled = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("pref_key_enable_notifications", true);
		if (notificationsEnabled) {
			NotificationHelper.startDailyNotification(this);
		}

		// show daily welcome message
		isFirstRun = getPreferences(MODE_PRIVATE).getBoolean("isFirstRun", true);
		// On the very first run this only schedules tomorrow's 15:00 message and does not open
		// FirstDailyRunActivity. The false value is saved in onPause.
		if (isFirstRun) {
			isFirstRun = false;
			setDailyWelcomeMessage();
		} else {
			// On later runs the message is shown once the stored time has passed. A missing key
			// reads as 0, so the message is then shown right away.
			checkDailyWelcomeMessage();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		animateContainers();
	}

	/**
	 * Animates container views, giving them a slide-in effect
	 */
	private void animateContainers() {
		LinearLayout[] viewContainers = { (LinearLayout) findViewById(R.id.ll_home_smoke_free_time_container),
				(LinearLayout) findViewById(R.id.ll_home_cigarettes_avoided_container),
				(LinearLayout) findViewById(R.id.ll_home_money_saved_container),
				(LinearLayout) findViewById(R.id.ll_home_next_health_benefit_container),
				(LinearLayout) findViewById(R.id.ll_home_wish_item_container) };

		// Each container starts 100 ms after the one before it. The five containers get offsets of
		// 100, 200, 300, 400 and 500 ms.
		int startOffSet = 100;
		for (LinearLayout container : viewContainers) {
			container.startAnimation(createEntryAnimation(startOffSet));
			startOffSet += 100;
		}
	}

	/**
	 * Creates an animation to be applied to views on home screen
	 * 
	 * @param startOffSet
	 *            - how long should the animation delay
	 * @return - resulting animation set
	 */
	public AnimationSet createEntryAnimation(int startOffSet) {
		// Passing false keeps each child's own interpolator: the slide eases in and out, and the
		// fade uses the default.
		AnimationSet animSet = new AnimationSet(false);
		animSet.setStartOffset(startOffSet);

		// The view slides in from 700 px left of its final place over 700 ms, while the 800 ms
		// fade ends just after it.
		TranslateAnimation slide = new TranslateAnimation(-700, 0, 0, 0);
		slide.setDuration(700);
		slide.setInterpolator(new AccelerateDecelerateInterpolator());
		animSet.addAnimation(slide);

		Animation fade = new AlphaAnimation(0, 1);
		fade.setDuration(800);
		animSet.addAnimation(fade);

		return animSet;
	}

	/**
	 * Checks if daily welcome message needs to be show to the user.  It is shown only once a day right after first 3PM.
	 */
	private void checkDailyWelcomeMessage() {
		DateTime whenToRun = new DateTime(getPreferences(MODE_PRIVATE).getLong("whenToRunTomorrow", 0));
		DateTime now = new DateTime();
		// Showing the message also moves the stored time to 15:00 tomorrow, so it appears at most
		// once per day.
		if (now.isAfter(whenToRun)) {
			setDailyWelcomeMessage();
			startActivity(new Intent(this, FirstDailyRunActivity.class));
		}
	}

	/**
	 * Sets the welcome message to show at 3PM for the next day
	 */
	private void setDailyWelcomeMessage() {
		DateTime now = new DateTime();
		// The time is always 15:00 of the next day, even before today's 15:00. A call at 09:30 on
		// day D stores 15:00 on day D+1.
		DateTime whenToRunTomorrow = new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), 15, 0);

		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		editor.putLong("whenToRunTomorrow", whenToRunTomorrow.plusDays(1).getMillis());
		// commit writes synchronously, so the new time is stored before FirstDailyRunActivity
		// starts.
		editor.commit();

	}

	@Override
	protected void onPause() {
		super.onPause();

		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		// Saving here means the true default only lasts until the first pause after the first
		// launch.
		editor.putBoolean("isFirstRun", isFirstRun);
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timeUpdateHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Prepares the navigation drawer
	 */
	private void prepareNavDrawer() {
		// prepare navigation drawer data
		String[] drawerTitles = getResources().getStringArray(R.array.array_navigation_drawer_titles);

		// The order must match the titles array and the positions in onItemClick. Icons are
		// indexed by title position, so the array needs at least as many entries as there are
		// titles.
		int[] drawerIcons = new int[] { R.drawable.ic_statistics, R.drawable.ic_achievements, R.drawable.ic_heart, R.drawable.ic_shopping_cart,
				R.drawable.ic_alarm_bell, R.drawable.ic_game_pad, R.drawable.ic_hug_child, R.drawable.ic_community, R.drawable.ic_settings,
				R.drawable.ic_about };

		List<HashMap<String, String>> drawerData = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < drawerTitles.length; i++) {
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put(KEY_TITLE, drawerTitles[i]);
			// SimpleAdapter binds an ImageView from a numeric string by treating it as a drawable
			// resource id.
			hm.put(KEY_ICON, Integer.toString(drawerIcons[i]));
			drawerData.add(hm);
		}

		String[] from = { KEY_TITLE, KEY_ICON };
		// from and to are paired by position: the title goes to the TextView and the icon to the
		// ImageView.
		int[] to = { R.id.tv_drawer_title, R.id.iv_drawer_icon };

		SimpleAdapter drawerAdapter = new SimpleAdapter(this, drawerData, R.layout.list_item_drawer, from, to);

		ListView drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setAdapter(drawerAdapter);

		drawerList.setOnItemClickListener(this);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// enable ActionBar app icon to behave as action to toggle nav drawer
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.open_drawer, R.string.close_drawer) {

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(R.string.app_name);
			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
				getActionBar().setTitle(R.string.navigation);
			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	/**
	 * Tries to load the user from the database.  If user's info is not in the database, it needs to be obtained from the corresponding activity.
	 * Otherwise updates the views accordingly.
	 */
	private void loadUserAndSetViews() {
		// null means no user is stored yet.
		user = dbHelper.getUser();

		// if there is no information about this user, receive it
		if (user == null) {
			// obtain user data with Intent
			Intent intent = new Intent(this, IntroductionActivity.class);
			// The views are filled later, when onActivityResult stores the returned user and calls
			// this method again.
			startActivityForResult(intent, REQUEST_CODE_INTRODUCTION);
		} else {
			// This must run before setUserInformation, because setHealthViews reads nextBenefit.
			loadHealthBenefit();
			setUserInformation();
			startTimeUpdate();
		}
	}

	/**
	 * Fills the statistics, wish item and health benefit views with the user's information
	 */
	private void setUserInformation() {
		setStatViews();
		setWishViews();
		setHealthViews();
	}

	/**
	 * Updates views that display statistics such as time elapsed and money saved
	 */
	private void setStatViews() {
		// set the views accordingly that correspond to the time elapsed
		TextView tvDays = (TextView) findViewById(R.id.tv_home_days);
		// Days are shown whole. Hours, minutes and seconds are reduced to what remains within the
		// next larger unit, each padded to two digits.
		tvDays.setText(String.format("%02d", user.getDaysSinceLastSmoked()));

		TextView tvHours = (TextView) findViewById(R.id.tv_home_hours);
		tvHours.setText(String.format("%02d", user.getHoursSinceLastSmoked() % 24));

		TextView tvMinutes = (TextView) findViewById(R.id.tv_home_minutes);
		tvMinutes.setText(String.format("%02d", user.getMinutesSinceLastSmoked() % 60));

		TextView tvSeconds = (TextView) findViewById(R.id.tv_home_seconds);
		tvSeconds.setText(String.format("%02d", user.getSecondsSinceLastSmoked() % 60));

		// set views accordingly that show how many cigarettes are not smoked and how much money is saved
		TextView tvCigarettesAvoided = (TextView) findViewById(R.id.tv_home_cigarettes_avoided);
		tvCigarettesAvoided.setText(String.valueOf(user.getCigarettesAvoided()));

		TextView tvMoneySaved = (TextView) findViewById(R.id.tv_home_money_saved);
		// The amount is shown with two decimals, so 12.5 becomes "$12.50".
		tvMoneySaved.setText(String.format("$%.2f", user.getMoneySaved()));
	}

	/**
	 * Updates the views that contain info about a randomly obtained wish item to display to user
	 */
	private void setWishViews() {
		// null when every wish item is bought or the list is empty.
		WishListItem wishItem = getRandomWishItem();

		RelativeLayout wishContainer = (RelativeLayout) findViewById(R.id.rl_home_wish_container);

		// there are no wish items
		if (wishItem == null) {
			wishContainer.setVisibility(View.GONE); // remove all info pertaining to wish items

			// show info to direct user to wish list
			TextView tvNextWishItem = (TextView) findViewById(R.id.tv_home_next_wish_item);
			tvNextWishItem.setVisibility(View.GONE);

			TextView tvNoWishItems = (TextView) findViewById(R.id.tv_home_no_wish_items);
			tvNoWishItems.setVisibility(View.VISIBLE);

			tvNoWishItems.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(HomePageActivity.this, WishListActivity.class));
				}
			});

		} else { // set wish item info to display
			ImageView ivWishImage = (ImageView) findViewById(R.id.iv_home_wish_image);

			new ImageHelper(new Handler()).loadImage(ivWishImage, wishItem.getImagePath());

			ProgressBar pbWishProgress = (ProgressBar) findViewById(R.id.pb_home_wish_progress);

			// ProgressBar clamps progress to max, so a balance above the cost shows a full bar.
			// The cast drops the fractional part of the balance.
			pbWishProgress.setMax(wishItem.getCost());
			pbWishProgress.setProgress((int) user.getCurrentMoneyBalance());
			TextView tvWishName = (TextView) findViewById(R.id.tv_home_wish_title);
			tvWishName.setText(wishItem.getName());

			TextView tvWishCost = (TextView) findViewById(R.id.tv_home_wish_cost);
			tvWishCost.setText("$" + user.getCurrentMoneyBalance() + "  /  $" + wishItem.getCost());

			wishContainer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(HomePageActivity.this, WishListActivity.class));
				}

			});
		}
	}

	/**
	 * Gets the upcoming health benefit, as well as launches the AchievementAndHealthUpdateThread in order to actualize the list of achievements and
	 * health benefits
	 */
	private void loadHealthBenefit() {
		// ensure that we're not starting already running thread
		if (!achievementAndHealthUpdateThread.isRunning()) {
			// This method runs again after the introduction returns, and the guard keeps the same
			// thread from being started twice.
			achievementAndHealthUpdateThread.start();
		}

		nextBenefit = dbHelper.getNextHealthBenefit();
	}

	/**
	 * Updates the views that have to do with health benefits - both the description and countdown
	 */
	private void setHealthViews() {
		// Zero or less means the benefit has already been reached, and the whole container is
		// hidden.
		int secondsLeft = nextBenefit.getSeconds() - user.getSecondsSinceLastSmoked();

		// the benefit is still to come - show the countdown, otherwise hide the container
		if (secondsLeft > 0) {
			String description = nextBenefit.getBenefit();

			if (description.length() > 20) {
				description = description.substring(0, 20);
			}

			TextView tvBenefitDescription = (TextView) findViewById(R.id.tv_home_health_benefit_description);
			tvBenefitDescription.setText(description);

			// Separate seconds, minutes, hours, days, months and years
			int seconds = secondsLeft % 60;
			// Example: 93784 seconds left gives 02:03:04 here and 1 day below.
			int minutes = secondsLeft / 60 % 60;
			int hours = secondsLeft / 3600 % 24;
			TextView tvTime = (TextView) findViewById(R.id.tv_home_health_time);
			tvTime.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));

			// Months are counted as 30 days, so days wrap at 30.
			int days = secondsLeft / 86400 % 30;

			TextView tvDaysTag = (TextView) findViewById(R.id.tv_home_health_days_tag);
			TextView tvDays = (TextView) findViewById(R.id.tv_home_health_days);

			// if less than a day is left - hide the day tag and field,
			if (secondsLeft >= 86400) {
				tvDaysTag.setVisibility(View.VISIBLE);
				tvDays.setVisibility(View.VISIBLE);

				tvDaysTag.setText(getString(R.string.days) + ":");
				tvDays.setText(String.valueOf(days));

				// 2592000 is 30 × 86400 seconds, one 30-day month. Months wrap at 12.
				int months = secondsLeft / (2592000) % 12;

				TextView tvMonthsTag = (TextView) findViewById(R.id.tv_home_health_months_tag);
				TextView tvMonths = (TextView) findViewById(R.id.tv_home_health_months);

				// if less than a month is left - hide the month tag and field,
				if (secondsLeft >= 2592000) {
					tvMonthsTag.setVisibility(View.VISIBLE);
					tvMonths.setVisibility(View.VISIBLE);

					tvMonthsTag.setText(getString(R.string.months) + ":");
					tvMonths.setText(String.valueOf(months));

					// 31104000 is 360 × 86400 seconds.
					int years = secondsLeft / (31104000); // 12 months in a year with 30 days

					TextView tvYearsTag = (TextView) findViewById(R.id.tv_home_health_years_tag);
					TextView tvYears = (TextView) findViewById(R.id.tv_home_health_years);

					// don't show years if their number is 0
					if (years != 0) {
						tvYearsTag.setVisibility(View.VISIBLE);
						tvYears.setVisibility(View.VISIBLE);

						tvYearsTag.setText(getString(R.string.years) + ":");
						tvYears.setText(String.valueOf(years));
					} else {
						tvYearsTag.setVisibility(View.GONE);
						tvYears.setVisibility(View.GONE);
					}
				} else {
					tvMonthsTag.setVisibility(View.GONE);
					tvMonths.setVisibility(View.GONE);
				}
			} else {
				tvDaysTag.setVisibility(View.GONE);
				tvDays.setVisibility(View.GONE);
			}

			ProgressBar pbHealthProgress = (ProgressBar) findViewById(R.id.pb_home_health_benefit_progress);
			// The bar fills from the quit time up to the benefit's total seconds.
			pbHealthProgress.setMax(nextBenefit.getSeconds());
			pbHealthProgress.setProgress(user.getSecondsSinceLastSmoked());
		} else {
			LinearLayout llHealthBenefitContainer = (LinearLayout) findViewById(R.id.ll_home_next_health_benefit_container);
			llHealthBenefitContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Updates the time related fields every second
	 */
	private void startTimeUpdate() {
		// Each run posts itself again, giving one refresh per second until onDestroy.
		timeUpdateHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				setStatViews();
				setHealthViews();
				timeUpdateHandler.postDelayed(this, TIME_UPDATE_INTERVAL);
			}
		}, TIME_UPDATE_INTERVAL);
	}

	/**
	 * Chooses the wish item to display on home screen.
	 * 
	 * @return - the wish item to display; null if there is no wish item that isn't bought
	 */
	private WishListItem getRandomWishItem() {
		List<WishListItem> wishItems = dbHelper.getAllWishItems();
		WishListItem item = null;

		// make sure at least one item isn't bought, so the loop below ends
		boolean hasUnboughtItem = false;
		for (WishListItem wish : wishItems) {
			if (!wish.isBought()) {
				hasUnboughtItem = true;
				break;
			}
		}

		if (wishItems.size() > 0 && hasUnboughtItem) {
			// used to generate the next wish item to display
			Random rand = new Random(System.currentTimeMillis());

			// loop until we have an item that isn't bought
			do {
				item = wishItems.get(rand.nextInt(wishItems.size()));
			} while (item.isBought());
		}

		return item;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result stores nothing and leaves user null.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_INTRODUCTION) {
				user = data.getParcelableExtra("user");
				// The user is stored first, so loadUserAndSetViews reads it back from the
				// database.
				dbHelper.createUser(user);
				loadUserAndSetViews();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (user != null) {
			if (user.getQuitDateTime().getMillis() == 0) {
				getMenuInflater().inflate(R.menu.home_page, menu);
			}
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle gets the first chance at the item, so the home icon opens and closes
		// the drawer.
		boolean drawerHandled = mDrawerToggle.onOptionsItemSelected(item);
		boolean result = false;

		if (drawerHandled) {
			result = true;
		} else {
			if (item.getItemId() == R.id.action_retry) {
				createRetryDialog();
			}
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * Asks if user wants to restart his/her time
	 */
	private void createRetryDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.retry_check);

		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Resetting the quit time to now restarts every elapsed-time value derived from
				// the user.
				user.setQuitDateTime(new DateTime());
				dbHelper.updateUser(user);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer before it leaves the activity.
		if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
			mDrawerLayout.closeDrawer(Gravity.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the order of the drawer titles and icons built in prepareNavDrawer.
		switch (position) {
			// navigation drawer options
			case 0:
				startActivity(new Intent(this, StatisticsActivity.class));
				break;
			case 1:
				startActivity(new Intent(this, AchievementsActivity.class));
				break;
			case 2:
				startActivity(new Intent(this, HealthBenefitsActivity.class));
				break;
			case 3:
				startActivity(new Intent(this, WishListActivity.class));
				break;
			case 4:
				startActivity(new Intent(this, MotivationalRemindersActivity.class));
				break;
			case 5:
				startActivity(new Intent(this, DistractionsActivity.class));
				break;
			case 6:
				startActivity(new Intent(this, MotivationActivity.class));
				break;
			case 7:
				// The message board is opened only with an active connection. Otherwise a toast is
				// shown instead.
				if (isNetworkConnected()) {
					startActivity(new Intent(this, MessageBoardActivity.class));
				} else {
					Toast.makeText(this, R.string.need_internet_connection, Toast.LENGTH_LONG).show();
				}
				break;
			case 8:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			case 9:
				startActivity(new Intent(this, AboutActivity.class));
				break;
		}
	}

	/**
	 * Checks if there is Internet connection
	 * 
	 * @return - does the user have Internet connection right now?
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active.
		return ni != null && ni.isConnected();
	}
}
