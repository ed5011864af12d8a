/*
 * Shows the level and section picker for one arithmetic operation chosen on the main menu, with a
 * scrollable bar of unlocked levels, eight section buttons, a marathon button and the saved best
 * time under each. onCreate reads the operation and level from the launching intent, then loads
 * progress and records, fills the record texts and builds the interface; onStart repeats those
 * four steps so the data is fresh after a game. The shared fields levelProgress, sectionProgress,
 * recordTable and the colour codes carry data between those steps. Tapping a level redraws the
 * header, highlight, records and sections, and tapping a section opens PreGameDialog with
 * operation, level and section.
 */
package com.elrevex.ignite.quickwitted;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.ignite.Helpers.KeyMaker;
import com.google.android.gms.ads.AdView;

public class LevelScreen extends Activity {
	TextView headerTV;
	static AdView mAdView;
	/**
	 * Set in onCreate and returned by getInstance, so other code can reach the current level
	 * screen.
	 */
	static LevelScreen levelScreen;
	/**
	 * levelSelected is a 1-based level number, levelProgress is the highest unlocked level (1 when
	 * nothing is saved), and sectionProgress is how many entries of that level are unlocked.
	 */
	int levelSelected, levelProgress, sectionProgress;
	int operationSelected = 0;
	Double[][] recordTable;
	RelativeLayout LevelScreenLayout;

	/**
	 * Pixel heights taken as fractions of the screen height in setHeightProportions; they are 0
	 * until setInterface first runs.
	 */
	int smlHeight, midHeight, bigHeight;
	/**
	 * Colour codes from the GREEN to BLUE constants below, chosen per operation in
	 * setOperationHeader; 0 falls through to the gray defaults.
	 */
	int secBtnColor, recordTVColor, levelHeaderColor;
	private SharedPreferences progressPref;
	private KeyMaker keyMaker;

