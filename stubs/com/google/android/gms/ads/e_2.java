package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in: the Google banner AdView under its shrunk names.
 */
public class e_2 extends AdView {
	public e_2(Context context) {
		super(context);
	}

	public final void a(String adUnitId) {
		setAdUnitId(adUnitId);
	}

	public final void a(AdSize adSize) {
		setAdSize(adSize);
	}

	public final void a(AdListener listener) {
		setAdListener(listener);
	}

	public final void a(AdRequest request) {
		loadAd(request);
	}
}
