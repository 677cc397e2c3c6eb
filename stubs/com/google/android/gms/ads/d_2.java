package com.google.android.gms.ads;

/**
 * Stand-in: AdSize under its shrunk name; d_2.g is AdSize.g.
 */
public class d_2 extends AdSize {
}
