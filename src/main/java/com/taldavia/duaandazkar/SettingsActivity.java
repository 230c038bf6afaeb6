/*
 * Builds a settings screen that stores a repeat count or a fixed reminder time and a language
 * choice in the default shared preferences. onCreate binds views, fonts, slide-in animations and
 * ads, restores saved state through getSharePref, and attaches listeners that write every change
 * back through editSharePref. The three repeat switches act as a one-of-three group, and picking a
 * time in the dialog clears them all. The language choice decides which of two sets of text views
 * is shown and which strings fill the headings.
 */
package com.taldavia.duaandazkar;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class SettingsActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {
    /**
     * At most one of these stays checked, because turning any one on unchecks the other two.
     */
    Switch threeTimes, fiveTimes, sevenTimes;
    /**
     * Views ending in 1 are shown when tag is 1 and the plain ones when tag is 0, so each pair
     * holds the same label for the two languages.
     */
    TextView threeText, fiveText, sevenText,threeText1, fiveText1, sevenText1, titleText, setTimeText, setTimeText1, timeHeadText, languageHeadText;
    InterstitialAdsClass interstitialAdsClass;
    /**
     * 1 while a repeat switch is on, 0 otherwise; saved as "repeatTime".
     */
    int flagTimeRepeat;
    /**
     * countTime is 15, 10 or 5 for the seven, five or three switch, and 0 after a fixed time is
     * picked; tag is 0 for English and 1 for Urdu.
     */
    int countTime = 0, tag = 0;
    SharedPreferences preferences;
    LinearLayout titleLayout, timeLayout, radioLayout;
    RadioGroup radioLanguage;
    RadioButton radioEng, radioUrdu;
    RadioButton radioButton;
    /**
     * Becomes 1 once a time is picked; nothing in this class sets it back to 0.
     */
    int setTime = 0;
    /**
     * Holds " " until a time is picked, then "HH:MM" in 24-hour form.
     */
    String time = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().hide();
        interstitialAdsClass = new InterstitialAdsClass(this);
        AdManager.loadAdMobInterstitial(this);
        sevenTimes = (Switch) findViewById(R.id.sevenTimeSwitch);
        fiveTimes = (Switch) findViewById(R.id.fiveTimeSwitch);
        threeTimes = (Switch) findViewById(R.id.threeTimeSwitch);
        sevenText = (TextView) findViewById(R.id.sevenTimes);
        fiveText = (TextView) findViewById(R.id.fiveTimes);
        threeText = (TextView) findViewById(R.id.threeTimes);
        titleText = (TextView) findViewById(R.id.title_text);
        setTimeText = (TextView) findViewById(R.id.text_view);
        radioLanguage = (RadioGroup) findViewById(R.id.radioLanguage);
        radioEng = (RadioButton) findViewById(R.id.radioEnglish);
        radioUrdu = (RadioButton) findViewById(R.id.radioUrdu);
        timeHeadText = (TextView) findViewById(R.id.text_head_time);
        languageHeadText = (TextView) findViewById(R.id.text_head_language);
        sevenText1 = (TextView) findViewById(R.id.sevenTimes1);
        fiveText1 = (TextView) findViewById(R.id.fiveTimes1);
        threeText1 = (TextView) findViewById(R.id.threeTimes1);
        setTimeText1 = (TextView) findViewById(R.id.text_view1);


        titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
        timeLayout = (LinearLayout) findViewById(R.id.timeLayout);
        radioLayout = (LinearLayout) findViewById(R.id.radioLayout);

        // Each call loads font2.ttf from the assets again; all thirteen labels and buttons get
        // that same font.
        sevenText1.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        fiveText1.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        threeText1.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        setTimeText1.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        sevenText.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        fiveText.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        threeText.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        languageHeadText.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        timeHeadText.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));

        setTimeText.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));

        radioEng.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        radioUrdu.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        titleText.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        // Each view starts offset by the given pixels and slides to its place, e.g. timeLayout
        // from 1000 px to the left over 1000 ms, languageHeadText from 400 px below.
        titleLayout.startAnimation(animateButton(0, 0, -100, 0, 800));
        timeHeadText.startAnimation(animateButton(0, 0, -200, 0, 1000));
        timeLayout.startAnimation(animateButton(-1000, 0, 0, 0, 1000));
        languageHeadText.startAnimation(animateButton(0, 0, 400, 0, 1000));
        radioLayout.startAnimation(animateButton(0, 0, 200, 0, 800));



        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // This listener is attached before the saved language is applied below, so if the restored
        // check differs from the layout's it fires during onCreate, saving, redrawing text and
        // showing an interstitial.
        radioLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int selectedId = radioLanguage.getCheckedRadioButtonId();
                radioButton = (RadioButton) findViewById(selectedId);
                // Only these two literal labels count as English and any other text gives tag 1,
                // so the strings changeText puts on the English button must equal one of them.
                if (radioButton.getText().equals("English") || radioButton.getText().equals("انگریزی")) {
                    tag = 0;
                } else {
                    tag = 1;
                }
                // Saving comes first because changeText reloads tag from the preferences; in the
                // other order the new choice would be overwritten by the old one.
                editSharePref();
                changeText();
                interstitialAdsClass.display();

            }
        });

        // Runs before the switch listeners are attached, so checking the restored switch neither
        // saves again nor shows an ad.
        getSharePref();
        changeText();
        if (tag == 0) {
            radioEng.setChecked(true);
            radioUrdu.setChecked(false);
        } else {
            radioEng.setChecked(false);
            radioUrdu.setChecked(true);
        }


        sevenTimes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    // Turning one switch on turns the others off. Their listeners then run with b
                    // false and save again, so the flag and count are set after them.
                    fiveTimes.setChecked(false);
                    threeTimes.setChecked(false);
                    flagTimeRepeat = 1;
                    countTime = 15;
                } else {
                    // Only the flag is cleared; the saved count keeps its last value, e.g. 15 with
                    // flag 0, and getSharePref then checks no switch.
                    flagTimeRepeat = 0;

                }
                // Only this switch shows an interstitial, both when turned on and when turned off.
                interstitialAdsClass.display();
                editSharePref();
            }
        });


        fiveTimes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    threeTimes.setChecked(false);
                    sevenTimes.setChecked(false);
                    flagTimeRepeat = 1;
                    countTime = 10;
                } else {
                    flagTimeRepeat = 0;

                }


                editSharePref();
            }
        });
        threeTimes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    fiveTimes.setChecked(false);
                    sevenTimes.setChecked(false);
                    flagTimeRepeat = 1;
                    countTime = 5;
                } else {
                    flagTimeRepeat = 0;

                }
                editSharePref();
            }
        });
    }

    /**
     * Opens a 24-hour time picker preset to the current hour and minute, without seconds;
     * dismissOnPause(false) keeps it open across a pause. A chosen time returns through onTimeSet
     * because this activity is passed as the listener, and a cancel only shows a toast.
     */
    public void addTime(View v) {
        Calendar now = Calendar.getInstance();
        TimePickerDialog timepickerdialog = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        timepickerdialog.setThemeDark(false);
        timepickerdialog.vibrate(false);
        timepickerdialog.dismissOnPause(false);
        timepickerdialog.enableSeconds(false);
        timepickerdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Toast.makeText(SettingsActivity.this, "Cancel choosing time", Toast.LENGTH_SHORT).show();
            }
        });
        timepickerdialog.show(getFragmentManager(), "Timepickerdialog");

    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // Pads each part to two digits, e.g. hour 9 and minute 5 give "09:05", while 14 and 30
        // give "14:30".
        time = ((hourOfDay<10)?"0" + hourOfDay:hourOfDay + "") + ":" + ((minute<10)?"0"+ minute:minute + "");
        Toast.makeText(this, time, Toast.LENGTH_SHORT).show();
        flagTimeRepeat = 0;
        setTime = 1;
        // Zeroed before the switches are unchecked, so the saves made by their listeners already
        // store count 0 and flag 0.
        countTime = 0;
        threeTimes.setChecked(false);
        fiveTimes.setChecked(false);
        sevenTimes.setChecked(false);
        editSharePref();
    }

    public void editSharePref() {
        // Writes all five values under the keys getSharePref reads back, so any field changed
        // without calling this is lost on the next reload.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("repeatTime", flagTimeRepeat);
        editor.putInt("countTime", countTime);
        editor.putInt("setTime", setTime);
        editor.putString("time", time);
        editor.putInt("language", tag);
        editor.apply();
        editor.commit();
    }

    /**
     * Restores the repeat flag, count, fixed time and language. It can only check a switch, never
     * uncheck one, and an unknown count or a flag of 0 leaves the switches as they are.
     */
    public void getSharePref() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        flagTimeRepeat = preferences.getInt("repeatTime", 0);
        countTime = preferences.getInt("countTime", 0);
        setTime = preferences.getInt("setTime", 0);
        time = preferences.getString("time", " ");
        tag = preferences.getInt("language", 0);
        // The counts map back to switches by the same numbers the listeners set: 15 to seven, 10
        // to five, 5 to three.
        if (flagTimeRepeat == 1) {
            if (countTime == 15) {
                sevenTimes.setChecked(true);

            } else if (countTime == 10) {
                fiveTimes.setChecked(true);

            } else if (countTime == 5) {
                threeTimes.setChecked(true);

            }
        }

    }

    /**
     * Reloads everything from the preferences first, so tag must already be saved; any tag other
     * than 1 falls to the English branch.
     */
    public void changeText() {
        getSharePref();
        if(tag == 1){
            sevenText.setVisibility(View.GONE);
            fiveText.setVisibility(View.GONE);
            threeText.setVisibility(View.GONE);
            setTimeText.setVisibility(View.GONE);
            sevenText1.setVisibility(View.VISIBLE);
            fiveText1.setVisibility(View.VISIBLE);
            threeText1.setVisibility(View.VISIBLE);
            setTimeText1.setVisibility(View.VISIBLE);
                titleText.setText(R.string.settingurdu);
                radioEng.setText(R.string.englishurdu);
                radioUrdu.setText(R.string.urduurdu);
                timeHeadText.setText(R.string.choosetimeurdu);
                languageHeadText.setText(R.string.chooselanguageurdu);

        } else {
            sevenText1.setVisibility(View.GONE);
            fiveText1.setVisibility(View.GONE);
            threeText1.setVisibility(View.GONE);
            setTimeText1.setVisibility(View.GONE);
            sevenText.setVisibility(View.VISIBLE);
            fiveText.setVisibility(View.VISIBLE);
            threeText.setVisibility(View.VISIBLE);
            setTimeText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.settingenglish);
                radioEng.setText(R.string.radio_eng);
                radioUrdu.setText(R.string.radio_urdu);
                timeHeadText.setText(R.string.choosetimeeng);
                languageHeadText.setText(R.string.chooselanguageeng);

        }
    }

    public void backBtnClick(View v) {
        // Starts a new MenuActivity without finishing this one.
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
    }

    public Animation animateButton(int fromXDelta, int toXDelta, int fromYDelta, int toYDelta, int duration) {
        // The int deltas are pixel offsets from the view's laid-out position, and with no
        // fill-after set the view shows at its own place once the animation ends.
        Animation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        animation.setDuration(duration);
        return animation;
    }
    /**
     * Adds nothing beyond the base call; all state is restored in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

}
