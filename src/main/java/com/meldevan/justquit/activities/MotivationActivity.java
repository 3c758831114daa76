package com.meldevan.justquit.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.meldevan.justquit.R;

/**
 * Offers the benefits of quitting and tips for quitting, each opening BenefitsTipsActivity
 */
public class MotivationActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_motivation);
		getActionBar().setTitle(R.string.motivation);
		getActionBar().setIcon(R.drawable.ic_white_hug_child);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		findViewById(R.id.tv_motivation_benefits).setOnClickListener(this);
		findViewById(R.id.tv_motivation_tips).setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, BenefitsTipsActivity.class);
		intent.putExtra("isBenefits", v.getId() == R.id.tv_motivation_benefits);
		startActivity(intent);
	}
}
