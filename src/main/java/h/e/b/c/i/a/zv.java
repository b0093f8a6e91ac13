/*
 * Builds a graph of mf2 providers for one ad session from a parent rv component and ten module
 * objects. Each field's provider takes earlier fields, module objects or rv accessors on the
 * parent as inputs. Single and set providers are merged with if2 builders, and keyed entries with
 * cf2 builders. The merged groups feed larger objects such as Q, I0, M0 and V0. The overriding
 * methods a, b, c and d read from this graph after construction; d also builds several objects
 * directly from the same inputs the providers use. e creates a yv child bound to this component,
 * and the static methods hand selected providers to other code.
 */
package h.e.b.c.i.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

// Component that wires the providers used to build the ad loaders of this session.
public final class zv extends k00 {
  /**
   * Parent component; d(), n() and p() call rv accessors on it after construction, so it must stay
   * set for the life of this object.
   */
  public final rv Y1;

  /**
   * App module; b() and d() call k60.b(a) on it directly rather than going through the W provider.
   */
  public final g60 a;

  /**
   * Session module, kept so p() can build its value on each call.
   */
  public final sm1 b;

  /**
   * Clock module, passed unchanged into the result of d().
   */
  public final ll1 c;

  /**
   * Device module; d() passes it to qc1.b directly, while the constructor wraps it into p.
   */
  public final pi1 d;

  /**
   * Network module; d() passes it to s91.b, while the constructor wraps it into B0.
   */
  public final qh1 e;

  public final d40 f;

  public final nr0 g;

  /**
   * Content module; c() and u() return values from it, and d() passes it to mc0.a.
   */
  public final tb0 h_4;

  /**
   * Context provider built from the session module and the parent's m0 accessor; many later
   * providers take it as an input, so it is assigned near the start.
   */
  public mf2<Context> i;

  public mf2<ln> j;

  public mf2<qm1> k;

  public mf2<pd0<w60>> l;

  public mf2<String> m;

  public mf2<String> n;

  public mf2<wu2> o;

  public mf2<pi1> p;

  public mf2<rp0> q;

  public mf2<pd0<w60>> r;

  public mf2<xq0> s;

  public mf2<pq0> t;

  public mf2<eq1> u;

  public mf2<aw0> v;

  public mf2<pd0<w60>> w;

  public mf2<xr0> x;

  public mf2<Set<pd0<w60>>> y;

  public mf2<Set<pd0<w60>>> z;

  public mf2<lq0> A;

  public mf2<lq0> B;

  public mf2<Map<op1, lq0>> C;

  public mf2<jq0> D;

  public mf2<Set<pd0<tp1>>> E;

  public mf2 F;

  public mf2<er0> G;

  public mf2 H;

  public mf2<hw0> I;

  public mf2<pd0<tp1>> J;

  public mf2<Set<pd0<tp1>>> K;

  public mf2<vw0> L;

  public mf2<ww0> M;

  public mf2<pd0<tp1>> N;

  public mf2<Set<pd0<tp1>>> O;

  public mf2 P;

  public mf2<np1> Q;

  public mf2<Context> R;

  public mf2<ApplicationInfo> S;

  public mf2<PackageInfo> T;

  public mf2<gy1<String>> U;

  public mf2<h.e.b.c.a.a0.b.c1> V;

  public mf2<pl1> W;

  public mf2<ym> X;

  public mf2<m40> Y;

  public mf2<String> Z;

  public mf2<c91> a0;

  public mf2<f81> b0;

  public mf2<a81> c0;

  public mf2<Set<String>> d0;

  public mf2<ib1> e0;

  public mf2<n81> f0;

  public mf2<ia1> g0;

  public mf2 h0;

  public mf2<Bundle> i0;

  public mf2<qb1> j0;

  public mf2<ca1> k0;

  public mf2<pb1> l0;

  public mf2<oc1> m0;

  public mf2<x81> n0;

  public mf2<g91> o0;

