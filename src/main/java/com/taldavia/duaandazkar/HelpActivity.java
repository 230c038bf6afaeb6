/*
 * Shows the help screen in one of two layouts picked by the saved "language" value, with a banner
 * ad and a self-showing interstitial. The back key and the back button both start MenuActivity
 * with a reverse slide and finish this screen.
 */
package com.taldavia.duaandazkar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HelpActivity extends AppCompatActivity{
   SharedPreferences preferences;
   int tag=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView because the layout choice depends on tag.
        getSharePref();

        AdManager.loadAdMobInterstitial(this);
        // Only value 1 selects the alternate layout; 0, the default, and any other value use the
        // standard one.
        if(tag==1) {
            setContentView(R.layout.activity_help_urdu);

        }
        else {
            setContentView(R.layout.activity_help);
        }

      getSupportActionBar().hide();

        //banner ad
        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    public void getSharePref(){

        //get values from sharedPreference
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        tag=preferences.getInt("language",0);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event){
       if (keyCode == KeyEvent.KEYCODE_BACK)
       {
           Intent intent = new Intent(HelpActivity.this,MenuActivity.class);
           startActivity(intent);
           overridePendingTransition(R.anim.back_slide_out, R.anim.back_slide_in);
           finish();
           return true;
       }
       return false;
   }

    public void backBtnClick(View v){
        Intent iBack = new Intent(this, MenuActivity.class);
        startActivity(iBack);
        overridePendingTransition(R.anim.back_slide_out, R.anim.back_slide_in);
        finish();

    }
}
