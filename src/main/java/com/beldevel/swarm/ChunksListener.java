package com.beldevel.swarm;

import com.beldevel.rtcConnection.RTCMember;

import java.util.concurrent.ConcurrentHashMap;

/**
 * What an RTCMember tells its swarm about the chunks and the peer behind it.
 */
public interface ChunksListener {

    /**
     * data is the chunk as received from the peer fromPeerId.
     */
    void addChunksToStorage(String chunkName, String fromPeerId, byte[] data);

    void closeConnection(String remotePeer);

    String getCurrentPeerId();

    ConcurrentHashMap<String, RTCMember> getRtcMembers();

    void notifyConnection(String remotePeer);

    /**
     * member answered busy for resource.
     */
    void onBusy(String resource, RTCMember member);

    void onDownloading(String resource, RTCMember from);

    void onHave(String resource, RTCMember from);

    void onRequest(String resource, RTCMember member);
}