  public mf2<gy1<String>> p0;

  public mf2<c81> q0;

  public mf2<jc1> r0;

  public mf2<jd1> s0;

  public mf2<va1> t0;

  public mf2<fc1> u0;

  public mf2<ma1> v0;

  public mf2<za1> w0;

  public mf2<y81> x0;

  public mf2<k41> y0;

  public mf2<ac1> z0;

  public mf2<pc1> A0;

  public mf2<qh1> B0;

  public mf2<p91> C0;

  public mf2<String> D0;

  public mf2<vb1> E0;

  public mf2<w91> F0;

  /**
   * Set of 28 providers collected in the constructor and wrapped by H0; d() builds the same 28
   * items directly, in the same order.
   */
  public mf2<Set<zc1<? extends wc1<Bundle>>>> G0;

  public mf2<yc1<Bundle>> H0;

  public mf2<z50> I0;

  public mf2<nw0> J0;

  public mf2<pw0> K0;

  public mf2<yw0> L0;

  public mf2<tw0> M0;

  public mf2<pd0<w60>> N0;

  public mf2<Set<pd0<w60>>> O0;

  public mf2<u60> P0;

  public mf2<ey> Q0;

  public mf2<v11> R0;

  public mf2<iy0> S0;

  public mf2<t11> T0;

  public mf2<kl1> U0;

  public mf2<vq1> V0;

  /**
   * Provider that wraps this component itself, so the ty0 object in a1 can reach back into it.
   */
  public mf2<k00> W0;

  public mf2<t1> X0;

  public mf2<e90> Y0;

  public mf2<wn0> Z0;

  public mf2<my0> a1;

  public mf2<Map<String, ey0<q00>>> b1;

  public mf2<a30<q00>> c1;

  public mf2<pd0<pb0>> d1;

  public mf2<Set<pd0<pb0>>> e1;

  public mf2<hb0> f1;

  public mf2<ev0> g1;

  public mf2<au0> h1;

  public mf2<os0> i1;

  public mf2<pt0> j1;

  public mf2<pd0<m90>> k1;

  public mf2<n50> l1;

  public mf2<pd0<m90>> m1;

  public mf2<pd0<m90>> n1;

  public mf2 o1;

  public mf2<pd0<m90>> p1;

  public mf2<Set<pd0<n70>>> q1;

  public mf2<Set<pd0<n70>>> r1;

  public mf2<pd0<v60>> s1_2;

  public mf2<Set<pd0<v60>>> t1;

  public mf2<Set<pd0<v60>>> u1;

  public mf2<pd0<o70>> v1;

  public mf2<pd0<o70>> w1;

  public mf2<Set<pd0<o70>>> x1;

  public mf2<Set<pd0<o70>>> y1;

  public mf2<Set<pd0<b90>>> z1;

  public mf2<pd0<gx2>> A1;

  public mf2<pd0<gx2>> B1;

  public mf2<Set<pd0<gx2>>> C1;

  public mf2<Set<pd0<gx2>>> D1;

  public mf2<Set<pd0<ud0>>> E1;

  public mf2<pd0<i80>> F1;

  public mf2<pd0<i80>> G1;

  public mf2<pd0<i80>> H1;

  public mf2<Set<pd0<i80>>> I1;

  public mf2<Set<pd0<i80>>> J1;

  public mf2<Set<pd0<i80>>> K1;

  public mf2<pd0<i80>> L1;

  public mf2<Set<pd0<h.e.b.c.a.v.a>>> M1;

  public mf2<Set<pd0<h.e.b.c.a.v.a>>> N1;

  public mf2<Set<pd0<h.e.b.c.a.v.a>>> O1;

  public mf2<gb0> P1;

  public mf2<Set<pd0<h.e.b.c.a.a0.a.s>>> Q1;

  public mf2<Set<pd0<h.e.b.c.a.s.a>>> R1;

  public mf2<Set<pd0<k70>>> S1;

