/*
 * Collects the user's weight, height, age and sex on a one-time form and saves them as strings in
 * the app's default SharedPreferences. When the Done button is pressed with all text fields
 * filled, it stores the values, clears the "firstrun" flag, opens MainActivity and closes itself.
 * Otherwise it only shows a toast and stays on the form.
 */
package com.example.hideki.tcc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

public class InfoActivity extends AppCompatActivity {
    private Button btDone;
    private EditText etWeight, etHeight, etAge;
    private RadioGroup rgSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // StartActivity reads "firstrun" from this same default preferences store, so the flag
        // written here decides where later launches go.
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        etWeight = findViewById(R.id.et_weight);
        etHeight = findViewById(R.id.et_height);
        etAge = findViewById(R.id.et_age);
        btDone = findViewById(R.id.btn_done);
        rgSex = findViewById(R.id.rg_sex);

        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a field that is exactly empty is rejected, so text made only of spaces
                // passes and is stored unchanged.
                if(!etWeight.getText().toString().equals("") && !etHeight.getText().toString().equals("") && !etAge.getText().toString().equals("")) {
                    SharedPreferences.Editor mEditor = sharedPref.edit();
                    mEditor.putString("weight_value", etWeight.getText().toString()).apply();
                    mEditor.putString("height_value", etHeight.getText().toString()).apply();
                    mEditor.putString("age_value", etAge.getText().toString()).apply();
                    // The value is "1" only when rb_male is checked; any other choice, including
                    // none, stores "0".
                    if (rgSex.getCheckedRadioButtonId() == R.id.rb_male)
                        sharedPref.edit().putString("sex_list", "1").apply();
                    else
                        sharedPref.edit().putString("sex_list", "0").apply();
                    // Once this flag is false, StartActivity routes straight to MainActivity and
                    // skips this form.
                    sharedPref.edit().putBoolean("firstrun", false).apply();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    // Finishing here takes the form off the back stack, so Back from MainActivity
                    // does not return to it.
                    finish();
                }
                else {
                    Toast.makeText(getApplicationContext(), "Complete all fields!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
