package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: the banners of AdView call onAdLoaded.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