  public mf2<Set<pd0<h.e.b.c.a.f0.a>>> T1;

  public mf2<Set<pd0<h.e.b.c.a.f0.a>>> U1;

  public mf2<l80> V1;

  public mf2<Set<pd0<yr2>>> W1;

  public mf2<Set<pd0<za0>>> X1;

  public zv(rv parentComponent, d40 adsModule, om1 sdkModule,
      p50 settingsModule, nr0 bannerModule, tb0 contentModule, g60 appModule, sm1 sessionModule,
      ll1 clockModule, pi1 deviceModule, qh1 networkModule) {

    this.Y1 = parentComponent;
    this.a = appModule;
    this.b = sessionModule;
    this.c = clockModule;
    this.d = deviceModule;
    this.e = networkModule;
    this.f = adsModule;
    this.g = bannerModule;
    this.h_4 = contentModule;

    // Assignment order matters: each provider factory receives the current value of earlier
    // fields, so moving a line above the fields it reads would pass null into that factory.
    this.i = um1.a(sessionModule, rv.m0(parentComponent));
    this.j = xm1.a(sessionModule, rv.Z(parentComponent));
    // Built from i and j, which is why those two are assigned first; l and a0 then read k.
    this.k =
        bf2.a(tm1.a(i, j));
    this.l =
        rm1.a(sdkModule, k);
    this.m =
        ht0.a(i);
    this.n =
        bf2.a(jt0.a());
    this.o =
        bf2.a(fp0.a(rv.m0(parentComponent), m, rv.n0(parentComponent),
        m00.a(), n));
    // Wraps the already-built device module so it can be passed where an mf2 is expected, as zp0.a
    // and qc1.a do with p.
    this.p =
        df2.b(deviceModule);
    this.q =
        bf2.a(zp0.a(o, p));
    this.r =
        bf2.a(hp0.a(q, mo1.a()));
    this.s =
        bf2.a(wq0.a(rv.o0(parentComponent), j));
    this.t =
        bf2.a(oq0.a(s, rv.o0(parentComponent)));
    this.u =
        bf2.a(lt0.a(n));
    this.v =
        bf2.a(zv0.a(u, rv.p0(parentComponent), j));
    this.w =
        bf2.a(qq0.a(t, mo1.a(), v));
    this.x =
        bf2.a(bs0.a(rv.q0(parentComponent), rv.r0(parentComponent)));
    this.y =
        pr0.a(bannerModule, x, mo1.a());
    this.z =
        ec0.a(contentModule);
    this.A =
        bf2.a(op0.a());
    this.B =
        bf2.a(qp0.a());
    // Two-entry map keyed by op1 constants: SIGNALS maps to A and RENDERER maps to B; D reads it
    // together with o.
    this.C = cf2.b(2).a(op1.SIGNALS, A).a(op1.RENDERER, B).b();
    this.D =
        kq0.a(o, C);
    this.E =
        bf2.a(sp0.a(mo1.a(), D));
    // The two if2.a numbers give how many single providers (added with a) and how many set
    // providers (added with b) follow; here there is one single provider and no sets.
    this.F = if2.a(1, 0).a(vq0.a()).c();
    this.G =
        bf2.a(gr0.a(s, F, rv.s0(parentComponent)));
    this.H = if2.a(1, 0).a(fw0.a()).c();
    this.I =
        bf2.a(jw0.a(H, u));
    this.J =
        bf2.a(sq0.a(G, mo1.a(), I));
    this.K =
        yr0.a(bannerModule, x, mo1.a());
    this.L =
        bf2.a(uw0.a());
    this.M =
        zw0.a(L);
    this.N =
        bf2.a(kw0.a(M, mo1.a()));
    // Matches the if2 counts: E and K are set providers added with b, and J and N are single
    // providers added with a, giving 2 and 2.
    this.O =
        if2.a(2, 2)
            .b(E)
            .a(J)
            .b(K)
            .a(N)
            .c();
    this.P =
        vp1.a(O);
    // Q draws on P and so on the whole O set; U, I0, d() and several other inputs read Q, so it
    // must exist before them.
    this.Q =
        bf2.a(wp1.a(mo1.a(), rv.b0(parentComponent), P));
    this.R =
        bf2.a(h60.a(appModule, i));
    this.S =
        bt0.a(R);
    this.T =
        bf2.a(it0.a(R, S));
    this.U =
        bf2.a(ys0.a(Q, R));
    // Session value from the session module and the parent's Z accessor; I0, L0, M0 and Q0 all
    // take it.
    this.V =
        vm1.b(sessionModule, rv.Z(parentComponent));
    this.W =
        k60.a(appModule);
    this.X =
        bf2.a(j40.a(rv.s0(parentComponent), j, W));
    this.Y =
        bf2.a(l40.a(rv.s0(parentComponent), X));
    this.Z =
        i60.b(appModule, Y);
    this.a0 =
        e91.a(Z, rv.d0(parentComponent), Y, k,
        W);
    this.b0 =
        h81.a(rv.e0(parentComponent), W, i,
        rv.Z(parentComponent));
    this.c0 =
        z71.a(W);
    // One-element set holding o00.b(), shared by e0 and h0; d() rebuilds it as nv1.M(o00.a()).
    this.d0 =
        if2.a(1, 0).a(o00.b()).c();
    this.e0 =
        kb1.a(rv.c0(parentComponent), i, d0);
    this.f0 =
        v81.a(rv.c0(parentComponent), rv.f0(parentComponent), rv.g0(parentComponent),
        rv.h0(parentComponent));
    this.g0 =
        ka1.a(R, mo1.a());
    this.h0 =
        m81.a(d0);
    this.i0 =
        j60.a(appModule);
    this.j0 =
        sb1.a(mo1.a(), i0);
    this.k0 =
        ga1.b(i, mo1.a());
    this.l0 =
        ob1.b(S, T);
    this.m0 =
        qc1.a(p);
    this.n0 =
        z81.a(mo1.a(), W, rv.n0(parentComponent));
    this.o0 =
        i91.a(mo1.a(), i);
    this.p0 =
        bf2.a(zs0.a(rv.t0(parentComponent), i, mo1.a()));
    this.q0 =
        d81.a(p0, mo1.a());
    this.r0 =
        lc1.a(mo1.a(), i, rv.n0(parentComponent));
    this.s0 =
        ld1.a(mo1.a(), i);
    this.t0 =
        xa1.a(mo1.a());
    this.u0 =
        hc1.a(rv.i0(parentComponent), mo1.a(), i);
    this.v0 =
        oa1.a(mo1.a());
    this.w0 =
        bb1.a(mo1.a(), rv.Y(parentComponent));
    this.x0 =
        d91.b(mo1.a(), rv.Z(parentComponent));
    this.y0 =
        bf2.a(j41.a(rv.f0(parentComponent)));
    this.z0 =
        dc1.a(mo1.a(), rv.b0(parentComponent), o00.b(), rv.j0(parentComponent),
        R, W, y0);
    this.A0 =
        xc1.b(mo1.a(), i);
    // Same wrapping as p, here for the network module; C0 is its only reader in the constructor.
    this.B0 =
        df2.b(networkModule);
    this.C0 =
        s91.a(B0);
    this.D0 =
        bf2.a(gt0.a());
    this.E0 =
        yb1.a(n, D0);
    this.F0 =
        y91.a(mo1.a(), rv.k0(parentComponent), W, o00.b());
    // 28 single providers and no sets: 26 come from this class's fields and two, rv.e0 and rv.l0,
    // come straight from the parent. rv.e0 also feeds b0.
    this.G0 =
        if2.a(28, 0)
            .a(a0)
            .a(b0)
            .a(c0)
            .a(e0)
            .a(f0)
            .a(g0)
            .a(h0)
            .a(j0)
            .a(k0)
            .a(l0)
            .a(m0)
            .a(n0)
            .a(o0)
            .a(q0)
            .a(r0)
            .a(rv.e0(parentComponent))
            .a(s0)
            .a(rv.l0(parentComponent))
            .a(t0)
            .a(u0)
            .a(v0)
            .a(w0)
            .a(x0)
            .a(z0)
            .a(A0)
            .a(C0)
            .a(E0)
            .a(F0)
            .c();
    this.H0 =
        dd1.b(mo1.a(), G0);
    // Ten inputs, including m and n built near the start; d() builds the matching z50 directly
    // with its arguments in the same order.
    this.I0 =
        b60.a(Q, rv.n0(parentComponent), S,
        m, et0.a(), T, U, V,
        n, H0);
    this.J0 =
        mw0.a(i);
    this.K0 =
        qw0.a(J0, rv.v0(parentComponent));
    // Combines the context, I0, L and K0 with the session value V; M0 wraps this, and both N0 and
    // L1 read M0.
    this.L0 =
        dx0.a(i, I0, L, K0,
        V);
    this.M0 =
        bf2.a(sw0.a(L0, V));
    this.N0 =
        bf2.a(iw0.a(M0, mo1.a()));
    // Four single providers (l, r, w, N0) and two sets (y, z) added with b, matching the counts 4
    // and 2.
    this.O0 =
        if2.a(4, 2)
            .a(l)
            .a(r)
            .a(w)
            .b(y)
            .b(z)
            .a(N0)
            .c();
    // Built from the content module and the merged O0 set; a() returns its value.
    this.P0 =
        bf2.a(xb0.a(contentModule, O0));
    this.Q0 =
        bf2.a(dy.a(V));
    this.R0 =
        y11.a(rv.w0(parentComponent), rv.C(parentComponent), rv.D(parentComponent),
        rv.p0(parentComponent));
    this.S0 =
        bf2.a(ly0.a());
    this.T0 =
        bf2.a(sc0.a(contentModule, rv.s0(parentComponent), R0, S0));
    this.U0 =
        l60.a(appModule);
    // Gathers T0, Z, R, U0 and five parent accessors; d() reads V0.get() when building its c21
    // argument.
    this.V0 =
        bf2.a(uq1.a(T0, rv.n0(parentComponent), Z,
        rv.d0(parentComponent), R, U0,
        rv.s0(parentComponent), rv.t0(parentComponent)));
    this.W0 = df2.a(this);
    this.X0 =
        bf2.a(s1.a());
    this.Y0 =
        y50.a(rv.P(parentComponent));
    this.Z0 =
        bf2.a(ko0.a(mx.a(), R,
        rv.t0(parentComponent), X0, rv.n0(parentComponent),
        rv.E(parentComponent), o, Y0));
    // Built with new instead of a factory, and it receives W0, which lets the object reach this
    // component.
    this.a1 =
        new ty0(W0, R,
        rv.F(parentComponent), Z0, W, rv.n0(parentComponent),
        f7.a());
    // One-entry map under a fixed string key; c1 wraps it, and d() reads c1.get().
    this.b1 =
        cf2.b(1)
            .a("FirstPartyRendererAppOpenInterstitial", a1)
            .b();
    this.c1 =
        bf2.a(d30.a(b1));
    this.d1 =
        bf2.a(jp0.a(q, mo1.a()));
    // Set with a single provider d1, matching the counts 1 and 0; f1 wraps it for d().
    this.e1 =
        if2.a(1, 0)
            .a(d1)
            .c();
    this.f1 =
        bf2.a(qb0.a(e1));
    this.g1 =
        uv0.a(rv.m0(parentComponent), rv.F(parentComponent), pv.a(),
        rv.H(parentComponent), rv.I(parentComponent), rv.J(parentComponent));
    this.h1 =
        kt0.a(R);
    this.i1 =
        ss0.a(qo1.a(), mo1.a(), h1, g1);
    // Reads i1, which combines h1 and g1; d() registers j1 under the key "Network".
    this.j1 =
        tt0.a(W, i1, mo1.a(), rv.b0(parentComponent),
        L);
    this.k1 =
        bf2.a(lp0.a(q, mo1.a()));
    this.l1 =
        bf2.a(m50.a(i, W, rv.n0(parentComponent),
        V, rv.g0(parentComponent)));
    this.m1 =
        bf2.a(o50.a(settingsModule, l1));
    this.n1 =
        bf2.a(rq0.a(t, mo1.a(), v));
    this.o1 =
        nu0.a(i, rv.i0(parentComponent));
    this.p1 =
        bf2.a(ct0.a(o1, mo1.a()));
    this.q1 =
        sr0.a(bannerModule, x, mo1.a());
    this.r1 =
        wb0.a(contentModule);
    this.s1_2 =
        f40.a(adsModule, Y);
    this.t1 =
        qr0.a(bannerModule, x, mo1.a());
    this.u1 =
        fc0.a(contentModule);
    this.v1 =
        i40.a(adsModule, Y);
    this.w1 =
        bf2.a(kp0.a(q, mo1.a()));
    this.x1 =
        vr0.a(bannerModule, x, mo1.a());
    this.y1 =
        gc0.a(contentModule);
    this.z1 =
        jc0.a(contentModule);
    this.A1 =
        g40.a(adsModule, Y);
    this.B1 =
        bf2.a(ip0.a(q, mo1.a()));
    this.C1 =
        wr0.a(bannerModule, x, mo1.a());
    this.D1 =
        ac0.a(contentModule);
    this.E1 =
        qc0.a(contentModule);
    this.F1 =
        bf2.a(h40.a(adsModule, Y));
    this.G1 =
        bf2.a(mp0.a(q, mo1.a()));
    this.H1 =
        bf2.a(tq0.a(t, mo1.a(), v));
    this.I1 =
        rr0.b(bannerModule, x, mo1.a());
    this.J1 =
        ic0.a(contentModule);
    this.K1 =
        zb0.a(contentModule);
    this.L1 =
        bf2.a(lw0.a(M0, mo1.a()));
    this.M1 =
        tr0.a(bannerModule, x, mo1.a());
    this.N1 =
        lc0.a(contentModule);
    // No single providers and two sets, M1 and N1, both added with b to match the counts 0 and 2.
    this.O1 =
        if2.a(0, 2)
            .b(M1)
            .b(N1)
            .c();
    this.P1 =
        bf2.a(ib0.a(O1));
    this.Q1 =
        yb0.a(contentModule);
    this.R1 =
        rc0.a(contentModule);
    this.S1 =
        dc0.a(contentModule);
    this.T1 =
        hc0.a(contentModule);
    // One set, T1, and no single providers; V1 wraps the result.
    this.U1 =
        if2.a(0, 1)
            .b(T1)
            .c();
    this.V1 =
        bf2.a(n80.a(U1));
    this.W1 =
        nc0.a(contentModule);
    this.X1 =
        bc0.a(contentModule);
  }

