/*
 * Lets the user type a new dua and store it through DBManager, then closes. The saved "language"
 * preference picks between the layout's own title and button strings and alternate ones. Back
 * navigation starts a fresh DuaListActivity with a slide transition rather than returning to an
 * existing one.
 */
package com.taldavia.duaandazkar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class AddDuaActivity extends AppCompatActivity {
    EditText azkaarText;
    Button saveButton;
    DBManager dbManager;
    SharedPreferences preferences;
    InterstitialAdsClass interstitialAdsClass;
    int adFlag = 0;
    int tag = 0;
    TextView titleText;
    LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dua);

        azkaarText=(EditText)findViewById(R.id.duaEditText);
        titleText=(TextView)findViewById(R.id.title_text);
        saveButton = (Button)findViewById(R.id.saveButton);
        linearLayout=(LinearLayout)findViewById(R.id.titleView);

        //banner ad
        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        getSupportActionBar().hide();
       //call for get values of sharePreferences
        getSharePref();
        // Only language value 1 switches the texts; 0 (the default) and any other value keep the
        // layout's own strings, so getSharePref must run first.
        if(tag==1){
           titleText.setText(R.string.addDuaUrdu);
            saveButton.setText(R.string.saveUrdu);


        }

        dbManager = new DBManager(this);
        // The database is opened before createDataBase; an IOException from it is swallowed and
        // the screen stays usable.
        dbManager.open();
        try {
            dbManager.createDataBase();
        } catch (IOException ioe) {

        }
    }

    public void saveBtn(View v){


            String aya = azkaarText.getText().toString();

            // Empty input shows an inline error and stays on screen; whitespace-only text is not
            // empty and is saved.
            if (!aya.isEmpty()) {
                // The insert result is ignored; the screen closes whether or not the row was
                // stored.
                if( dbManager.insertAzkaar(azkaarText.getText().toString()))
                {
                }

                // finish returns to whatever activity started this one, unlike the back paths,
                // which start a new list screen.
                finish();
            } else {
                azkaarText.setError("required");
            }



    }
    public void backBtnClick(View v){

        Intent intent = new Intent(AddDuaActivity.this,DuaListActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.back_slide_out, R.anim.back_slide_in);
        finish();
    }
    public void getSharePref(){

        //get values from sharedPreference
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        tag=preferences.getInt("language",0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(AddDuaActivity.this,DuaListActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.back_slide_out, R.anim.back_slide_in);
            finish();
            return true;
        }
        // Other keys return false so the system handles them as usual.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
