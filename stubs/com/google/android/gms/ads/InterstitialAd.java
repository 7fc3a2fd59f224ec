// Stand-in for Google Mobile Ads (no ad service here): an interstitial that never loads. Each load
// fails with no fill, told later on the main thread to the listener set by then; show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(() -> listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