  // Static accessors for the provider fields.
  public static mf2 A(zv component) {
    // Accessor letters do not follow field names: A returns X0, B returns n, f returns S0, and so
    // on. Check each body before relying on a name.
    return component.X0;
  }

  public static mf2 B(zv component) {
    return component.n;
  }

  public static mf2 C(zv component) {
    return component.z1;
  }

  public static mf2 D(zv component) {
    return component.y1;
  }

  public static mf2 E(zv component) {
    return component.x1;
  }

  public static mf2 F(zv component) {
    return component.w1;
  }

  public static mf2 G(zv component) {
    return component.v1;
  }

  public static mf2 H(zv component) {
    return component.W;
  }

  public static mf2 I(zv component) {
    return component.u1;
  }

  public static mf2 J(zv component) {
    return component.t1;
  }

  public static mf2 K(zv component) {
    return component.s1_2;
  }

  public static mf2 L(zv component) {
    return component.D1;
  }

  public static mf2 M(zv component) {
    return component.C1;
  }

  public static mf2 N(zv component) {
    return component.B1;
  }

  public static mf2 O(zv component) {
    return component.A1;
  }

  public static mf2 P(zv component) {
    return component.E1;
  }

  public static mf2 Q(zv component) {
    return component.L1;
  }

  public static mf2 R(zv component) {
    return component.K1;
  }

