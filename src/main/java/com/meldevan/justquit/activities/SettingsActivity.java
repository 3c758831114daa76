package com.meldevan.justquit.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.meldevan.justquit.NotificationHelper;
import com.meldevan.justquit.R;
import com.meldevan.justquit.models.DatabaseHelper;

/**
 * Settings: daily notifications, the message board name, feedback by mail and a reset of all data
 */
public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		getActionBar().setTitle(R.string.settings);
		getActionBar().setIcon(R.drawable.ic_white_settings);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		findPreference("pref_key_enable_notifications").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				if ((Boolean) newValue) {
					NotificationHelper.startDailyNotification(SettingsActivity.this);
				} else {
					NotificationHelper.cancelDailyNotification(SettingsActivity.this);
				}
				return true;
			}
		});

		findPreference("pref_key_reset").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				createResetDialog();
				return true;
			}
		});
	}

	/**
	 * Asks if the user wants to delete all data, so that the next start is a first run
	 */
	private void createResetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.reset_check);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				new DatabaseHelper(SettingsActivity.this).resetDatabase();
				// HomePageActivity's own preferences hold its first-run and daily message state
				getSharedPreferences("activities.HomePageActivity", MODE_PRIVATE).edit().clear().commit();
				// no alarm or screen of the deleted user stays: the daily message is cancelled and home starts anew
				NotificationHelper.cancelDailyNotification(SettingsActivity.this);
				startActivity(new Intent(SettingsActivity.this, HomePageActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			}
		});
		builder.setNegativeButton(R.string.no, null);
		builder.show();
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
}
