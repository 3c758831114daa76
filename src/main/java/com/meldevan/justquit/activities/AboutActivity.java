package com.meldevan.justquit.activities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.meldevan.justquit.R;

/**
 * Shows the app's name, its version and a short text about it
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		getActionBar().setTitle(R.string.about);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		TextView tvVersion = (TextView) findViewById(R.id.tv_about_version);
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			tvVersion.setText(getString(R.string.about_version, versionName));
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
