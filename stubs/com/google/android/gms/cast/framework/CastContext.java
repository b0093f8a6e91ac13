// Stand-in for the Cast framework's CastContext (Google Play services, not available here): no Cast
// device is ever found; only a test's own setCastState call reports one.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CastContext {

    private static CastContext instance;

    private final List<CastStateListener> listeners = new ArrayList<>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    public static CastContext getSharedInstance(Context context) {
        // No main-thread check or options provider needed, unlike the Cast SDK.
        if (instance == null) {
            instance = new CastContext();
        }
        return instance;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        listeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        listeners.remove(listener);
    }

    /** Not in the real framework: the test's way to make a device (or a session) appear or go. */
    public void setCastState(int state) {
        castState = state;
        for (CastStateListener listener : new ArrayList<>(listeners)) {
            listener.onCastStateChanged(state);
        }
    }
}
