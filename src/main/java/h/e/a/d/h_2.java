/*
 * Forwards each callback of h.e.b.c.a.f0.d_2 to the object that AbstractAdViewAdapter.zza returns
 * for the held adapter. It passes that adapter along, plus the error object or int code when one
 * is given. The target is looked up again on every call rather than stored.
 */
package h.e.a.d;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class h_2 implements h.e.b.c.a.f0.d_2 {

    public final AbstractAdViewAdapter a;

    public h_2(AbstractAdViewAdapter adapter) {
        this.a = adapter;
    }

    @Override
    public final void A1(h.e.b.c.a.f0.b error) {
        AbstractAdViewAdapter.zza(a).v(a, error);
    }

    @Override
    public final void G0() {
        AbstractAdViewAdapter.zza(a).w(a);
    }

    @Override
    public final void K() {
        AbstractAdViewAdapter.zza(a).t(a);
    }

    @Override
    public final void L() {
        AbstractAdViewAdapter.zza(a).q(a);
    }

    @Override
    public final void r1() {
        AbstractAdViewAdapter.zza(a).y(a);
        // The forward above reads zza(a) before this two-argument call runs.
        AbstractAdViewAdapter.zza(a, null);
    }

    @Override
    public final void s1() {
        AbstractAdViewAdapter.zza(a).s(a);
    }

    @Override
    public final void y0(int errorCode) {
        AbstractAdViewAdapter.zza(a).r(a, errorCode);
    }

    @Override
    public final void z1() {
        AbstractAdViewAdapter.zza(a).u(a);
    }
}
