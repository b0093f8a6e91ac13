/*
 * Checks that the peer-to-peer messages and the stats snapshot come back unchanged after being
 * encoded to bytes and parsed again. Each test fills builders, passes the bytes through the
 * protobuf parser, and asserts on the parsed copy through getters or generated fields directly, so
 * only what crosses the wire is checked. One test starts from hand-written bytes to show that an
 * enum number with no constant is kept. The tests share only the roundTrip helper.
 */
package app.messages;

import app.messages2.ArgumentsMessage;
import app.messages2.ChunkMessage;
import app.messages2.MessageType;
import app.messages2.PairMessage;
import app.messages2.ResourceRef;
import app.messages2.TextMessage;

import com.google.protobuf.ByteString;

import geo.Chunks;
import geo.Hls;
import geo.Identity;
import geo.Playback;
import geo.Snapshot;
import geo.Swarm;

import org.junit.Test;

import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ArgumentsMessage between viewers, built as RTCMember and Swarm build it, and the geo.Snapshot
 * that PeerClient posts.
 */
public class PeerMessagesTest {

    /**
     * Builds the message, encodes it and parses a fresh instance from the bytes, so assertions
     * never see the builder's own objects.
     */
    private static ArgumentsMessage roundTrip(ArgumentsMessage.Builder message) throws Exception {
        return ArgumentsMessage.parseFrom(message.build().toByteArray());
    }

    @Test
    public void textPairAndBusyArguments() throws Exception {
        TextMessage.Builder text = TextMessage.newBuilder();
        text.setPeerId("spark-1");
        ArgumentsMessage.Builder ping = ArgumentsMessage.newBuilder();
        ping.setMessageType(MessageType.MessageTypePing);
        ping.setText(text.build());
        ArgumentsMessage readPing = roundTrip(ping);
        assertEquals(MessageType.MessageTypePing, readPing.getMessageType());
        // The parsed argument is cast to TextMessage, which holds because setText put a
        // TextMessage there before encoding.
        assertEquals("spark-1", ((TextMessage) readPing.argument).peerId_);

        PairMessage.Builder pair = PairMessage.newBuilder();
        pair.setResource("http://127.0.0.1/seg-7.ts?token=1");
        pair.setPeerId("peer-b");
        ArgumentsMessage.Builder request = ArgumentsMessage.newBuilder();
        request.setMessageType(MessageType.MessageTypeRequestonHave);
        request.setPair(pair.build());
        ArgumentsMessage readRequest = roundTrip(request);
        // Compared as the raw number in messageType_, not the enum, so the stored wire value is
        // checked too.
        assertEquals(MessageType.MessageTypeRequestonHave_VALUE, readRequest.messageType_);
        assertEquals("http://127.0.0.1/seg-7.ts?token=1", readRequest.getPair().getResource());
        assertEquals("peer-b", readRequest.getPair().peerId_);

        ResourceRef.Builder ref = ResourceRef.newBuilder();
        ref.setName("http://127.0.0.1/seg-8.ts");
        ArgumentsMessage.Builder busy = ArgumentsMessage.newBuilder();
        busy.setMessageType(MessageType.MessageTypeBusy);
        busy.setResource(ref.build());
        ArgumentsMessage readBusy = roundTrip(busy);
        assertEquals(MessageType.MessageTypeBusy_VALUE, readBusy.messageType_);
        assertEquals("http://127.0.0.1/seg-8.ts", readBusy.getResource().getName());
        // The busy message never set a pair, so getPair gives an empty default instance whose
        // resource is the empty string.
        assertEquals("", readBusy.getPair().getResource());
    }

    @Test
    public void chunkSliceOf15000BytesArrivesIntact() throws Exception {
        // 15000 bytes is the size of one slice that PeerClientTest sees served between peers; the
        // fixed seed 7 gives the same content on every run.
        byte[] slice = new byte[15000];
        new Random(7).nextBytes(slice);
        ChunkMessage.Builder chunk = ChunkMessage.newBuilder();
        chunk.setName("http://127.0.0.1/seg-9.ts");
        chunk.setContent(ByteString.copyFrom(slice));
        // Part 1 of 3, so swapping the total and the number would show in the two separate asserts
        // below.
        chunk.setPartTotal(3);
        chunk.setPartNumber(1);
        ArgumentsMessage.Builder satisfy = ArgumentsMessage.newBuilder();
        satisfy.setMessageType(MessageType.MessageTypeSatisfy);
        satisfy.setSatisfy(chunk.build());

        ArgumentsMessage read = roundTrip(satisfy);

        assertEquals(MessageType.MessageTypeSatisfy_VALUE, read.messageType_);
        assertEquals("http://127.0.0.1/seg-9.ts", read.getSatisfy().getName());
        // assertArrayEquals compares every byte, so a truncated or reordered slice fails here.
        assertArrayEquals(slice, read.getSatisfy().getContent().toByteArray());
        assertEquals(1, read.getSatisfy().getPartNumber());
        assertEquals(3, read.getSatisfy().getPartTotal());
    }

