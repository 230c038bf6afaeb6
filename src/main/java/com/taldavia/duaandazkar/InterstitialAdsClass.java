package com.taldavia.duaandazkar;

import android.content.Context;

/**
 * Requests an interstitial through AdManager, whose listener shows it once it has loaded.
 */
public class InterstitialAdsClass {

    Context context;

    public InterstitialAdsClass(Context context) {
        this.context = context;
    }

    public void display() {
        AdManager.loadAdMobInterstitial(context);
    }
}
