package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads banner size; g is the one size the app asks for.
 */
public class AdSize {
	public static final AdSize g = new AdSize();
}
