/*
 * Splash screen that resets the win counter used to pace interstitials, then waits about two
 * seconds on a background thread before opening MainMenu and finishing.
 */
package com.elrevex.ignite.quickwitted;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class Launcher extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Resetting here restarts the interstitial count on each launch through this screen.
        saveInt("Number of Winnings", 0);

        Runnable r = new Runnable() {
            public void run() {
                long futureTime = System.currentTimeMillis() + 2000;
                // Early wakeups loop back and wait out the rest of the deadline; an exception goes
                // straight to the menu.
                while(System.currentTimeMillis() < futureTime) {
                    synchronized (this) {
                        try {
                            // at least 1 ms: wait(0) never ends and a negative time throws
                            wait(Math.max(1, futureTime - System.currentTimeMillis()));
                        } catch (Exception e) {
                            goToGreeting();
                        }
                    }
                }
                goToGreeting();
            }
        };
        Thread buckysThread = new Thread(r);
        buckysThread.start();
    }

    /**
     * finish takes the splash off the back stack, so back from the menu does not return here.
     */
    public void goToGreeting() {
        Intent i = new Intent(this, MainMenu.class);
        startActivity(i);
        finish();
    }

    public void saveInt(String key, int value) {
        SharedPreferences progressPref = getSharedPreferences("Progress and Records", MODE_PRIVATE);
        SharedPreferences.Editor editor = progressPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

}