  public static mf2 S(zv component) {
    return component.J1;
  }

  public static mf2 f(zv component) {
    return component.S0;
  }

  public static mf2 g(zv component) {
    return component.I1;
  }

  public static mf2 h(zv component) {
    return component.H1;
  }

  public static mf2 i(zv component) {
    return component.G1;
  }

  public static mf2 j(zv component) {
    return component.F1;
  }

  public static mf2 k(zv component) {
    return component.Q1;
  }

  public static mf2 l(zv component) {
    return component.R1;
  }

  public static mf2 m(zv component) {
    return component.S1;
  }

  public static mf2 o(zv component) {
    return component.W1;
  }

  public static mf2 r(zv component) {
    return component.X1;
  }

  public static mf2 s(zv component) {
    return component.V1;
  }

  public static mf2 t(zv component) {
    return component.P1;
  }

  public static tb0 u(zv component) {
    // Returns the content module object itself, not a provider, unlike the other accessors.
    return component.h_4;
  }

  public static mf2 v(zv component) {
    return component.R;
  }

  public static mf2 w(zv component) {
    return component.i;
  }

  public static mf2 x(zv component) {
    return component.r1;
  }

  public static mf2 y(zv component) {
    return component.q1;
  }

  public static mf2 z(zv component) {
    return component.V0;
  }

