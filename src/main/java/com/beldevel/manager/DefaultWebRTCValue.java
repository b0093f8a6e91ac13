/*
 * Collects one local session description and the ICE candidates gathered for it. addIce appends
 * candidates in arrival order and keeps duplicates, while setSdp replaces any earlier description.
 */
package com.beldevel.manager;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * The local description and candidates of one gathering.
 */
public class DefaultWebRTCValue {

    private final List<IceCandidate> ices = new ArrayList<>();
    private SessionDescription sdp;

    public void addIce(IceCandidate ice) {
        ices.add(ice);
    }

    public void setSdp(SessionDescription sdp) {
        this.sdp = sdp;
    }
}
