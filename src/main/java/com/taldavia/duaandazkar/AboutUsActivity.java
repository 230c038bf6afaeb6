/*
 * Shows an about screen that hides the action bar, loads a banner ad and requests an interstitial
 * that shows itself once loaded. Touching the privacy text plays a scale animation on press and,
 * on release, opens the privacy policy web page through an ACTION_VIEW intent handled by another
 * app.
 */
package com.taldavia.duaandazkar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutUsActivity extends AppCompatActivity implements View.OnTouchListener {
    TextView privacyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

      AdManager.loadAdMobInterstitial(this);

        getSupportActionBar().hide();

        privacyText = (TextView)findViewById(R.id.privacyText);
        privacyText.setOnTouchListener(this);

        //banner ad
        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Loaded on every touch event, including moves and cancels, though only the press branch
        // uses it.
        Animation animScale = AnimationUtils.loadAnimation(this,R.anim.scale_button);
        if(event.getAction() == event.ACTION_DOWN){
            privacyText.startAnimation(animScale);
        }
        else if(event.getAction() == event.ACTION_UP){
            Uri uri = Uri.parse("http://dua-app.example/privacy-policy.html"); // missing 'http://' will cause crashed
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        // Returning true consumes the whole gesture, so the release reaches this listener and no
        // click listener runs.
        return true;
    }
}
