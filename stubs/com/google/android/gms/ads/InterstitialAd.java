/*
 * Stand-in for the ad service's full-screen ad: it fetches nothing and shows no ad. show() only
 * logs that it was called.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
        Log.i("InterstitialAd", "show: no ad to show");
    }
}
