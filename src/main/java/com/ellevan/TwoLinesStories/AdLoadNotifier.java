/*
 * Relays a banner's load callback to a screen through the handler kept from the constructor, so
 * the screen reacts on that handler's thread.
 */
package com.ellevan.TwoLinesStories;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to a Google banner and sends message 123 to the screen's handler once it has loaded.
 */
public class AdLoadNotifier extends AdListener {

	Handler handler;

	public AdLoadNotifier(Activity activity, Handler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onAdLoaded()
	{
		handler.sendEmptyMessage(123);
	}
}
