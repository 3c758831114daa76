/*
 * Offers ways to get through a craving: a memory game or a feed of online articles. The activity
 * is the click listener for both text views and tells them apart by view id. The memory game opens
 * at once. Articles first need a connected network; without one, only a long toast appears. With a
 * network, a dialog lets the user pick one of two feeds, and the chosen feed's address and title
 * go to ShowArticleActivity as the "url" and "title" extras.
 */
package com.meldevan.justquit.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meldevan.justquit.R;

/**
 * Offers several activity options for dealing with cravings
 */
public class DistractionsActivity extends Activity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distractions);
		getActionBar().setTitle(R.string.distractions);
		getActionBar().setIcon(R.drawable.ic_white_game_pad);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		prepareViews();
	}

	private void prepareViews() {
		TextView tvMemoryGame = (TextView) findViewById(R.id.tv_distractions_memory_game);
		tvMemoryGame.setOnClickListener(this);
		TextView tvArticles = (TextView) findViewById(R.id.tv_distractions_articles);
		tvArticles.setOnClickListener(this);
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
		// View ids other than the two registered text views fall through the switch and do
		// nothing.
		switch (v.getId()) {
		case R.id.tv_distractions_memory_game:
			startActivity(new Intent(this, MemoryGameActivity.class));
			break;
		case R.id.tv_distractions_articles:
			// Connectivity is checked once, at the tap; the chooser dialog and its buttons do not
			// check it again.
			if (isNetworkConnected()) {
				pickArticleSourceDialog();
			} else {
				Toast.makeText(this, R.string.need_internet_connection,
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	/**
	 * Checks network connection
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, hence the null branch. A
		// network that is present but still connecting gives false from isConnected.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else {
			return ni.isConnected();
		}
	}

	/**
	 * Shows a dialog from which the user can choose a source to show his
	 * articles from
	 */
	private void pickArticleSourceDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.choose_article_source);
		dialog.setContentView(R.layout.dialog_distractions_article_chooser);
		// Both buttons share one intent. Each button sets both "url" and "title" before starting,
		// so the values sent always belong to the button pressed.
		final Intent showArticlesIntent = new Intent(this,
				ShowArticleActivity.class);
		Button btnHighExistence = (Button) dialog
				.findViewById(R.id.b_distractions_high_existence);
		btnHighExistence.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showArticlesIntent.putExtra("url",
						"http://www.highexistence.com/feed/");
				showArticlesIntent.putExtra("title",
						getString(R.string.high_existence));
				startActivity(showArticlesIntent);
				// The dialog is dismissed right after launching, so it is not still showing when
				// the user comes back here.
				dialog.dismiss();
			}
		});
		Button btnLifeHacker = (Button) dialog
				.findViewById(R.id.b_distractions_life_hacker);
		btnLifeHacker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showArticlesIntent.putExtra("url",
						"http://lifehacker.com/rss");
				showArticlesIntent.putExtra("title",
						getString(R.string.life_hacker));
				startActivity(showArticlesIntent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