  /**
   * Assembles the top-level result from a mix of provider values, read with get(), and objects
   * built on the spot with the same inputs the constructor gave the matching providers. Each call
   * to n() or p() inside it derives its value again.
   */
  @Override
  public y30<q00> d() {
    // Key/value pairs go to ov1 as alternating arguments: one pair in ov1.e, five pairs in ov1.a.
    // The nv1.L list mirrors the 28 G0 entries in order. nv1.T(7) matches the seven entries added
    // after it: five with b and two with c.
    return e40.a(new wt0(n(), gv.a(rv.B(Y1)), k60.b(a), mo1.b()), k60
        .b(a), Q.get(), zx.a(ov1.e("setAppMeasurementNPA", ky.a(rv.X(Y1))),
        ov1.a("setCookie", new jy(R.get()), "setRenderInBrowser",
        new iy((tk1) rv.Y(Y1).get()), "contentUrlOptedOutSetting", Q0.get(),
        "contentVerticalOptedOutSetting", new gy(p()), "setAppMeasurementConsentConfig",
        new fy(n()))), c21.a(Q.get(), T0
        .get(), P0.get(), V0.get(), (xq1) rv.a0(Y1).get(),
        c1.get(), mo1.b(), (ScheduledExecutorService) rv.b0(Y1).get(), S0.get()),
        f1.get(), c, new tu0(mo1.b(), new gu0(vu.a(rv.B(Y1))), bf2.b(g1)),
        new z50(
      Q.get(), gv.a(rv.B(Y1)), q(), ht0.b(n()),
        et0.b(), T.get(), bf2.b(U), p(),
        n.get(), dd1.a(mo1.b(), nv1.L(new c91(i60.a(a,
        Y.get()), (String) rv.d0(Y1).get(), Y.get(),
        k.get(), k60.b(a)), new f81((q91) rv.e0(Y1).get(),
        k60.b(a), n(), (zm) rv.Z(Y1).get()), new a81(k60
        .b(a)), new ib1((fy1) rv.c0(Y1).get(), n(),
        nv1.M(o00.a())), new n81((fy1) rv.c0(Y1).get(),
        (yo0) rv.f0(Y1).get(),
        (as0) rv.g0(Y1).get(),
        (p81) rv.h0(Y1).get()), new ia1(R
        .get(), mo1.b()), m81.b(nv1.M(o00.a())), new qb1(mo1.b(),
        j60.b(a)),
        ga1.a(n(), mo1.b()), ob1.a(q(), T.get()),
        qc1.b(d), new x81(mo1.b(), k60.b(a), gv.a(rv
        .B(Y1))), new g91(
      mo1.b(), n()), new c81(p0.get(), mo1.b()), new jc1(mo1
        .b(), n(), gv.a(rv.B(Y1))),
        (zc1) rv.e0(Y1).get(),
        new jd1(mo1.b(), n()),
        (zc1) rv.l0(Y1).get(), new va1(
      mo1.b()), new fc1((ol) rv.i0(Y1).get(), mo1.b(), n()), new ma1(
      mo1.b()), new za1(mo1.b(), (tk1) rv.Y(Y1)
        .get()),
        d91.a(mo1.b(), (zm) rv.Z(Y1).get()), new ac1(
          mo1.b(), (ScheduledExecutorService) rv.b0(Y1)
            .get(), o00.a(), (n41) rv.j0(Y1).get(), R
            .get(), k60.b(a), y0.get()),
        xc1.a(mo1.b(), n()),
        s91.b(e), yb1.b(n.get(),
        D0.get()), new w91(mo1.b(), (ap0) rv.k0(Y1)
          .get(), k60.b(a), o00.a())))), mo1.b(),
        new mu0(ov1.e("Network", j1), mo1.b(), new h90(nv1.T(

        7).b(k40.a(f, Y.get())).b(k1.get())
          .b(m1.get())
          .b(n1.get())
          .c(ur0.a(g, x.get(), mo1.b()))
          .c(mc0.a(h_4))
          .b(p1.get())
          .f())), S0.get());
  }

