/*
 * When both lookups succeed, x passes the result of a() on the zzb object to p on the zza object.
 */
package h.e.a.d;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class i_2 extends h.e.b.c.a.f0.a {
    public final AbstractAdViewAdapter a;

    public i_2(AbstractAdViewAdapter adapter) {
        this.a = adapter;
    }

    @Override
    public final void x() {
        // If either lookup returns null, x returns without doing anything.
        if (AbstractAdViewAdapter.zzb(this.a) == null || AbstractAdViewAdapter.zza(this.a) == null) {
            return;
        }

        Bundle extras = AbstractAdViewAdapter.zzb(a).a();

        AbstractAdViewAdapter.zza(a).p(extras);
    }
}
