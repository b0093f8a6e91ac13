/*
 * Deprecated callback type taking a banner mediation adapter and an h.e.a.a value.
 */
package h.e.a.d;

import com.google.ads.mediation.MediationBannerAdapter;

@Deprecated
public interface c_2 {

    void a(MediationBannerAdapter<?, ?> adapter, h.e.a.a event);

}
