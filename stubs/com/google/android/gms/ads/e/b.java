package com.google.android.gms.ads.e;

/**
 * Stand-in for a Google Mobile Ads listener type that the interstitial wrapper h hands on.
 */
public interface b {
}
