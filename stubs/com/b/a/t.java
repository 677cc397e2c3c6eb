package com.b.a;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Stand-in for the image loader under its shrunk name: a thin layer that hands each call on to
 * Picasso 2.5.2. An address goes on as a Uri, so one that can't be loaded leaves the placeholder.
 */
public final class t {
	private final Picasso picasso;
	private RequestCreator request;

	private t(Picasso picasso) {
		this.picasso = picasso;
	}

	public static t a(Context context) {
		return new t(Picasso.with(context));
	}

	public final t a(String path) {
		request = picasso.load(Uri.parse(path));
		return this;
	}

	public final t a(File file) {
		request = picasso.load(file);
		return this;
	}

	public final t a(int placeholderResId) {
		request.placeholder(placeholderResId);
		return this;
	}

	public final void a(ImageView target, e callback) {
		request.into(target, callback);
	}
}