  @Override
  public u60 a() {
    // Returns the value of P0, the provider built from the content module and the merged O0 set.
    return P0.get();
  }

  @Override
  public pl1 b() {
    // Calls the same k60 method that d() uses on the app module, instead of going through W.
    return k60.b(a);
  }

  @Override
  public ii1 c() {
    // Delegates to the content module kept at construction.
    return h_4.n();
  }

  @Override
  public i00 e(m30 appAttribution, qe0 activity,
      h00 fragment) {

    // Each argument passes through gf2.a before the child is built; every call returns a new yv
    // that holds this component.
    gf2.a(appAttribution);
    gf2.a(activity);
    gf2.a(fragment);
    return new yv(this, appAttribution, activity, fragment, null);
  }

  public Context n() {
    // Derived again from the parent on every call and passed through gf2.d before it is returned.
    Context context = vu.a(rv.B(Y1));
    gf2.d(context);
    return context;
  }

  public h.e.b.c.a.a0.b.c1 p() {
    // Builds its value on each call from the session module and the parent's Z value, instead of
    // reading the V provider.
    return vm1.a(b, (zm) rv.Z(Y1).get());
  }

  public ApplicationInfo q() {
    // Reads the context from R and passes it to bt0.b, the same source S wraps as a provider.
    return bt0.b(R.get());
  }

  public zv(rv parentComponent, d40 adsModule, om1 sdkModule,
      p50 settingsModule, nr0 bannerModule, tb0 contentModule, g60 appModule, sm1 sessionModule,
      ll1 clockModule, pi1 deviceModule, qh1 networkModule, qv ignored) {
    // The trailing qv argument is not used; this overload only forwards the other eleven arguments
    // to the main constructor.
    this(parentComponent, adsModule, sdkModule, settingsModule, bannerModule, contentModule,
        appModule, sessionModule, clockModule, deviceModule, networkModule);
  }
}