    @Test
    public void unknownMessageTypeSurvivesARoundTrip() throws Exception {
        // field 1 = 4242 (0x92 0x21), then field 10 holding text "x"
        byte[] bytes = {8, (byte) 0x92, 0x21, 0x52, 3, 0x0a, 1, 'x'};
        ArgumentsMessage read = ArgumentsMessage.parseFrom(bytes);
        // A number with no enum constant reads back as UNRECOGNIZED through the getter, while
        // messageType_ keeps the raw 4242.
        assertEquals(MessageType.UNRECOGNIZED, read.getMessageType());
        assertEquals(4242, read.messageType_);
        // The re-encoded bytes must equal the input, so both the unknown type number and the text
        // argument are written back in the same field order.
        assertArrayEquals(bytes, read.toByteArray());
    }

    @Test
    public void snapshotWithAllFiveParts() throws Exception {
        // Builders come from DEFAULT_INSTANCE.toBuilder(), and the parser below from
        // getParserForType(), rather than from static newBuilder and parseFrom.
        Identity.Builder identity = Identity.DEFAULT_INSTANCE.toBuilder();
        identity.setPid("pid-1");
        identity.setOrigin("origin-a");
        identity.setStreamUrl("http://127.0.0.1/live/index.m3u8");
        identity.setApiKey("key");
        identity.setUserAgent("app_android/14 eb_platform_nativesdk/2.57");
        identity.setUuid("install-1");
        Hls.Builder hls = Hls.DEFAULT_INSTANCE.toBuilder();
        hls.setStreamUrl("http://127.0.0.1/live/index.m3u8");
        hls.setHlsFormat("ts");
        hls.setVod(true);
        Chunks.Builder chunks = Chunks.DEFAULT_INSTANCE.toBuilder();
        chunks.setCdnCount(4);
        chunks.setV2vCount(6);
        chunks.setSentCount(2);
        chunks.setCdnBytes(480000);
        chunks.setV2vBytes(720000);
        chunks.setSentBytes(240000);
        Playback.Builder playback = Playback.DEFAULT_INSTANCE.toBuilder();
        playback.setBufferLength(12.5f);
        playback.setStartupTime(850f);
        playback.setRebufferCount(1);
        playback.setRebufferTime(2);
        playback.setWatchingTime(30);
        Swarm.Builder swarm = Swarm.DEFAULT_INSTANCE.toBuilder();
        swarm.setSwarmSize(3);
        swarm.setPeerCount(2);
        Snapshot.Builder snapshot = Snapshot.DEFAULT_INSTANCE.toBuilder();
        snapshot.setIdentity(identity.build());
        snapshot.setHls(hls.build());
        snapshot.setChunks(chunks.build());
        snapshot.setPlayback(playback.build());
        snapshot.setSwarm(swarm.build());

        Snapshot read = Snapshot.DEFAULT_INSTANCE.getParserForType().parseFrom(snapshot.build().toByteArray());

        // The parts are read back through first_ to fifth_; the matching values show that third_
        // holds the playback values and fourth_ the chunk counts, so these fields are not in
        // setter order.
        assertEquals("install-1", read.first_.uuid_);
        assertEquals("origin-a", read.first_.origin_);
        assertEquals("ts", read.second_.hlsFormat_);
        assertTrue(read.second_.vod_);
        // Floats are compared with zero tolerance, so they must survive encoding exactly; 12.5 and
        // 30 are exact in binary floating point.
        assertEquals(12.5f, read.third_.x_, 0f);
        assertEquals(30f, read.third_.height_, 0f);
        assertEquals(720000, read.fourth_.v2vBytes_);
        assertEquals(2, read.fifth_.peerCount_);
    }
}
