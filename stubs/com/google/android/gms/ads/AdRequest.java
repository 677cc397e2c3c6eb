package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request (no ad SDK is served here): it carries nothing.
 */
public final class AdRequest {
	/** What InterstitialAd hands on to its loader. */
	public final AdRequest a() {
		return this;
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
