/*
 * Runs one timed round of arithmetic problems. Intent extras choose the operation, level and
 * section, and a generator builds the whole problem list once. Digit handlers append to the input
 * and judge it once it has as many digits as the answer. A right answer advances and widens the
 * progress bar; a wrong one, or the last right one, passes results to PostGameDialog through
 * extras and finishes this screen. A won round writes times, records, marathon counts and unlock
 * progress to the "Progress and Records" preferences, and on the fifth counted win shows an
 * interstitial first when one has loaded.
 */
package com.elrevex.ignite.quickwitted;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.ignite.Helpers.AdManager;
import com.elrevex.ignite.Helpers.CheckingUnit;
import com.elrevex.ignite.Helpers.GameListGenerator;
import com.elrevex.ignite.Helpers.KeyMaker;
import com.elrevex.ignite.Helpers.Problem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GamePlay extends Activity {

    Problem[] gameList;
    /**
     * generatorSection is section plus one and goes only to the generator; return2Level is the
     * level sent back to the menu, raised by saveProgress when a level unlocks.
     */
    int operation, level, section, generatorSection, return2Level;
    /**
     * Index of the current problem in gameList; it also sets the progress bar width.
     */
    int gameIteration = 0;
    /**
     * startTime is shifted back by playedTime on resume, so stopTimer returns the total active
     * milliseconds.
     */
    long startTime;
    long endTime;
    long playedTime;
    CheckingUnit cu = new CheckingUnit();
    /**
     * On a loss savePlayTime never runs, so resultTime reaches the dialog as -1; screwUpStr stays
     * null on a win.
     */
    int resultTime = -1;
    String screwUpStr = null;
    boolean win;

    TextView probTextView;
    TextView progressTimerTV;
    TextView recordTimerTV;
    TextView problemText;
    TextView inputText;
    static AdManager adManager;
    int widthPerUnit;
    int screenWidth;
    int recordTime;
    InterstitialAd mInterstitialAd;
    int numOfWin;
    boolean showInterstitial;

    /**
     * These codes are compared with the operation number, so operations 1 to 4 pick a theme colour
     * and any other value falls to the default branch.
     */
    final int GREEN = 1;
    final int ORANGE = 2;
    final int RED = 3;
    final int BLUE = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        takeOrderFromIntent();
        initialize();
        generateAndPostProblem();
        setProgressUnit();
        decorateInterface();
        setUpInterstitial();
    }

    /**
     * Stores the elapsed time so far; onResume subtracts it from a fresh start. For example, 5000
     * ms played and resumed at T gives startTime T-5000, so a finish 2000 ms later measures 7000
     * ms.
     */
    protected void onPause() {
        super.onPause();
        playedTime = stopTimer();
    }

    protected void onResume() {
        super.onResume();
        // The clock stands while the screen is away and goes on from the time played before it.
        startTimer();
        startTime -= playedTime;
    }

    private void startTimer() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Returns elapsed milliseconds as an int and records endTime.
     */
    private int stopTimer() {
        endTime = System.currentTimeMillis();
        return (int) (endTime-startTime);
    }

    private void takeOrderFromIntent() {
        Bundle fromMenu = this.getIntent().getExtras();
        // Without extras, operation, level, section and generatorSection all stay 0.
        if (fromMenu != null) {
            //if player is comming from the menu.
            operation = fromMenu.getInt("Selected Operation");
            level = fromMenu.getInt("Selected Level");
            section = fromMenu.getInt("Selected Section");
            generatorSection =  section + 1;
            return2Level = level;
        }
    }

    private void initialize() {
        probTextView = findViewById(R.id.problemText);
        progressTimerTV = findViewById(R.id.progressTV);
        recordTimerTV = findViewById(R.id.recordTimerTV);
        // problemText and probTextView both refer to the same R.id.problemText view.
        problemText = findViewById(R.id.problemText);

        progressTimerTV.setText("");
        recordTimerTV.setText("");

        inputText = findViewById(R.id.inputText);
    }

    private void generateAndPostProblem() {
        GameListGenerator generator = new GameListGenerator();
        // The first problem is shown followed by " = "; later problems are posted by nextProblem.
        gameList = generator.generateProblems(operation, level, generatorSection);
        probTextView.setText(gameList[gameIteration].toString() + " = ");
    }

    public void onClick1(View v) {
        updateInput(1);
        checkInput();
    }

    public void onClick2(View v) {
        updateInput(2);
        checkInput();
    }

    public void onClick3(View v) {
        updateInput(3);
        checkInput();
    }

    public void onClick4(View v) {
        updateInput(4);
        checkInput();
    }

    public void onClick5(View v) {
        updateInput(5);
        checkInput();
    }

    public void onClick6(View v) {
        updateInput(6);
        checkInput();
    }

    public void onClick7(View v) {
        updateInput(7);
        checkInput();
    }

    public void onClick8(View v) {
        updateInput(8);
        checkInput();
    }

    public void onClick9(View v) {
        updateInput(9);
        checkInput();
    }

    public void onClick0(View v) {
        updateInput(0);
        checkInput();
    }

    public void onClickDelete(View v) {
        clearInput(inputText);
    }

    /**
     * Appending a digit also enables the clear button and tints its text with the operation
     * colour; clearInput reverses this by blanking and disabling it.
     */
    public void updateInput(int newNum) {
        String input = inputText.getText().toString();
        String updatedInput = input + newNum;
        inputText.setText(updatedInput);
        Button btn = findViewById(R.id.deleteBtn);
        btn.setClickable(true);
        btn.setText("clear");
        setTXTColor(btn, operation);
    }

    public void clearInput(TextView tv) {
        tv.setText("");
        Button btn = findViewById(R.id.deleteBtn);
        btn.setClickable(false);
        btn.setText(" ");
    }

    public void checkInput() {
        String userInputStr = inputText.getText().toString();
        // Input only grows one digit at a time from the keypad, so it is never empty here.
        int userInputInt = Integer.parseInt(userInputStr);
        int inputLength = userInputStr.length();
        int correctAnswer = gameList[gameIteration].getAnswer();
        // The answer is judged only when the digit count matches. For answer 42, typing "4" does
        // nothing and "45" is judged.
        int correctLength = (correctAnswer + "").length();
        if (inputLength == correctLength) {
            executeAccordingly(userInputInt);
        }
    }

    public void executeAccordingly(int userInputInt) {
        // CheckingUnit decides; a right answer moves on, a wrong one records the mismatch text and
        // ends the round as a loss.
        if (cu.inputCorrect(gameList[gameIteration], userInputInt)) {
            updateRecordText(prepareRecord());
            nextProblem();
        } else {
            screwUpStr = prepareScrewUpStr();
            goToPostGameDialog( false);
        }
    }

    public String prepareScrewUpStr() {
        String problemStr = gameList[gameIteration].toString();
        String userInput = inputText.getText().toString();
        int userInputInt = Integer.parseInt(userInput);
        int rightAnswer = gameList[gameIteration].getAnswer();
        String compareStr;
        // For a problem with answer 42, input 45 gives the problem text + "   <  " + "45", and
        // input 40 gives "  >  " instead.
        if (rightAnswer < userInputInt) {
            compareStr = "   <  ";
        } else {
            compareStr = "  >  ";
        }
        return problemStr + compareStr + userInput;
    }

    private void nextProblem() {
        // When the increment reaches gameList.length the round is won; otherwise the input is
        // cleared, the next problem is shown and the bar grows.
        gameIteration++;
        if (gameIteration >= gameList.length) {
            // Both saves must run before the dialog starts, since they fill resultTime, recordTime
            // and return2Level for its extras.
            savePlayTime();
            saveProgress();
            win = true;
            if (showInterstitial) {
                // The win counter resets when the ad round is reached; otherwise it counts up
                // toward the next one.
                saveInt("Number of Winnings", 0);
                showInterstitialAd();
            } else {
                numOfWin++;
                saveInt("Number of Winnings", numOfWin);
                goToPostGameDialog(win);
            }
        } else {
            clearInput(inputText);
            problemText.setText(gameList[gameIteration].toString() + " = ");
            updateIterationTV(progressTimerTV);
        }

    }

    public void showInterstitialAd() {
        // If the ad has not loaded, the dialog opens at once; otherwise the onAdClosed listener
        // opens it after the ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            goToPostGameDialog(win);
        }
    }

    public void goToPostGameDialog(boolean win) {
        Intent i = new Intent(this, PostGameDialog.class);
        i.putExtra("Screw Up", screwUpStr);
        i.putExtra("Win Game", win);
        i.putExtra("This Operation", operation);
        i.putExtra("This Level", level);
        i.putExtra("This Section", section);
        i.putExtra("Return to Level", return2Level);
        i.putExtra("Record Time", recordTime);
        i.putExtra("Result Time", resultTime);
        // finish removes this screen, so going back does not return to a round that has ended.
        startActivity(i);
        finish();
    }

    public String prepareRecord() {
        // The problem text already ends with " = ", so the result reads as problem, equals sign,
        // typed answer.
        String problem = problemText.getText().toString();
        String userInput = inputText.getText().toString();
        return problem + userInput;
    }

    public void updateRecordText(String history) {
        TextView newRecord = new TextView(this);
        newRecord.setGravity(Gravity.CENTER_HORIZONTAL);
        newRecord.setText(history);
        newRecord.setTextColor(Color.DKGRAY);
    }

    public void savePlayTime() {
        // Time is kept in hundredths of a second: 12345 ms becomes 1234. A stored 0 means no
        // record yet, so the first finish always saves.
        int time = stopTimer() / 10;
        KeyMaker km = new KeyMaker();
        String key = km.getRecordKey(operation, level, section);
        SharedPreferences progressPref = getSharedPreferences("Progress and Records", MODE_PRIVATE);
        int recordInt = progressPref.getInt(key, 0);
        if (time < recordInt || recordInt == 0) {
            saveInt(key, time);
        }
        // Section 9 is the marathon; each finish there adds one to its completion count.
        if (section == 9) {
            saveMarathonRecord();
        }
        // count only when an existing record was beaten
        if(time < recordInt && recordInt != 0) {
            int recordsBeat = progressPref.getInt("Records Beat", 0);
            recordsBeat++;
            saveInt("Records Beat", recordsBeat);
        }
        // recordTime carries the previous record, or 0 if none, for the dialog to compare with
        // resultTime.
        recordTime = recordInt;
        resultTime = time;
    }

    private void saveMarathonRecord() {
        SharedPreferences progressPref = getSharedPreferences("Progress and Records", MODE_PRIVATE);
        KeyMaker km = new KeyMaker();
        String key = km.getMarathonCompleteKey(operation, level);
        int maraCompletion = progressPref.getInt(key, 0);
        maraCompletion++;
        saveInt(key, maraCompletion);
    }

    /**
     * Progress advances only when the finished level and section equal the stored frontier, both
     * defaulting to 1, so replaying an earlier section changes nothing. Finishing section 9 of
     * level 2 stores level 3, section 1 and sets return2Level to 3.
     */
    public void saveProgress() {
        SharedPreferences progressPref = getSharedPreferences("Progress and Records", MODE_PRIVATE);
        KeyMaker km = new KeyMaker();
        String lpKey = km.getLevelProgressKey(operation);
        int levelProgress = progressPref.getInt(lpKey, 1);
        String spKey = km.getSectionProgressKey(operation);
        int sectionProgress = progressPref.getInt(spKey, 1);
        if (levelProgress == level && sectionProgress == section) {
            if (section == 9) {
                levelProgress++;
                saveInt(lpKey, levelProgress);
                saveInt(spKey, 1);
                return2Level = levelProgress;
            } else {
                sectionProgress++;
                saveInt(spKey, sectionProgress);
                return2Level = level;
            }
        }
    }

    public void saveInt(String key, int value) {
        SharedPreferences progressPref = getSharedPreferences("Progress and Records", MODE_PRIVATE);
        SharedPreferences.Editor editor = progressPref.edit();
        editor.putInt(key, value);
        // apply queues the write without blocking; every method here reads and writes the same
        // preference file.
        editor.apply();
    }

    private void updateIterationTV(TextView tv) {
        // For a 1080 px screen and 20 problems each unit is 54 px, so after 5 right answers the
        // bar is 270 px.
        int tvLength = gameIteration * widthPerUnit;
        tv.setWidth(tvLength);
    }

    private void setProgressUnit() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int numOfProblems = gameList.length;
        screenWidth = width;
        // Integer division drops the remainder, so a full bar can fall a few pixels short of the
        // screen width.
        widthPerUnit = width / numOfProblems;
    }

    private void decorateInterface() {
        setBackgroundColor();
        clearInput(inputText);
        decorateKeypad();
        setBGColor(progressTimerTV, operation);
        decorateAdIntros();
    }

   private void decorateAdIntros() {
        TextView tv = findViewById(R.id.adIntroTV);
        setBGColor(tv, operation);
    }

    private void setBackgroundColor() {
        RelativeLayout background = findViewById(R.id.gamePlayContainer);
        background.setBackgroundColor(Color.WHITE);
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

    public void decorateKeypad() {
        int btnWidth = getBtnWidth();
        int btnHeight = getBtnHeight();
        Button btn1 = findViewById(R.id.digit1);
        setDigitButton(btn1, btnWidth, btnHeight);
        Button btn2 = findViewById(R.id.digit2);
        setDigitButton(btn2, btnWidth, btnHeight);
        Button btn3 = findViewById(R.id.digit3);
        setDigitButton(btn3, btnWidth, btnHeight);
        Button btn4 = findViewById(R.id.digit4);
        setDigitButton(btn4, btnWidth, btnHeight);
        Button btn5 = findViewById(R.id.digit5);
        setDigitButton(btn5, btnWidth, btnHeight);
        Button btn6 = findViewById(R.id.digit6);
        setDigitButton(btn6, btnWidth, btnHeight);
        Button btn7 = findViewById(R.id.digit7);
        setDigitButton(btn7, btnWidth, btnHeight);
        Button btn8 = findViewById(R.id.digit8);
        setDigitButton(btn8, btnWidth, btnHeight);
        Button btn9 = findViewById(R.id.digit9);
        setDigitButton(btn9, btnWidth, btnHeight);
        Button btn0 = findViewById(R.id.digit0);
        // The zero key spans three button widths; code 0 gives every digit key the white default
        // background.
        setDigitButton(btn0, btnWidth * 3, btnHeight);
    }

    public int getBtnWidth() {
        int width = getScreenSize().x;
        // Keys are 30% of the screen width and 12% of its height.
        return (int) (width * 0.3);
    }

    public int getBtnHeight() {
        int height = getScreenSize().y;
        return (int) (height * 0.12);
    }

    public Point getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public void setDigitButton(Button btn, int width, int height) {
        setBGColor(btn, 0);
        btn.setWidth(width);
        btn.setHeight(height);
    }

    private void setUpInterstitial() {
        numOfWin = getSharedPreferences("Progress and Records", MODE_PRIVATE).getInt("Number of Winnings", 0);
        // The ad is prepared only when four counted wins are stored, so the fifth win shows it;
        // the listener loads a fresh ad and continues to the dialog once it closes.
        if(numOfWin == 4) {
            showInterstitial = true;
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
            requestNewInterstitial();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    goToPostGameDialog(win);
                }
            });
        } else {
            showInterstitial = false;
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }
}