	/**
	 * Operation numbers must match those MainMenu sends in the "Selected Operation" extra.
	 */
	final int ADDITION = 1;
	final int SUBTRACTION = 2;
	final int MULTIPLICATION = 3;
	final int DIVISION = 4;
	final int GREEN = 1;
	final int ORANGE = 2;
	final int RED = 3;
	final int BLUE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_screen);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// getLayout references to screen where appropriate
		levelScreen = this;
		keyMaker = new KeyMaker();
		progressPref = getSharedPreferences("Progress and Records", MODE_PRIVATE);
		LevelScreenLayout = findViewById(R.id.levelScreenLayout);

		// loading and updating values to display accurate level info
		getOperation();
		loadProgress();
		loadRecord();
		updateSectionRecord();
		setInterface();
	}

	public static LevelScreen getInstance() {
		return levelScreen;
	}

	// reloads progress and records and refreshes the interface
	public void onStart() {
		super.onStart();
		loadProgress();
		loadRecord();
		updateSectionRecord();
		setInterface();
	}

	// get parameters from passing main menu activity
	public void getOperation() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing operation stays 0, which makes setOperationHeader open the main menu; a
			// missing level stays 0, which loadProgress replaces with the saved progress.
			operationSelected = extras.getInt("Selected Operation", 0);
			levelSelected = extras.getInt("Selected Level", 0);
		}
	}

	// loads saved progress into LevelScreen's class fields
	// used to give proper UI of past results based on current operation
	public void loadProgress() {

		// return 1 if progress[operation] not found
		String lpKey = keyMaker.getLevelProgressKey(operationSelected);
		// With no saved value the player has only level 1, so loadRecord builds a one-row table.
		levelProgress = progressPref.getInt(lpKey, 1);

		// used to set selectedLevel to stored level progress
		if (levelSelected == 0) {
			// Only a 0 is replaced, so a level picked on the bar survives the reload done in
			// onStart.
			levelSelected = levelProgress;
		}
		
		// On the first create this runs before heights and colours are set, so setInterface sets
		// the header again afterwards.
		setLevelHeader();

		String spKey = keyMaker.getSectionProgressKey(operationSelected);
		sectionProgress = progressPref.getInt(spKey, 1);
	}

	// loads saved records into class object, to be used with
	// updateSectionRecord method
	public void loadRecord() {
		// Sized from levelProgress, so loadProgress must run first, and every level later passed
		// to getRecordTexts must lie between 1 and levelProgress.
		recordTable = new Double[levelProgress][9];

		for (int i = 0; i < levelProgress; i++) {
			for (int j = 0; j < 9; j++) {
				String key = keyMaker.getRecordKey(operationSelected, (i + 1), (j + 1));
				// Times are stored as whole hundredths of a second; for example a stored 1234
				// becomes 12.34, and a missing key gives 0.0.
				Double record = (double) progressPref.getInt(key, 0) / 100;
				recordTable[i][j] = record;
			}
		}
	}

	// updates section record to display
	public void updateSectionRecord() {
		// Entries 0 to 7 fill the section labels and entry 8 the marathon label.
		String[] recordTexts = getRecordTexts(levelSelected);

		// setting text
		TextView section1RecordTv = findViewById(R.id.section1recordTv);
		section1RecordTv.setText(recordTexts[0]);

		TextView section2RecordTv = findViewById(R.id.section2recordTv);
		section2RecordTv.setText(recordTexts[1]);

		TextView section3RecordTv = findViewById(R.id.section3recordTv);
		section3RecordTv.setText(recordTexts[2]);

		TextView section4RecordTv = findViewById(R.id.section4recordTv);
		section4RecordTv.setText(recordTexts[3]);

		TextView section5RecordTv = findViewById(R.id.section5recordTv);
		section5RecordTv.setText(recordTexts[4]);

		TextView section6RecordTv = findViewById(R.id.section6recordTv);
		section6RecordTv.setText(recordTexts[5]);

		TextView section7RecordTv = findViewById(R.id.section7recordTv);
		section7RecordTv.setText(recordTexts[6]);

		TextView section8RecordTv = findViewById(R.id.section8recordTv);
		section8RecordTv.setText(recordTexts[7]);

		TextView marathonRecordTv = findViewById(R.id.marathonRecordTV);
		marathonRecordTv.setText(recordTexts[8]);

	}

	// return text of this device's record, used with updateSectionRecord method
	public String[] getRecordTexts(int level) {
		String[] texts = new String[9];
		// Turns the 1-based level into a row index; the marathon key below adds the one back.
		level--;
		for (int i = 0; i < texts.length; i++) {
			Double record = recordTable[level][i];
			// The Double is unboxed for the comparison, so a zero time gives an empty label, and
			// 12.34 gives "12.34 sec".
			if (record != 0) {
				texts[i] = record + " sec";
			} else {
				texts[i] = "";
			}
			// setting marathon string accordingly
			if (i == 8) {
				progressPref = getSharedPreferences("Progress and Records", MODE_PRIVATE);
				KeyMaker km = new KeyMaker();
				String key = km.getMarathonCompleteKey(operationSelected, (level + 1));
				// Counts finished marathons: 0 blanks the label, 1 gives "FINISHED IN: 12.34 sec",
				// and 3 gives "FINISHED 3 TIMES, BEST: 12.34 sec".
				int numOfComplete = progressPref.getInt(key, 0);

				if (numOfComplete == 0) {
					texts[i] = "";
				} else if (numOfComplete == 1) {
					String mString = "FINISHED IN: " + texts[i];
					texts[i] = mString;
				} else {
					String mString = "FINISHED " + numOfComplete + " TIMES, BEST: " + texts[i];
					texts[i] = mString;
				}
			}
		}
		return texts;
	}

	// activates events that set visual interface up
	// called in both onCreate & onStart methods
	public void setInterface() {
		// Heights must come first and the operation header must set the colours before the level
		// bar highlight, the level header and the sections read them.
		setHeightProportions();
		setOperationHeader();
		populateLevelBar(levelProgress);
		highlightSelectedLevelTV(levelSelected);
		setLevelHeader();
		decorateSections(levelSelected);
	}

	// sets heights according to device viewing area
	private void setHeightProportions() {
		int totalHeight = getScreenSize().y;
		// For a 1920 px tall screen this gives 57, 192 and 307 px, since the casts drop the
		// fractions.
		smlHeight = (int) (totalHeight * .03);
		midHeight = (int) (totalHeight * .1);
		bigHeight = (int) (totalHeight * .16);
	}

	/** Part 1: operation header section **/
	public void setOperationHeader() {
		headerTV = findViewById(R.id.operationHeaderTV);
		headerTV.setHeight(bigHeight);

		switch (operationSelected) {
		case ADDITION:
			showAddMenu();
			break;
		case SUBTRACTION:
			showSubMenu();
			break;
		case MULTIPLICATION:
			showMulMenu();
			break;
		case DIVISION:
			showDivMenu();
			break;
		// An unknown operation starts the main menu without finishing this screen, and the colour
		// fields stay 0.
		default:
			Intent i = new Intent(this, MainMenu.class);
			startActivity(i);
		}
	}

	private void showAddMenu() {
		// Each operation uses its own colour for the header, level label and record labels, and a
		// different colour for section button text.
		setBGColor(headerTV, GREEN);
		headerTV.setText("ADDITION");
		this.levelHeaderColor = GREEN;
		this.secBtnColor = RED;
		this.recordTVColor = GREEN;
	}

	private void showSubMenu() {
		setBGColor(headerTV, ORANGE);
		headerTV.setText("SUBTRACTION");
		this.levelHeaderColor = ORANGE;
		this.secBtnColor = BLUE;
		this.recordTVColor = ORANGE;
	}

	private void showMulMenu() {
		setBGColor(headerTV, RED);
		headerTV.setText("MULTIPLICATION");
		this.levelHeaderColor = RED;
		this.secBtnColor = GREEN;
		this.recordTVColor = RED;
	}

	private void showDivMenu() {
		setBGColor(headerTV, BLUE);
		headerTV.setText("DIVISION");
		this.levelHeaderColor = BLUE;
		this.secBtnColor = ORANGE;
		this.recordTVColor = BLUE;
	}

	// Green = 1
	// Orange = 2
	// Red = 3
	// Blue = 4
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
		// Code 0, used by setSectionButton, lands here and gives a light gray background.
		default:
			v.setBackgroundColor(Color.LTGRAY);
			break;
		}
	}

	private void setTXTColor(Button btn, int color) {
		switch (color) {
		case GREEN:
			btn.setTextColor(Color.rgb(107, 190, 69));
			break;
		case ORANGE:
			btn.setTextColor(Color.rgb(241, 126, 33));
			break;
		case RED:
			btn.setTextColor(Color.rgb(208, 80, 80));
			break;
		case BLUE:
			btn.setTextColor(Color.rgb(51, 198, 244));
			break;
		default:
			btn.setTextColor(Color.GRAY);
			break;
		}
	}

	/** Part 2: level selection section **/
	// populates number of levels based on progress
	private void populateLevelBar(int levelsUnlocked) {

		final LinearLayout levelMenuContainer = findViewById(R.id.levelListContainer);
		// Clearing first keeps repeated calls from onStart from adding a second copy of each
		// level.
		levelMenuContainer.removeAllViews();

		TextView newLevelText = new TextView(this);
		newLevelText.setHeight(midHeight);
		newLevelText.setGravity(Gravity.CENTER_HORIZONTAL);

		for (int i = 0; i < levelsUnlocked; i++) {
			// generate this TextView
			final TextView newLevelTv = new TextView(this);
			newLevelTv.setGravity(Gravity.CENTER_HORIZONTAL);
			// The id equals the level number, which the click handler and highlightSelectedLevelTV
			// rely on to find the level.
			newLevelTv.setId(i + 1);
			String levelText = "\t" + newLevelTv.getId() + "\t";
			newLevelTv.setText(levelText);
			newLevelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textsize));

			// Alternating dark and light gray stripes; highlightSelectedLevelTV restores the same
			// pattern.
			if (i % 2 == 0) {
				newLevelTv.setTextColor(Color.WHITE);
				newLevelTv.setBackgroundColor(Color.GRAY);
			} else {
				newLevelTv.setTextColor(Color.WHITE);
				newLevelTv.setBackgroundColor(Color.LTGRAY);
			}

			// all level views are equal in width
			int viewWidth = getSectionViewWidth();
			newLevelTv.setWidth(viewWidth);

			newLevelTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// the view's id is its level number
					int viewLevel = v.getId();
					// The bar only holds unlocked levels, so this level always has a row in
					// recordTable for updateSectionRecord.
					levelSelected = viewLevel;
					setLevelHeader();
					highlightSelectedLevelTV(viewLevel);
					updateSectionRecord();
					decorateSections(viewLevel);

				}
			});
			levelMenuContainer.addView(newLevelTv);
			setContentView(LevelScreenLayout);
			// Scrolls the bar to its right end, where the highest unlocked level sits.
			scrollListToRight();
		}
	}

	// highlights level cell based on what level user is currently on
	public void highlightSelectedLevelTV(int id) {

		LinearLayout levelMenuContainer = findViewById(R.id.levelListContainer);
		int childCount = levelMenuContainer.getChildCount();

		// Resets every cell to its stripe so only one level stays highlighted.
		for (int i = 0; i < childCount; i++) {

			if (i % 2 == 0) {
				levelMenuContainer.getChildAt(i).setBackgroundColor(Color.GRAY);
			} else {
				levelMenuContainer.getChildAt(i).setBackgroundColor(Color.LTGRAY);
			}
		}
		// Looks up the cell by its level id; for level 3 that is the child at index 2.
		setBGColor(levelMenuContainer.findViewById(id), secBtnColor);
	}

	/** auto scroll routine **/
	public void scrollListToRight() {
		// The handler belongs to the calling thread, the UI thread when called from lifecycle or
		// click code, so the scroll runs there, as views may only be changed on that thread.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits half a second before scrolling so the newly added cells have been laid
					// out; an interruption just ends the wait early.
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						HorizontalScrollView scrollView = findViewById(R.id.levelScrollView);
						scrollView.fullScroll(View.FOCUS_RIGHT);
					}
				});
			}
		}).start();
	}

	public void setLevelHeader() {

		TextView tv = findViewById(R.id.levelLabelTV);
		tv.setHeight(midHeight);

		setBGColor(tv, levelHeaderColor);
		// For example "LV. 3".
		tv.setText("LV. " + levelSelected);
	}

	/** Part 3: game sections and records section **/
	// sets sections' appearance based on unlocked section
	public void decorateSections(int level) {
		// Section buttons, the back button and record labels each take a third of the screen
		// width, while the marathon button and label span the full width.
		int viewWidth = getSectionViewWidth();
		boolean[] sectionUnlocked = getSectionUnlocked(level);

		// initiate section buttons and general properties
		Button section1Btn = findViewById(R.id.section1btn);
		setSectionButton(section1Btn, sectionUnlocked[0], viewWidth, "I");

		Button section2Btn = findViewById(R.id.section2btn);	
		setSectionButton(section2Btn, sectionUnlocked[1], viewWidth, "II");

		Button section3Btn = findViewById(R.id.section3btn);	
		setSectionButton(section3Btn, sectionUnlocked[2], viewWidth, "III");
		
		Button section4Btn = findViewById(R.id.section4btn);	
		setSectionButton(section4Btn, sectionUnlocked[3], viewWidth, "IV");
		
		Button section5Btn = findViewById(R.id.section5btn);	
		setSectionButton(section5Btn, sectionUnlocked[4], viewWidth, "V");
		
		Button section6Btn = findViewById(R.id.section6btn);	
		setSectionButton(section6Btn, sectionUnlocked[5], viewWidth, "VI");

		Button section7Btn = findViewById(R.id.section7btn);	
		setSectionButton(section7Btn, sectionUnlocked[6], viewWidth, "VII");
		
		Button section8Btn = findViewById(R.id.section8btn);	
		setSectionButton(section8Btn, sectionUnlocked[7], viewWidth, "VIII");
		
		// back button
		ImageButton backImgBtn = findViewById(R.id.backImageBtn);	
		backImgBtn.setMaxWidth(viewWidth);
		backImgBtn.setMinimumWidth(viewWidth);
		backImgBtn.setMaxHeight(midHeight);
		backImgBtn.setBackgroundColor(Color.LTGRAY);
		
		Button marathonBtn = findViewById(R.id.marathonBtn);
		setSectionButton(marathonBtn, sectionUnlocked[8], getScreenSize().x, "MARATHON");		

		// initiate section record TextViews and its general properties
		TextView section1RecordTv = findViewById(R.id.section1recordTv);
		setBGColor(section1RecordTv, recordTVColor);
		section1RecordTv.setWidth(viewWidth);
		
		TextView section2RecordTv = findViewById(R.id.section2recordTv);
		setBGColor(section2RecordTv, recordTVColor);
		section2RecordTv.setWidth(viewWidth);
		
		TextView section3RecordTv = findViewById(R.id.section3recordTv);
		setBGColor(section3RecordTv, recordTVColor);
		section3RecordTv.setWidth(viewWidth);
		
		TextView section4RecordTv = findViewById(R.id.section4recordTv);
		setBGColor(section4RecordTv, recordTVColor);
		section4RecordTv.setWidth(viewWidth);
		
		TextView section5RecordTv = findViewById(R.id.section5recordTv);
		setBGColor(section5RecordTv, recordTVColor);
		section5RecordTv.setWidth(viewWidth);
		
		TextView section6RecordTv = findViewById(R.id.section6recordTv);
		setBGColor(section6RecordTv, recordTVColor);
		section6RecordTv.setWidth(viewWidth);
		
		TextView section7RecordTv = findViewById(R.id.section7recordTv);
		setBGColor(section7RecordTv, recordTVColor);
		section7RecordTv.setWidth(viewWidth);
		
		TextView section8RecordTv = findViewById(R.id.section8recordTv);
		setBGColor(section8RecordTv, recordTVColor);
		section8RecordTv.setWidth(viewWidth);
		
		TextView section9RecordTv = findViewById(R.id.section9recordTv);
		setBGColor(section9RecordTv, recordTVColor);
		section9RecordTv.setWidth(viewWidth);

		TextView marathonRecordTv = findViewById(R.id.marathonRecordTV);
		setBGColor(marathonRecordTv, recordTVColor);
		marathonRecordTv.setWidth(getScreenSize().x);
	}

	public void setSectionButton(Button btn, boolean unlocked, int width, String btnStr) {
		// A locked entry cannot be clicked and shows no text, leaving only its gray background.
		btn.setClickable(unlocked);
		setTXTColor(btn, secBtnColor);
		setBGColor(btn, 0); // a gray background under the coloured label
		btn.setWidth(width);
		btn.setHeight(midHeight);
		if(!unlocked){
			btn.setText("");
		} else {
			btn.setText(btnStr);
		}
	}
	
	
	// return boolean array [section1state, ..., section8State, marathonState]
	// true = enable
	// false = disable
	private boolean[] getSectionUnlocked(int level) {
		boolean[] unlocked = new boolean[9];
		// if selected level is the most recently unlocked one
		if (levelProgress == level) {
			for (int i = 0; i < unlocked.length; i++) {
				unlocked[i] = (i < sectionProgress);
			}
		} else {
			for (int i = 0; i < unlocked.length; i++) {
				// Every earlier level has all sections and the marathon open.
				unlocked[i] = true;
			}
		}
		return unlocked;
	}

	public int getSectionViewWidth() {
		int width = getScreenSize().x;
		// For a 1080 px wide screen this gives 356 px.
		return (int) (width * .33);
	}

	// return Point object of the screen's current size
	public Point getScreenSize() {
		// Size of the default display in pixels, used for both widths and heights.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}

	/** Part 4: calling pre_post_dialog_layout **/
	public void onClickSection1(View view) {
		launchPreGameDialog(1);
	}

	public void onClickSection2(View view) {
		launchPreGameDialog(2);
	}

	public void onClickSection3(View view) {
		launchPreGameDialog(3);
	}

	public void onClickSection4(View view) {
		launchPreGameDialog(4);
	}

	public void onClickSection5(View view) {
		launchPreGameDialog(5);
	}

	public void onClickSection6(View view) {
		launchPreGameDialog(6);
	}

	public void onClickSection7(View view) {
		launchPreGameDialog(7);
	}

	public void onClickSection8(View view) {
		launchPreGameDialog(8);
	}

	public void onClickSectionM(View view) {
		// The marathon is section 9, matching record column 8.
		launchPreGameDialog(9);
	}

	public void onClickBack(View view) {
		toMainMenu();
	}

	// call main menu activity, to main menu
	public void toMainMenu() {
		// Opens a new main menu rather than returning to an earlier one.
		Intent i = new Intent(this, MainMenu.class);
		startActivity(i);
		// Finishes the stored MainMenu so the new one is the only menu left. getInstance returns
		// null if no MainMenu was created in this process, and then there is none to finish.
		if (MainMenu.getInstance() != null) {
			MainMenu.getInstance().finish();
		}
		finish();
	}

	// call pregame_dialog activity, and give it this activity's data
	// operation selected, level selected and currently selected section
	public void launchPreGameDialog(int section) {
		Intent i = new Intent(this, PreGameDialog.class);

		// Uses the same extra keys this screen reads in getOperation, so the dialog can pass the
		// level back when it reopens this screen.
		i.putExtra("Selected Operation", operationSelected);
		i.putExtra("Selected Level", levelSelected);
		i.putExtra("Selected Section", section);

		startActivity(i);
	}
}
