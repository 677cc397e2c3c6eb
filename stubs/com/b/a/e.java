package com.b.a;

import com.squareup.picasso.Callback;

/**
 * Stand-in for the image loader's callback under its shrunk name: Picasso's Callback, with both
 * methods empty so that callers override only what they need.
 */
public abstract class e implements Callback {
	@Override
	public void onSuccess() {
	}

	@Override
	public void onError() {
	}
}
