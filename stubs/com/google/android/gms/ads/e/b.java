package com.google.android.gms.ads.e;

/**
 * Stand-in for a Google Mobile Ads listener type that InterstitialAd hands on.
 */
public interface b {
}
