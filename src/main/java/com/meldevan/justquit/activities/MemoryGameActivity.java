package com.meldevan.justquit.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.meldevan.justquit.MemoryGame;
import com.meldevan.justquit.R;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.User;

/**
 * A timed memory game: find the 8 pairs on a 4x4 grid. A new top score is saved to the user.
 */
public class MemoryGameActivity extends Activity {

	private static final int TIMER_INTERVAL = 1000;
	private static final int TURN_BACK_DELAY = 1000;

	private MemoryGame memoryGame;
	private ImageSwitcher[] gameGrid = new ImageSwitcher[MemoryGame.GAME_GRID_SIZE];
	private TextView tvTimer;
	private Handler handler = new Handler();
	private DatabaseHelper dbHelper;
	private User user;
	// Grid positions of the shown, unmatched cells; -1 when none
	private int firstCell;
	private int secondCell;
	private int pairsFound;
	private int secondsPlayed;

	private Runnable timerUpdate = new Runnable() {
		@Override
		public void run() {
			secondsPlayed++;
			showTime();
			handler.postDelayed(this, TIMER_INTERVAL);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memory_game);
		getActionBar().setTitle(R.string.memory_game);
		getActionBar().setIcon(R.drawable.ic_white_game_pad);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		dbHelper = new DatabaseHelper(this);
		user = dbHelper.getUser();
		tvTimer = (TextView) findViewById(R.id.tv_memory_game_timer);
		prepareGrid();
		memoryGame = new MemoryGame();
		newGame();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private void prepareGrid() {
		GridLayout glGrid = (GridLayout) findViewById(R.id.gl_memory_game_grid);
		for (int i = 0; i < MemoryGame.GAME_GRID_SIZE; i++) {
			gameGrid[i] = new ImageSwitcher(this);
			gameGrid[i].setFactory(new ViewSwitcher.ViewFactory() {
				@Override
				public View makeView() {
					return new ImageView(MemoryGameActivity.this);
				}
			});
			glGrid.addView(gameGrid[i]);
		}
	}

	/**
	 * Deals a new set of pairs, turns every cell face down and restarts the timer
	 */
	private void newGame() {
		memoryGame.setImagesInPlayIds();
		memoryGame.connectImagesInPlayToGrid(gameGrid);
		for (int i = 0; i < MemoryGame.GAME_GRID_SIZE; i++) {
			final int cell = i;
			gameGrid[i].setImageResource(memoryGame.getMainImageId());
			gameGrid[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCell(cell);
				}
			});
		}
		firstCell = -1;
		secondCell = -1;
		pairsFound = 0;
		secondsPlayed = 0;
		showTime();
		handler.removeCallbacks(timerUpdate);
		handler.postDelayed(timerUpdate, TIMER_INTERVAL);
	}

	private void showTime() {
		tvTimer.setText(getString(R.string.memory_game_time, secondsPlayed / 60,
				secondsPlayed % 60));
	}

	/**
	 * Shows the cell's image. The second shown cell either completes a pair, which stays shown,
	 * or both turn back after a delay; taps in the meantime are ignored.
	 */
	private void showCell(int cell) {
		if (secondCell != -1 || cell == firstCell) {
			return;
		}
		gameGrid[cell].setImageResource((Integer) gameGrid[cell].getTag());
		if (firstCell == -1) {
			firstCell = cell;
			return;
		}
		secondCell = cell;
		if (memoryGame.checkForMatch((Integer) gameGrid[firstCell].getTag(),
				(Integer) gameGrid[secondCell].getTag())) {
			gameGrid[firstCell].setOnClickListener(null);
			gameGrid[secondCell].setOnClickListener(null);
			firstCell = -1;
			secondCell = -1;
			pairsFound++;
			if (pairsFound == MemoryGame.IMAGES_IN_PLAY) {
				endGame();
			}
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gameGrid[firstCell].setImageResource(memoryGame.getMainImageId());
					gameGrid[secondCell].setImageResource(memoryGame.getMainImageId());
					firstCell = -1;
					secondCell = -1;
				}
			}, TURN_BACK_DELAY);
		}
	}

	/**
	 * Stops the timer, shows the score, saves it when it beats the top score and offers a new game
	 */
	private void endGame() {
		handler.removeCallbacks(timerUpdate);
		int score = memoryGame.calculateScore(secondsPlayed % 60, secondsPlayed / 60);
		if (score > user.getTopMemoryGameScore()) {
			user.setTopMemoryGameScore(score);
			dbHelper.updateUser(user);
		}
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.memory_game_score, score))
				.setPositiveButton(R.string.play_again,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								newGame();
							}
						}).show();
	}
}
