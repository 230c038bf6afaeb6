/*
 * Builds an interstitial, starts loading it, and shows it from its own listener as soon as it
 * loads, so callers need not keep the returned object.
 */
package com.taldavia.duaandazkar;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    public static InterstitialAd loadAdMobInterstitial(Context context) {

        final InterstitialAd iAd = new InterstitialAd(context);
        iAd.setAdUnitId("YOUR_AD_UNIT_ID");
        iAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Rechecks the loaded state inside the load callback before showing.
                if (iAd.isLoaded()) {
                    iAd.show();

                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        iAd.loadAd(adRequest);

        return iAd;
    }
}
