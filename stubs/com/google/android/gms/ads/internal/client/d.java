package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.e.b;

/**
 * Stand-in for the Google Mobile Ads interstitial that InterstitialAd wraps: a load marks it
 * loaded, a show shows nothing.
 */
public final class d {
	private boolean loaded;

	public d(Context context) {
	}

	public final void a(AdListener listener) {
	}

	public final void a(a_2 listener) {
	}

	public final void a(AdRequest request) {
		loaded = true;
	}

	public final void a(b listener) {
	}

	public final void a(String adUnitId) {
	}

	public final boolean a() {
		return loaded;
	}

	public final void b() {
	}

	public final void b(String value) {
	}

	public final void c() {
	}
}
