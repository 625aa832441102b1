/*
 * Robolectric tests for MainActivity's Calculate button, using a person already saved the way
 * InfoActivity saves one. One test picks cycling and PM10 and checks the formatted breakeven time.
 * The other clicks with no index entered and checks that only the toast appears.
 */
package com.example.hideki.tcc;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void savePersonAndOpen() {
        // As InfoActivity saves them: a 70 kg, 175 cm, 30-year-old man.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("weight_value", "70").putString("height_value", "175")
                .putString("age_value", "30").putString("sex_list", "1").putBoolean("firstrun", false).apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String result() {
        return ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void showsBreakevenForSavedPerson() {
        ((EditText) activity.findViewById(R.id.et_aqi)).setText("60");
        // Cycling plus PM10 means type 1 and pollutant 1 in MainActivity's mapping.
        activity.findViewById(R.id.rb_cycling).performClick();
        activity.findViewById(R.id.rb_pm10).performClick();
        activity.findViewById(R.id.btn_calc).performClick();
        // PM10 AQI 60 is 73.2 µg/m³; cycling pays off for this person for 346 minutes.
        assertEquals("5:46:00", result());
    }

    @Test
    public void emptyAqiIsRefused() {
        activity.findViewById(R.id.btn_calc).performClick();
        assertEquals("Complete all fields!", ShadowToast.getTextOfLatestToast());
        // A refused click leaves the result view empty.
        assertEquals("", result());
    }
}
