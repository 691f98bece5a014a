/*
 * Hands out, within its package, the zf that its private field's o() returns.
 */
package com.google.android.gms.ads.search;

import com.google.android.gms.internal.zf;

public final class a {
    private b a;

    final zf a() {
        return a.o();
    }
}
