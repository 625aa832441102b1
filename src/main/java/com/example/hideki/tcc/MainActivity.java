/*
 * Turns an entered air quality index, a chosen activity and pollutant, and the person stored in
 * default shared preferences into a breakeven time shown on screen. Everything happens in the
 * Calculate button's listener: it reads the form, maps the radio choices to 0/1 codes, builds a
 * PhysicalActivity, loads the person, computes the breakeven point and shows its text form. An
 * empty index field shows a toast and leaves the result untouched.
 */
package com.example.hideki.tcc;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {
    private Button btCalc;
    private EditText etAqi;
    private RadioGroup rgActivity, rgPollutant;
    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Declared final so the anonymous listener can capture it; the stored strings are read at
        // each click, not here.
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        etAqi = findViewById(R.id.et_aqi);
        rgActivity = findViewById(R.id.rg_activity);
        rgPollutant = findViewById(R.id.rg_pollutant);
        btCalc = findViewById(R.id.btn_calc);
        tvResult = findViewById(R.id.tv_result);

        btCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused; the radio groups are not checked.
                if(!etAqi.getText().toString().equals("")) {
                    // Any checked id other than rb_walking maps to 1, including none checked (-1);
                    // for example, rb_cycling gives 1.
                    int type = rgActivity.getCheckedRadioButtonId() == R.id.rb_walking ? 0 : 1;
                    // The same rule applies here: rb_pm25 gives 0, and anything else gives 1.
                    int pollutant = rgPollutant.getCheckedRadioButtonId() == R.id.rb_pm25 ? 0 : 1;
                    PhysicalActivity pa = new PhysicalActivity(type, Double.parseDouble(etAqi.getText().toString()), pollutant);
                    // The person info InfoActivity saved as raw text; it must be set before the
                    // breakeven point is computed.
                    pa.setPersonInfo(Float.parseFloat(sharedPref.getString("weight_value", "0")),
                            Float.parseFloat(sharedPref.getString("height_value", "0")),
                            Float.parseFloat(sharedPref.getString("age_value", "0")),
                            Integer.parseInt(sharedPref.getString("sex_list", "0")));
                    pa.setBreakevenPoint();
                    // The text is hours:minutes:seconds; MainActivityTest expects "5:46:00" for
                    // 346 minutes.
                    tvResult.setText(pa.toString());
                }
                else {
                    // The tests match this exact text.
                    Toast.makeText(getApplicationContext(), "Complete all fields!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
