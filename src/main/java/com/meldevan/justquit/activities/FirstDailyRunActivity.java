package com.meldevan.justquit.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.meldevan.justquit.R;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.User;

/**
 * Main daily activity to ask how the user got along yesterday
 */
public class FirstDailyRunActivity extends Activity {

	private DatabaseHelper dbHelper;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Disables the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above must come before this call, or the title feature cannot be
		// changed.
		setContentView(R.layout.activity_first_daily_run);
		dbHelper = new DatabaseHelper(this);
		// The user is loaded once, and the dialog handlers change this same instance and write it
		// back.
		user = dbHelper.getUser();
		prepareViews();
	}

	private void prepareViews() {
		// Displays the current streak, which the user can make grow today if
		// they succeeded
		TextView tvDays = (TextView) findViewById(R.id.tv_daily_days);
		tvDays.setText(String.valueOf(user.getDaysSinceLastSmoked()));
		Button btnSuccess = (Button) findViewById(R.id.b_daily_succeeded);
		// If the user succeeded, we close the activity to go back to main
		// screen
		btnSuccess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Success stores nothing, and the streak shown was already read from the database.
				finish();
			}
		});
		Button btnFailed = (Button) findViewById(R.id.b_daily_failed);
		// If the user failed, we ask if they want to start all over (relapse) or
		// are they only going to slip up this time
		btnFailed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createRelapseDialog();
			}
		});
	}

	private void createRelapseDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Either choice saves the count and finishes the activity, so a day is counted only once.
		builder.setMessage(R.string.relapse_check);
		builder.setPositiveButton(R.string.slip_up,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A slip-up only raises its counter and leaves the streak untouched.
						user.setSlipUps(user.getSlipUps() + 1);
						dbHelper.updateUser(user);
						finish();
					}
				});
		builder.setNegativeButton(R.string.relapse,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The relapse counter is raised before resetOnRelapse runs and before the
						// single updateUser call saves both changes.
						user.setRelapses(user.getRelapses() + 1);
						// getting the dash back to the empty state
						user.resetOnRelapse();
						dbHelper.updateUser(user);
						finish();
					}
				});
		builder.create().show();
	}
}
