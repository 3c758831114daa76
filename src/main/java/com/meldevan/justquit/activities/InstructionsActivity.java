package com.meldevan.justquit.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.meldevan.justquit.R;

/**
 * Displays an image with instructions for different parts of the app
 * 
 */
public class InstructionsActivity extends Activity {
	
	// types of infromation that can be displayed
	public static final int KEY_COMMUNITY = 0;
	public static final int KEY_STATISTICS = 1;
	
	public static final String KEY_TYPE = "type"; // key for the type of information to display
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must be called before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_instructions);
		
		prepareViews();
	}

	
	/**
	 * Sets the views to display the instruction image chosen by the intent's type extra
	 */
	private void prepareViews() {
		// The caller must supply extras. A missing type key reads as 0, which selects the
		// community image. Other values leave the image unset.
		int instructionType = getIntent().getExtras().getInt(KEY_TYPE);
		
		ImageView ivInstructionImage = (ImageView) findViewById(R.id.iv_instruction_image);
		
		switch(instructionType) {
		
			case KEY_COMMUNITY:
				ivInstructionImage.setImageResource(R.drawable.community_instructions);
				break;
			case KEY_STATISTICS:
				ivInstructionImage.setImageResource(R.drawable.statistics_instructions);
				break;
		}
		
		Button btnUnderstood = (Button) findViewById(R.id.b_instruction_understood);
		
		btnUnderstood.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	/**
	 * Opens the instructions of the given type on the activity's first visit only; the false
	 * value is stored in the activity's own preferences at once.
	 */
	public static void showOnFirstVisit(Activity activity, int instructionType) {
		if (activity.getPreferences(MODE_PRIVATE).getBoolean("isFirstRun", true)) {
			activity.getPreferences(MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
			Intent intent = new Intent(activity, InstructionsActivity.class);
			intent.putExtra(KEY_TYPE, instructionType);
			activity.startActivity(intent);
		}
	}
}
