/*
 * Shows a splash screen for a random 3 to 5 seconds, then opens InfoActivity on the first run or
 * MainActivity otherwise, and finishes itself. The delay is chosen once per instance. onResume
 * posts the routing task and onPause cancels it, so the task only fires while the screen stays in
 * the foreground.
 */
package com.example.hideki.tcc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import java.util.Random;

public class StartActivity extends AppCompatActivity {
    private SharedPreferences sharedPref;

    private Handler h = new Handler();
    private Runnable runnable;
    private Random r = new Random();
    /**
     * nextDouble is in [0, 1), so this is (2*x + 3) seconds, giving between 3000 and just under
     * 5000 ms.
     */
    private long rnd_delay = (long) ((r.nextDouble() * (5 - 3) + 3) * 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // When the task already exists and the launcher starts this activity again, it closes at
        // once, which keeps a second splash from stacking onto the running app.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println(rnd_delay);
        h.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                // The task reposts itself before routing, but both branches then clear every
                // pending callback, so the repost never runs once a target has been started.
                h.postDelayed(runnable, rnd_delay);
                // A missing key counts as true, so the form is shown until InfoActivity stores
                // false.
                if (sharedPref.getBoolean("firstrun", true)) {
                    startActivity(new Intent(getApplicationContext(), InfoActivity.class));
                    h.removeCallbacksAndMessages(null);
                    finish();
                } else {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    h.removeCallbacksAndMessages(null);
                    finish();
                }
            }
        }, rnd_delay);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the splash drops the pending route; onResume posts it again.
        h.removeCallbacksAndMessages(null);
    }
}
