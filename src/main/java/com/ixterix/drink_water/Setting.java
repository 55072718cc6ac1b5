package com.ixterix.drink_water;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * Settings screen: the weight gives the daily target (40 ml per kg), the water unit converts the
 * target, today's amount and the glass list, the switch turns the reminders on or off, and the
 * reminder row opens Reminder_setting.
 */
public class Setting extends AppCompatActivity {
    static final List<String> mlglass = Arrays.asList("200", "250", "300", "400", "500");
    static final List<String> flozglass = Arrays.asList("7", "8", "10", "13", "17");
    static Setting activity;
    /**
     * Reminder_setting sends MyData.remindersetting after each interval pick: the summary is
     * refreshed and, with the reminders on, the alarm is armed again for the new interval.
     */
    public static Handler handle = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == MyData.remindersetting && activity != null) {
                activity.showreminder();
                if (PreferenceManager.Getchecked()) {
                    activity.startreminder();
                }
            }
        }
    };
    MyData myData;
    Typeface typeface;
    EditText weight;
    RadioButton kg, lbs, ml, floz;
    RadioGroup waterunit;
    CheckBox reminder;
    TextView target, remindertime, reminderinterval;
    LinearLayout reminderlayout;
    Button saveweight, closebtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        myData = MyData.getInstance();
        typeface = Typeface.createFromAsset(getAssets(), "Semibold.otf");
        activity = this;
        defineid();
        definesize();
        weight.setText(PreferenceManager.getWeight());
        (PreferenceManager.GetWeightunit().equalsIgnoreCase("lbs") ? lbs : kg).setChecked(true);
        (PreferenceManager.Getwaterunit() == 1 ? floz : ml).setChecked(true);
        reminder.setChecked(PreferenceManager.Getchecked());
        showtarget();
        showreminder();
        // The reminders are on until switched off, so the first alarm is armed here.
        if (PreferenceManager.Getchecked()) {
            startreminder();
        }
        saveweight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveweight();
            }
        });
        waterunit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeunit(checkedId == R.id.floz ? 1 : 0);
            }
        });
        reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceManager.Setchecked(isChecked);
                if (isChecked) {
                    startreminder();
                }
            }
        });
        reminderlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Setting.this, Reminder_setting.class));
            }
        });
        closebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    public void defineid() {
        weight = (EditText) findViewById(R.id.weight);
        kg = (RadioButton) findViewById(R.id.kg);
        lbs = (RadioButton) findViewById(R.id.lbs);
        saveweight = (Button) findViewById(R.id.saveweight);
        target = (TextView) findViewById(R.id.target);
        waterunit = (RadioGroup) findViewById(R.id.waterunit);
        ml = (RadioButton) findViewById(R.id.ml);
        floz = (RadioButton) findViewById(R.id.floz);
        reminder = (CheckBox) findViewById(R.id.reminder);
        reminderlayout = (LinearLayout) findViewById(R.id.reminderlayout);
        remindertime = (TextView) findViewById(R.id.remindertime);
        reminderinterval = (TextView) findViewById(R.id.reminderinterval);
        closebtn = (Button) findViewById(R.id.settingclose);
    }

    public void definesize() {
        TextView[] texts = {weight, kg, lbs, saveweight, target, ml, floz, reminder, remindertime, reminderinterval, closebtn};
        for (TextView text : texts) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) text.getLayoutParams();
            params.leftMargin = myData.getWidth(30);
            params.topMargin = myData.getHeight(20);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, myData.getWidth(35));
            text.setTypeface(typeface);
        }
        weight.getLayoutParams().width = myData.getWidth(150);
        reminderlayout.getLayoutParams().height = myData.getHeight(160);
    }

    /**
     * Stores the weight and its unit, and the daily target at 40 ml per kg in the current water
     * unit: 60 kg gives 2400 ml, 75 kg gives 3000 ml or 101 fl oz. The main screen then recomputes
     * its per-glass steps.
     */
    public void saveweight() {
        String value = weight.getText().toString();
        if (value.equalsIgnoreCase("")) {
            Toast.makeText(this, "please enter your weight", Toast.LENGTH_SHORT).show();
            return;
        }
        double water = Double.parseDouble(value) * 40;
        if (lbs.isChecked()) {
            water = water * 0.453592;
        }
        if (PreferenceManager.Getwaterunit() == 1) {
            water = water * 0.033814;
        }
        PreferenceManager.SetWeight(value);
        PreferenceManager.SetWeightunit(lbs.isChecked() ? "lbs" : "kg");
        PreferenceManager.SetTargetwater(String.valueOf(Math.round(water)));
        showtarget();
        MainActivity.handle.sendEmptyMessage(MyData.updateData);
    }

    /**
     * Switches the water unit: the target and today's amount are converted, each preset glass
     * becomes its pair in the new unit (200 ml and 7 fl oz share an icon), custom glasses stay,
     * and an empty list gets the new unit's presets. The main screen then asks for a glass.
     */
    public void changeunit(int unit) {
        if (unit == PreferenceManager.Getwaterunit()) {
            return;
        }
        double factor = unit == 1 ? 0.033814 : 1 / 0.033814;
        List<String> from = unit == 1 ? mlglass : flozglass;
        List<String> to = unit == 1 ? flozglass : mlglass;
        PreferenceManager.Setwaterunit(unit);
        PreferenceManager.SetTargetwater(String.valueOf(Math.round(Double.parseDouble(PreferenceManager.GetTargetwater()) * factor)));
        PreferenceManager.Setwatervalue1((int) Math.round(PreferenceManager.Getwatervalue1() * factor));
        try {
            JSONArray glasses = new JSONArray(to);
            if (!PreferenceManager.GetArray().equalsIgnoreCase("{}")) {
                JSONArray stored = new JSONObject(PreferenceManager.GetArray()).getJSONArray("data");
                glasses = new JSONArray();
                for (int i = 0; i < stored.length(); i++) {
                    int preset = from.indexOf(stored.getString(i));
                    glasses.put(preset >= 0 ? to.get(preset) : stored.getString(i));
                }
            }
            MainActivity.array = glasses;
            MainActivity.json.put("data", glasses);
            PreferenceManager.SetArray(MainActivity.json.toString());
            MainActivity.glasssize.clear();
            for (int i = 0; i < glasses.length(); i++) {
                MainActivity.glasssize.add(glasses.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyData.unitchange = true;
        PreferenceManager.setunitchange(true);
        showtarget();
    }

    public void showtarget() {
        target.setText("Daily target: " + PreferenceManager.GetTargetwater() + (PreferenceManager.Getwaterunit() == 1 ? " fl oz" : " ml"));
    }

    /**
     * Shows the reminder window and interval as Reminder_setting does: "09:00 to 21:00" and
     * "Every 60 minute".
     */
    public void showreminder() {
        DecimalFormat format = new DecimalFormat("00");
        remindertime.setText(format.format(PreferenceManager.GetWakeuphour()) + ":" + format.format(PreferenceManager.GetWakeupmint())
                + " to " + format.format(PreferenceManager.Getsleephour()) + ":" + format.format(PreferenceManager.Getsleepmint()));
        reminderinterval.setText("Every " + PreferenceManager.Getintervaltime() + " minute");
    }

    /**
     * Starts the reminder chain: notificationReciever arms its next alarm one interval later,
     * and every alarm after that arms the one that follows.
     */
    public void startreminder() {
        sendBroadcast(new Intent(this, notificationReciever.class));
    }
}
