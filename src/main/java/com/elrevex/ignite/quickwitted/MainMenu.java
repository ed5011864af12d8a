/*
 * Shows four operation buttons, each 40 percent of the screen width and coloured for its
 * operation, and opens LevelScreen for the tapped one. A static reference to the latest instance
 * lets LevelScreen finish this menu when it opens a fresh one.
 */
package com.elrevex.ignite.quickwitted;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;

public class MainMenu extends Activity {

	/**
	 * Set in onCreate and read through getInstance; it stays null until a menu has been created in
	 * this process.
	 */
	static MainMenu mainMenu;
	/**
	 * These numbers are what LevelScreen reads as the selected operation, and the colour codes
	 * match its own.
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
		setContentView(R.layout.activity_main_menu2);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		//set static reference to this activity
		MainMenu.mainMenu = this;

		//call 4 buttons with width at 40% of the screen
		set4Buttons(getViewWidth());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public static MainMenu getInstance() {
		return mainMenu;
	}

	//handling layout
	public void set4Buttons(int buttonWidth){
		// The view ids name colours that differ from the colour each button gets, so go by the
		// setBGColor calls.
		Button mulButton = findViewById(R.id.orangeButton);
		mulButton.setText("\u00D7");
		mulButton.setWidth(buttonWidth);
		setBGColor(mulButton, RED);
		
		Button divButton = findViewById(R.id.greenButton);
		divButton.setText("\u00F7");
		divButton.setWidth(buttonWidth);
		setBGColor(divButton, BLUE);
		
		Button addButton = findViewById(R.id.blueButton);
		addButton.setText("+");
		addButton.setWidth(buttonWidth);
		setBGColor(addButton, GREEN);
		
		Button subButton = findViewById(R.id.redButton);
		subButton.setText("-");
		subButton.setWidth(buttonWidth);
		setBGColor(subButton, ORANGE);
		
	}
	
	public int getViewWidth(){
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		
		// For a 1080 px wide screen this gives 432 px.
		return (int) (width*0.4);
	}
	
	//onClickListeners for 4 Operations
	public void onClickAdd(View view){
		goToLevelScreen(ADDITION);
	}
	
	public void onClickSub(View view){
		goToLevelScreen(SUBTRACTION);
	}
	
	public void onClickMul(View view){
		goToLevelScreen(MULTIPLICATION);
	}
	
	public void onClickDiv(View view){
		goToLevelScreen(DIVISION);
	}

	//call level screen and send operation
	private void goToLevelScreen(int operation){
		Intent i = new Intent(this, LevelScreen.class);
		// No level extra is sent, so LevelScreen opens on the highest level unlocked for that
		// operation.
		i.putExtra("Selected Operation", operation);
		startActivity(i);
	}
	
	//	Green = 1
	//	Orange = 2
	//	Red = 3
	//	Blue = 4
	private void setBGColor(View v, int color){
		switch(color){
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
				// Unknown codes give white, unlike LevelScreen, which uses light gray.
				v.setBackgroundColor(Color.WHITE);
		}
	}
}
