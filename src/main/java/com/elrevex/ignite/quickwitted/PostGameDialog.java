/*
 * Shows the end-of-game screen. getFromIntent copies the launching intent's extras into fields,
 * which the coloring and text methods then read, so it runs first in onCreate. The layout, text
 * views and buttons are tinted by the operation value, the result and record rows are filled in,
 * and a banner ad is loaded. Each button disables itself and starts a thread that waits about one
 * second, then posts 1 or 2 to the handler. On 1 it starts GamePlay again with the same operation,
 * level and section; on 2 it sets LevelScreen's levelSelected and finishes.
 */
package com.elrevex.ignite.quickwitted;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PostGameDialog extends Activity {

	// Intent holders
	boolean completed;
	/**
	 * Stored in hundredths of a second and shown divided by 100, so 1234 displays as 12.34; a
	 * negative value means there is no result to show.
	 */
	int resultTime;
	/**
	 * Same units as resultTime; 0 is treated as no earlier record.
	 */
	int recordTime;
	String screwUpStr;
	int thisSection;
	int thisOperation;
	int thisLevel;
	int return2Level;

	// Handler messages deciding where to move to next
	private Handler handler = new Handler() {
		// The handler is created while the activity is constructed on the main thread, so this
		// runs there and can start or finish activities; any value other than 1 or 2 is ignored.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					restartGame();
					break;
				case 2:
					returnToLevelScreen();
					break;
			}
		}
	};

	/**
	 * Matched against thisOperation by setBGColor; any other value gives white.
	 */
	final int GREEN = 1;
	final int ORANGE = 2;
	final int RED = 3;
	final int BLUE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_post_game_dialog);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Must run before the coloring and text calls below, or they see default zeros and a white
		// background.
		getFromIntent();
		LinearLayout postGameLayout = findViewById(R.id.postGameLayout);
		postGameLayout.setMinimumWidth(getScreenWidth());
		setBGColor(postGameLayout, thisOperation);

		setAllBGColors();
		setTextViews();
		showAds();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	// Delays 1 second and then sends the message to the handler
	public void delayAndGo2(final int msg) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				// Loops until the full second has passed, because wait can return before its
				// timeout.
				long futureTime = System.currentTimeMillis() + 1000;
				while (System.currentTimeMillis() < futureTime) {
					synchronized (this) {
						try {
							// at least 1 ms: wait(0) never ends and a negative time throws
							wait(Math.max(1, futureTime - System.currentTimeMillis()));
						} catch (Exception e) {
							handler.sendEmptyMessage(msg);
						}
					}
				}
				handler.sendEmptyMessage(msg);
			}
		};
		Thread thread = new Thread(r);
		thread.start();
	}

	private void showAds() {
		// Loads ad via AdView layout
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private void setAllBGColors() {
		TextView v = findViewById(R.id.resultTV);
		setBGColor(v, thisOperation);
		v = findViewById(R.id.secTV);
		setBGColor(v, thisOperation);
		v = findViewById(R.id.recHeaderTV);
		setBGColor(v, thisOperation);
		v = findViewById(R.id.recordTimeTV);
		setBGColor(v, thisOperation);

		Button b = findViewById(R.id.toLevelBtn);
		setBGColor(b, thisOperation);
		b = findViewById(R.id.restartGameBtn);
		setBGColor(b, thisOperation);
	}

	private void setTextViews() {
		// Example: resultTime 1234 and recordTime 1500 give 12.34, 15.0 and a difference of -2.66.
		Double resDouble = (double)resultTime/100;
		Double recDouble = (double)recordTime/100;
		int differenceInt = resultTime - recordTime;
		Double difDouble = (double)differenceInt/100;
		TextView tv = findViewById(R.id.resultTV);
		// An unfinished game hides the whole result row instead of showing a time.
		if (completed)
			tv.setText("" + resDouble);
		else {
			LinearLayout ll = findViewById(R.id.tvLayout1);
			ll.setVisibility(View.GONE);
		}

		tv = findViewById(R.id.recordTimeTV);
		// A negative result shows the failure text and hides the header; a record of 0 shows this
		// result as the new record; a faster time shows the (negative) difference from the old
		// record; otherwise the old record is shown.
		if (resultTime < 0) {
			tv.setText(screwUpStr);
			tv = findViewById(R.id.recHeaderTV);
			tv.setVisibility(View.GONE);
		}
		else if (recordTime == 0) {
			tv.setText("" + resDouble);
			tv = findViewById(R.id.recHeaderTV);
			tv.setText("NEW!");
		}
		else if (resultTime < recordTime) {
			tv.setText("" + difDouble);
			tv = findViewById(R.id.recHeaderTV);
			tv.setText("NEW!");
		}
		else tv.setText("" + recDouble);
	}

	private void getFromIntent() {
		Bundle thisBundle = getIntent().getExtras();
		if (thisBundle != null) {
			completed = thisBundle.getBoolean("Win Game");
			screwUpStr = thisBundle.getString("Screw Up");
			thisOperation = thisBundle.getInt("This Operation");
			thisLevel = thisBundle.getInt("This Level");
			thisSection = thisBundle.getInt("This Section");
			return2Level = thisBundle.getInt("Return to Level");
			recordTime = thisBundle.getInt("Record Time");
			// The default of -1 sends a missing result into the negative branch of setTextViews.
			resultTime = thisBundle.getInt("Result Time", -1);
		}
	}

	// Called when the user touches the button
	public void onClickRestart(View view) {
		Button btn = findViewById(R.id.restartGameBtn);
		// Disabling the button keeps repeated taps during the one-second wait from queuing more
		// messages.
		btn.setClickable(false);
		delayAndGo2(1);
	}
	private void restartGame() {
		Intent intent = new Intent (this, GamePlay.class);
		// The same keys PreGameDialog uses to start GamePlay.
		intent.putExtra("Selected Operation", thisOperation);
		intent.putExtra("Selected Level", thisLevel);
		intent.putExtra("Selected Section", thisSection);
		startActivity(intent);
		finish();
	}

	// Called when the user touches the button
	public void onClickToLevel(View view) {
		Button btn = findViewById(R.id.toLevelBtn);
		btn.setClickable(false);
		delayAndGo2(2);
	}
	public void returnToLevelScreen() {
		// null if no LevelScreen was created in this process
		if (LevelScreen.getInstance() != null) {
			// The instance is read again on this line, so if it is cleared in between, this line
			// would fail.
			LevelScreen.getInstance().levelSelected = return2Level;
		}
		finish();
	}

	// Grabs screen width and returns as integer
	public int getScreenWidth () {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The width in pixels becomes the layout's minimum width, so the dialog spans the screen.
		return size.x;
	}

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
