/*
 * Robolectric tests for InfoActivity's Done button. A filled form is stored as typed strings in
 * default preferences, firstrun is cleared, MainActivity is started and the screen finishes. A
 * form with an empty field shows a toast and changes nothing. The helper fill builds a fresh,
 * fully set-up activity for each case, so weight, height and age are typed the same way every
 * time, while each test picks the sex itself.
 */
package com.example.hideki.tcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private InfoActivity fill(String weight, String height, String age) {
        // setup() drives the activity through create, start and resume, so the views exist before
        // they are typed into.
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_weight)).setText(weight);
        ((EditText) activity.findViewById(R.id.et_height)).setText(height);
        ((EditText) activity.findViewById(R.id.et_age)).setText(age);
        return activity;
    }

    @Test
    public void doneSavesPersonAndOpensMain() {
        InfoActivity activity = fill("70.5", "175", "30");
        activity.findViewById(R.id.rb_male).performClick();
        activity.findViewById(R.id.btn_done).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Values are kept as the typed text ("70.5" stays "70.5"); MainActivity parses them later
        // with Float.parseFloat.
        assertEquals("70.5", prefs.getString("weight_value", null));
        assertEquals("175", prefs.getString("height_value", null));
        assertEquals("30", prefs.getString("age_value", null));
        // Male is stored as "1"; female is stored as "0", as checked at the end of this test.
        assertEquals("1", prefs.getString("sex_list", null));
        // The default here is true, so false proves that the flag was actually written.
        assertFalse(prefs.getBoolean("firstrun", true));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second activity writes to the same default preferences, so the prefs object already
        // held reflects its Done.
        activity = fill("60", "165", "40");
        activity.findViewById(R.id.rb_female).performClick();
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals("0", prefs.getString("sex_list", null));
    }

    @Test
    public void emptyFieldIsRefusedAndNothingSaved() {
        InfoActivity activity = fill("70", "", "30");
        activity.findViewById(R.id.btn_done).performClick();

        assertEquals("Complete all fields!", ShadowToast.getTextOfLatestToast());
        // An empty map means not a single key was written, firstrun included.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getAll().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
