package com.google.android.gms.ads.internal.client;

/**
 * Stand-in for a Google Mobile Ads listener type that InterstitialAd hands on.
 */
public interface a_2 {
}
