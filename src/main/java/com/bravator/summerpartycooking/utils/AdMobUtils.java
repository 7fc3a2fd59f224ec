/*
 * Wraps Google Mobile Ads for one Activity. loadBanner finds an AdView by id and shows it only
 * once an ad loads. loadInterstitial prepares a full-screen ad that showAds displays when it is
 * ready. adsFlag records that the interstitial has loaded, been shown or failed, and isLoadAds
 * reports it. The interstitial listener turns ItemDetailActivity's static next and previous
 * buttons back on when the ad fails or closes. loadInterstitial must run before showAds, which
 * reads mInterstitial without a null check.
 */
package com.bravator.summerpartycooking.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bravator.summerpartycooking.ItemDetailActivity;
import com.bravator.summerpartycooking.R;

public class AdMobUtils {
    private Activity mActivity;
    private AdView adview;
    boolean adsFlag = false;
    private InterstitialAd mInterstitial;
    Boolean interestialVisible;

    public AdMobUtils(Activity activity) {
        mActivity = activity;
    }

    public void loadBanner(int id) {
        adview = mActivity.findViewById(id);
        // If the layout has no view with this id, no banner request is made.
        if (adview != null) {
            AdRequest adRequest = new AdRequest.Builder().build();

            adview.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The banner takes space only once filled; on failure GONE removes it from the
                    // layout.
                    adview.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adview.setVisibility(View.GONE);

                }
            });

            adview.loadAd(adRequest);
        }

    }

    public void loadInterstitial() {

        mInterstitial = new InterstitialAd(mActivity);
        mInterstitial.setAdUnitId(mActivity.getResources().getString(
                R.string.admob_full_id));

        // Requests from the emulator are served test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitial.loadAd(adRequest);
        // Reset for the new request; a failure, a later isLoadAds check that finds the ad loaded,
        // or showAds sets it back to true.
        adsFlag = false;
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("loaded", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String message = String.format("onAdFailedToLoad (%s)",
                        getErrorReason(errorCode));
                // Failure also sets the flag, so isLoadAds returns true and callers do not wait
                // for an ad that will not arrive.
                adsFlag = true;
                if (ItemDetailActivity.next != null)
                    ItemDetailActivity.next.setEnabled(true);
                if (ItemDetailActivity.previous != null)
                    ItemDetailActivity.previous.setEnabled(true);
                Log.d("Loaded", message);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (ItemDetailActivity.next != null)
                    ItemDetailActivity.next.setEnabled(true);
                if (ItemDetailActivity.previous != null)
                    ItemDetailActivity.previous.setEnabled(true);
            }

        });
    }

    private String getErrorReason(int errorCode) {
        String errorReason = "";
        // Codes not listed leave the empty string, so the log line reads "onAdFailedToLoad ()".
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }

    public void setInterestitialVisibleJNI(boolean bValue) {
        this.interestialVisible = Boolean.valueOf(bValue);
    }

    public boolean isLoadAds() {
        // Once true, the flag stays true until loadInterstitial resets it.
        if (mInterstitial != null && mInterstitial.isLoaded()) {
            adsFlag = true;
        }
        return adsFlag;
    }

    public void showAds() {
        if (mInterstitial.isLoaded()) {
            adsFlag = true;
            mInterstitial.show();
        } else {
            Log.d("Not show", "Interstitial ad was not ready to be shown.");
        }
    }
}
