// Stand-in for the Google Mobile Ads SDK's interstitial listener: the five callbacks that the app overrides.
package com.google.android.gms.ads;

public interface InterstitialAdListener {
    void onAdLoaded();
    void onAdFailedToLoad(int errorCode);
    void onAdLeftApplication();
    void onAdOpened();
    void onAdClosed();
}
