/*
 * Shows the pre-game screen for a chosen operation, level and section, taken from the intent
 * extras. The layout and start button are tinted by the operation value. The start button launches
 * GamePlay with the same three values and finishes this screen.
 */
package com.elrevex.ignite.quickwitted;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class PreGameDialog extends Activity {

	int operation;
	int level;
	int section;

	final int GREEN = 1;
	final int ORANGE = 2;
	final int RED = 3;
	final int BLUE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pre_game_dialog);

		// Must run first so the coloring below sees the real operation; without extras the fields
		// stay 0 and the screen is white.
		handleIntent();
		LinearLayout preGameLayout = findViewById(R.id.preGameLayout);
		preGameLayout.setMinimumWidth(getScreenWidth());
		setBGColor(preGameLayout, operation);
		Button startBtn = findViewById(R.id.startBtn);
		setBGColor(startBtn, operation);
	}

	public void handleIntent() {
		// Pulls the passed bundle items if the intent has any
		Bundle thisBundle = getIntent().getExtras();
		if (thisBundle != null) {
			operation = thisBundle.getInt("Selected Operation");
			level = thisBundle.getInt("Selected Level");
			section = thisBundle.getInt("Selected Section");
		}
	}
	/**
	 * Takes a View, so it is a separate overload of Activity's no-argument onStart lifecycle
	 * method, used here as a click handler.
	 */
	public void onStart(View view) {
		startGame();
	}

	private void startGame() {
		Intent intent = new Intent (this, GamePlay.class);
		intent.putExtra("Selected Operation", operation);
		intent.putExtra("Selected Level", level);
		intent.putExtra("Selected Section", section);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so pressing back in GamePlay does not
		// return here.
		finish();
	}

	// Grabs screen width and returns as integer
	public int getScreenWidth() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.x;
	}

	/**
	 * Values 1 to 4 give the four colors; any other operation value, including 0, gives white.
	 */
	private void setBGColor(View v, int color) {
		switch (color) {
			case GREEN:
				v.setBackgroundColor(Color.rgb(107, 190, 69));
				break;
			case ORANGE:
				v.setBackgroundColor(Color.rgb(241, 126, 33));
				break;
			case RED:
				v.setBackgroundColor(Color.rgb(208, 80, 80));
				break;
			case BLUE:
				v.setBackgroundColor(Color.rgb(51, 198, 244));
				break;
			default:
				v.setBackgroundColor(Color.WHITE);
		}
	}
}
