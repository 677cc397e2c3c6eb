package com.google.android.gms.ads;

import android.content.Context;
import android.support.annotation.RequiresPermission;

import com.google.android.gms.ads.e.b;
import com.google.android.gms.ads.internal.client.d;

/**
 * Every method forwards to the wrapped d, so h keeps no state of its own.
 */
public final class h {
    private final d a;

    public h(Context context) {
        this.a = new d(context);
    }

    public final void a(AdListener adListener) {
        this.a.a(adListener);
        // The same listener also goes to a second overload through a cast, which throws
        // ClassCastException if it is not an a_2.
        this.a.a((com.google.android.gms.ads.internal.client.a_2) adListener);
    }

    @RequiresPermission("android.permission.INTERNET")
    public final void a(AdRequest adRequest) {
        // Only adRequest.a() is passed on, so a null adRequest throws here.
        this.a.a(adRequest.a());
    }

    public final void a(b listener) {
        this.a.a(listener);
    }

    public final void a(String adUnitId) {
        this.a.a(adUnitId);
    }

    public final boolean a() {
        return this.a.a();
    }

    public final void b() {
        this.a.c();
    }

    public final void b(String value) {
        this.a.b(value);
    }

    public final void c() {
        this.a.b();
    }
}
