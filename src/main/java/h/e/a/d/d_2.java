/*
 * Deprecated callback type taking an interstitial mediation adapter and an h.e.a.a value.
 */
package h.e.a.d;

import com.google.ads.mediation.MediationInterstitialAdapter;

@Deprecated
public interface d_2 {

    void b(MediationInterstitialAdapter<?, ?> adapter, h.e.a.a event);

}
