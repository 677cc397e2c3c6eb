/*
 * The public interstitial calls map onto overloaded one-letter methods of a delegate built from
 * the Context. Results and any required call order therefore come from the delegate. The public
 * names do not line up with the delegate's names.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.ads.e.b;
import com.google.android.gms.ads.internal.client.d;

/**
 * Every method forwards to the wrapped d, so InterstitialAd keeps no state of its own.
 */
public final class InterstitialAd {
    private final d delegate;

    /**
     * One delegate per ad, built once from the given Context. It is final, so it is never
     * replaced.
     */
    public InterstitialAd(Context context) {
        this.delegate = new d(context);
    }

    public final void setAdListener(AdListener adListener) {
        this.delegate.a(adListener);
        // The same listener also goes to a second overload through a cast, which throws
        // ClassCastException if it is not an a_2.
        this.delegate.a((com.google.android.gms.ads.internal.client.a_2) adListener);
    }

    @RequiresPermission("android.permission.INTERNET")
    public final void loadAd(AdRequest adRequest) {
        // Only adRequest.a() is passed on, so a null adRequest throws here.
        this.delegate.a(adRequest.a());
    }

    /**
     * Passes the argument unchanged to the delegate's a overload that takes a b.
     */
    public final void a(b listener) {
        this.delegate.a(listener);
    }

    public final void setAdUnitId(String adUnitId) {
        this.delegate.a(adUnitId);
    }

    public final boolean isLoaded() {
        return this.delegate.a();
    }

    public final void show() {
        this.delegate.c();
    }

    /**
     * Forwards to the delegate's one-argument b, which is a different overload from the
     * no-argument b used by c() below.
     */
    public final void b(String value) {
        this.delegate.b(value);
    }

    /**
     * Despite its name, this calls the delegate's b(), while show() is the method that calls the
     * delegate's c().
     */
    public final void c() {
        this.delegate.b();
    }
}
