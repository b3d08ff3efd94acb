package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.db2;
import com.google.android.gms.internal.ads.qe2;

/**
 * Every method forwards straight to the qe2 delegate.
 */
public final class i {
    private final qe2 delegate;

    public i(Context context) {
        delegate = new qe2(context);
        com.google.android.gms.common.internal.j.a(context, "Context cannot be null");
    }

    public final void a(d_2 request) {
        // Passes on request.a(), not the request itself.
        delegate.a(request.a());
    }

    public final void b() {
        this.delegate.b();
    }

    /**
     * The listener is always forwarded as given; when it is also a db2 it is forwarded again
     * through the db2 overload, and null is forwarded there too.
     */
    public final void a(b_2 listener) {
        delegate.a(listener);
        if(listener != null && listener instanceof db2) {
            delegate.a((db2) listener);
            return;
        }
        if(listener == null) {
            delegate.a((db2) null);
        }
    }

    // The argument is ignored; true is always passed on.
    public final void b(boolean flag) {
        delegate.b(true);
    }

    public final void a(String value) {
        delegate.a(value);
    }

    public final void a(com.google.android.gms.ads.v.d_2 listener) {
        delegate.a(listener);
    }

    public final void a(com.google.android.gms.ads.v.a_2 listener) {
        delegate.a(listener);
    }

    public final Bundle a() {
        return delegate.a();
    }

    public final void a(boolean flag) {
        delegate.a(flag);
    }
}
