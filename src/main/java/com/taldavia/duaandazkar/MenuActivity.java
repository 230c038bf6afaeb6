/*
 * Main menu screen that labels its seven image buttons in English or Urdu, sends touches on them
 * to other screens or outside apps, and starts the MyServices background service when created. The
 * stored "language" and "languageSelector" preferences link onCreate to the language dialog.
 * onCreate reads them, relabels the texts, and shows the dialog only while the selector flag is 1.
 * Picking an item in the dialog writes both keys back and relabels again. This class is the touch
 * listener of every button: a press plays an animation on ACTION_DOWN, and the matching action
 * runs on ACTION_UP.
 */
package com.taldavia.duaandazkar;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MenuActivity extends AppCompatActivity implements View.OnTouchListener  {


    ImageButton azkaarButton,helpButton,settingsButton,masnoonButton,shareButton,aboutUsButton,moreAppsButton;
    SharedPreferences preferences;
    int longPressPos = -1;
    /**
     * Read from the "languageSelector" preference with a default of 1, so the language dialog
     * appears when nothing has been stored yet.
     */
    int languageSelectorTag = 1;
    /**
     * 0 for English and 1 for Urdu. It mirrors the "language" preference and is set by the dialog
     * just before being saved.
     */
    int tag = 0;
    TextView azkaarText,masnoonText,settingsText,shareText,moreAppsText,aboutUsText,titleText;
    /**
     * Kept as a field so the dialog's item listener can dismiss the dialog it belongs to.
     */
    AlertDialog levelDialog;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        actionBar = getSupportActionBar();

        // The SDK is initialized before activateApp, which logs an app activation through it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        getSupportActionBar().hide();
        azkaarText = (TextView) findViewById(R.id.azkarText);
        masnoonText= (TextView) findViewById(R.id.masnoonText);
        settingsText = (TextView) findViewById(R.id.settingText);
        shareText = (TextView) findViewById(R.id.shareText);
        moreAppsText = (TextView) findViewById(R.id.moreAppsText);
        aboutUsText = (TextView) findViewById(R.id.aboutUsText);
        titleText= (TextView) findViewById(R.id.title_text);



        azkaarButton = (ImageButton) findViewById(R.id.azkaarButton);
        settingsButton = (ImageButton) findViewById(R.id.settingsButton);
        masnoonButton = (ImageButton) findViewById(R.id.masnoonBtn);
        shareButton = (ImageButton) findViewById(R.id.shareButton);
        aboutUsButton = (ImageButton) findViewById(R.id.aboutUsButton);
        moreAppsButton = (ImageButton) findViewById(R.id.moreAppsButton);
        helpButton = (ImageButton) findViewById(R.id.helpBtn);


        settingsButton.setOnTouchListener(this);
        masnoonButton.setOnTouchListener(this);
        azkaarButton.setOnTouchListener(this);
        shareButton.setOnTouchListener(this);
        aboutUsButton.setOnTouchListener(this);
        moreAppsButton.setOnTouchListener(this);
        helpButton.setOnTouchListener(this);



        azkaarText.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        masnoonText.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        settingsText.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        shareText.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        moreAppsText.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        aboutUsText.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));
        titleText.setTypeface(Typeface.createFromAsset(getAssets(),"font2.ttf"));

        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        // Runs on each creation of the menu. MyServices re-reads its settings on every start and
        // replaces its earlier check loop.
        startService(new Intent(MenuActivity.this, MyServices.class));
        getSharePref();
        changeText();
        // This test sees the stored selector value, because changeText on the line above has just
        // re-read the preferences.
        if (languageSelectorTag == 1){
        alertDialogBox();
        // Only the in-memory flag is cleared here. The stored value becomes 0 once a language is
        // picked, because the click handler saves this field. Cancelling the dialog leaves the
        // stored 1, so the dialog shows again on the next creation.
        languageSelectorTag = 0;
        }



    }

    public void alertDialogBox() {
        final CharSequence[] items = {" English ", " Urdu "};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Language");
        builder.setCancelable(true);
        // The -1 starts with no item checked. Item index 0 maps to tag 0 (English) and index 1 to
        // tag 1 (Urdu).
        builder.setSingleChoiceItems(items, -1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        switch (item) {
                            case 0:
                                tag = 0;

                                break;
                            case 1:
                                tag = 1;

                                break;

                        }
                        // Saved before changeText runs, because changeText re-reads the
                        // preferences and would otherwise bring back the old language.
                        editSharePref();
                        changeText();
                        levelDialog.dismiss();
                    }
                });
        levelDialog = builder.create();
        levelDialog.show();

    }


    public void editSharePref() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("language", tag);
        editor.putInt("languageSelector", languageSelectorTag);
        editor.apply();
        editor.commit();
    }

    public void getSharePref() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        tag = preferences.getInt("language", 0);
        // A missing key yields 1, the value that makes onCreate show the language dialog.
        languageSelectorTag = preferences.getInt("languageSelector", 1);

    }

    public void changeText()
    {
        // Reloads tag from the preferences first, so the labels follow the stored language and not
        // an unsaved field value.
        getSharePref();
       if (tag == 1)
       {
           azkaarText.setText(R.string.azkaar);
           settingsText.setText(R.string.settingurdu);
           titleText.setText(R.string.appNameUrdu);
           masnoonText.setText(R.string.masnoonduaurdu);
           shareText.setText(R.string.shareUrdu);
           moreAppsText.setText(R.string.moreAppsUrdu);
           aboutUsText.setText(R.string.aboutUsUrdu);



       }
        else
           {
               azkaarText.setText(R.string.azkarEng);
               settingsText.setText(R.string.settingenglish);
               titleText.setText(R.string.app_name);
               masnoonText.setText(R.string.masnoonduaeng);
               shareText.setText(R.string.share);
               moreAppsText.setText(R.string.moreApps);
               aboutUsText.setText(R.string.aboutUs);
           }

    }


    public void rotateAnimation()
    {
        // Turns from 360 to 0 degrees, one full turn opposite to the clockwise direction, around
        // the button's pivot point, over 1200 ms.
        Animation rotateAnimation = new RotateAnimation(360,0,settingsButton.getPivotX(),settingsButton.getPivotY());
        rotateAnimation.setDuration(1200);
        settingsButton.startAnimation(rotateAnimation);
    }

    public void alphaAnimation()
    {
        Animation alphaAnimation = new AlphaAnimation(1,0.1f);
        alphaAnimation.setDuration(1200);
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setRepeatMode(0);
        masnoonButton.startAnimation(alphaAnimation);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        Intent intent;
        Uri uri;

        // Loaded on every touch event, although only the ACTION_DOWN branch plays it.
        Animation buttonResizeAnimation = AnimationUtils.loadAnimation(this,R.anim.scale_button);

        // A press only gives visual feedback, and navigation waits for ACTION_UP. The settings
        // button spins instead of using the shared scale animation.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (v.getId() ==R.id.settingsButton)
            {
                rotateAnimation();

            }

            else if (v.getId() == R.id.masnoonBtn)
            {
               masnoonButton.startAnimation(buttonResizeAnimation);
            }

            else if (v.getId() == R.id.azkaarButton)
            {
               azkaarButton.startAnimation(buttonResizeAnimation);
            }

            else if (v.getId() == R.id.shareButton)
            {
                shareButton.startAnimation(buttonResizeAnimation);
            }

            else if (v.getId() == R.id.aboutUsButton)
            {
                aboutUsButton.startAnimation(buttonResizeAnimation);
            }

            else if (v.getId() ==  R.id.moreAppsButton)
            {
               moreAppsButton.startAnimation(buttonResizeAnimation);
            }

            else if (v.getId() == R.id.helpBtn) {
                helpButton.startAnimation(buttonResizeAnimation);
            }




        }

        // The action runs on lift without checking where the finger is, so releasing after sliding
        // off a button still triggers it.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (v.getId() ==R.id.settingsButton)
            {
                intent = new Intent(this,SettingsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_out,R.anim.slide_left_in);
                // The settings and masnoon branches finish the menu. The azkaar, about-us and help
                // branches leave it open beneath the new screen.
                finish();

            }

            else if (v.getId() == R.id.shareButton)
            {
               Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is this fixed package-style string, and a chooser lets the user
                // pick the receiving app.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "com.taldavia.AzkaarApp");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this site!");
                sendIntent.setType("text/plain");
                MenuActivity.this.startActivity(Intent.createChooser(sendIntent, "Share"));
            }

            else if (v.getId() == R.id.masnoonBtn)
            {
                intent = new Intent(this,MasnoonDuaActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_out,R.anim.slide_left_in);
                finish();
            }

            else if (v.getId() == R.id.azkaarButton)
            {
                intent = new Intent(this,DuaListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_out,R.anim.slide_left_in);
            }

            else if (v.getId() == R.id.aboutUsButton)
            {
                intent = new Intent(this,AboutUsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_out,R.anim.slide_left_in);
            }

            else if (v.getId() ==  R.id.moreAppsButton)
            {
                // Opens the store's developer page in whichever app handles ACTION_VIEW for this
                // address.
                uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }

            else if (v.getId() == R.id.helpBtn) {
                intent = new Intent(this,HelpActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_out,R.anim.slide_left_in);
            }
        }


        // Every event is consumed, so the views' own click handling never runs and each button
        // responds only through the branches above.
        return true;
    }
}
