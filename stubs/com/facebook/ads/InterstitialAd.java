/*
 * Keeps only the latest listener, so it must be set before loadAd. onAdLoaded runs synchronously
 * inside loadAd, while the Audience Network SDK reports later, after a network load.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network interstitial: a load answers at once as loaded, a
 * show shows nothing.
 */
public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null)
			listener.onAdLoaded(this);
	}

	public void show() {
	}
}
