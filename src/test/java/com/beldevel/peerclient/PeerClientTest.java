/*
 * Runs a PeerClient under Robolectric against a MockWebServer origin, a test signalling manager
 * and a test peer. The tests cover pairing, chunk exchange in both directions, metrics and stats
 * posting, token refresh, running without the manager and refusing a pairing on low memory, plus
 * the playlist parser and the master rule. The origin's dispatcher records every request and
 * answers by path prefix, reading config only when the client asks for it, so config must be set
 * before the client is built. Many checks poll the manager's log and registers or process-wide
 * singletons such as PeerConnectionsManager, Storage, Metrics and TokenManager, and tearDown ends
 * the client, closes both servers and resets the Rx hooks.
 */
package com.beldevel.peerclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.messages2.MessageType;

import com.beldevel.rtcConnection.PeerConnectionsManager;
import com.beldevel.storage.Storage;
import com.beldevel.token.TokenManager;
import com.beldevel.tools.Metrics;
import com.beldevel.tools.ParserM3U8;
import com.beldevel.tools.Utils;

import geo.Snapshot;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.SignallingManager;
import testsupport.TestPeer;

@RunWith(RobolectricTestRunner.class)
public class PeerClientTest {

    /**
     * Master playlist with two variants; 800000, used by the bitrate test, equals the first
     * BANDWIDTH.
     */
    private static final String MASTER = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nlow/index.m3u8\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=2000000\nhigh/index.m3u8\n";
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer origin = new MockWebServer();
    /**
     * Filled on the server's threads and read on the test thread, hence a copy-on-write list.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * 40000 bytes are served as three slices of 15000, 15000 and 10000, while the 14999-byte small
     * chunk fits in one.
     */
    private final byte[] segment = new byte[40000];
    /**
     * Each token request returns the next number, so the first token is t=1 and later refreshes
     * give t=2 and t=3.
     */
    private final AtomicInteger tokens = new AtomicInteger();
    private SignallingManager manager;
    private PeerClient client;
    /**
     * Read by the dispatcher when /config.json is requested; set by start, or directly by a test,
     * before the client is built.
     */
    private String config;
    /**
     * Left at 0 except in the bitrate test.
     */
    private long bitrate;

    @Before
    public void setUp() throws Exception {
        new Random(1).nextBytes(segment);
        origin.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                // Prefix matching lets paths with an appended token or session query still match.
                if (path.startsWith("/config.json")) return new MockResponse().setBody(config);
                if (path.startsWith("/token")) return new MockResponse().setBody("t=" + tokens.incrementAndGet());
                if (path.startsWith("/live/master.m3u8")) return new MockResponse().setBody(MASTER);
                if (path.startsWith("/live/seg")) return new MockResponse().setBody(new Buffer().write(segment));
                if (path.startsWith("/live/small")) return new MockResponse().setBody(new Buffer().write(segment, 0, 14999));
                // Any other path, such as /metrics and /stats, gets an empty 200 reply; the
                // request is still recorded above.
                return new MockResponse();
            }
        });
        origin.start();
        manager = new SignallingManager();
        // 2048 MB by default; the full-swarm test lowers it to 512 before starting the client.
        memory(2048);
    }

    @After
    public void tearDown() throws Exception {
        if (client != null) client.end();
        manager.close();
        origin.shutdown();
        RxJavaPlugins.reset();
    }

    private void memory(long megabytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Shifting by 20 turns megabytes into bytes; 2048 << 20 is 2147483648, past the int range,
        // hence the long parameter.
        info.totalMem = megabytes << 20;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private String url(String path) {
        return origin.url(path).toString();
    }

    private PeerClient start(String token, String v2v) {
        // token and v2v are passed as "on" or "off"; every URL points at the local origin or the
        // test manager.
        config = "{\"token\": \"" + token + "\", \"token_duration\": \"11\", \"token_server_url\": \"" + url("/token")
                + "\", \"manager_server_url\": \"" + manager.url() + "\", \"turn_servers\": [], \"v2v\": \"" + v2v
                + "\", \"metrics_url\": \"" + url("/metrics") + "\", \"stat_collector_url\": \"" + url("/stats")
                + "\", \"origin\": \"test\", \"hls_format\": \"hls\"}";
        PeerClientConfig peerClientConfig = PeerClientConfig.from(context, null);
        peerClientConfig.setUrl(url("/live/master.m3u8"));
        peerClientConfig.setBitrate(bitrate);
        // Kept in the field so tearDown ends the client even when the test fails.
        return client = PeerClient.from(peerClientConfig, url("/config.json"), "user-token");
    }

    /**
     * Polls every 20 ms on real time, not the Robolectric clock, and fails with "timed out" once
     * the deadline passes.
     */
    private static void await(BooleanSupplier condition, long seconds) throws InterruptedException {
        long deadline = System.currentTimeMillis() + seconds * 1000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    private boolean requested(String path) {
        return requests.stream().anyMatch(r -> r.getPath().startsWith(path));
    }

    /** The id under which the manager knows the client. */
    private String clientId() throws InterruptedException {
        await(() -> manager.registers.size() == 2, 10);
        // The two registrations are the test peer's and the client's, so the id that is not ~peer
        // is the client's.
        return manager.registers.keySet().stream().filter(id -> !id.equals("~peer")).findFirst().get();
    }

    @Test
    public void pairsWithAPeerTakesAndGivesChunksAndReportsMetrics() throws Exception {
        TestPeer peer = new TestPeer(manager, "~peer", url("/live/master.m3u8"));
        await(() -> peer.registered, 5);
        start("off", "on");
        String clientId = clientId();
        // A log line of the client id with 512 marks the first peer request after registration.
        await(() -> manager.log.contains(clientId + " 512"), 10);
        // The client registers under the master playlist URL, the same stream the peer registered.
        assertEquals(url("/live/master.m3u8"), manager.registers.get(clientId).name_);

        PeerConnectionsManager peers = takesAChunkFromThePeer(peer, clientId);

        // A chunk from the origin is announced, and served to the peer in 15000-byte slices
        String second = url("/live/seg2.ts");
        // The peer never announced seg2, so it comes from the origin, and the client then sends a
        // have for it.
        peers.fetch(second);
        await(() -> peer.haves.contains(second), 10);
        peer.sendPair(MessageType.MessageTypeRequestonHave, second);
        await(() -> peer.slices.containsKey(second) && peer.slices.get(second).size() == 3, 10);
        ByteArrayOutputStream rebuilt = new ByteArrayOutputStream();
        for (byte[] slice : peer.slices.get(second)) rebuilt.write(slice);
        // The slices arrive in order, so concatenating them must give back the 40000 bytes.
        assertArrayEquals(segment, rebuilt.toByteArray());
        // A chunk under one slice goes in one message, and counts as sent too
        String small = url("/live/small.ts");
        peers.fetch(small);
        await(() -> peer.haves.contains(small), 10);
        peer.sendPair(MessageType.MessageTypeRequestonHave, small);
        await(() -> peer.slices.containsKey(small) && peer.slices.get(small).size() == 1, 10);
        // A chunk it does not hold is answered busy
        peer.sendPair(MessageType.MessageTypeRequestonHave, url("/live/seg9.ts"));
        await(() -> peer.busy.contains(url("/live/seg9.ts")), 5);

        // The 30 s metrics: two chunks from the origin, one from the peer, two sent, one peer
        await(() -> requested("/metrics") && requested("/stats"), 40);
        String metrics = requests.stream().filter(r -> r.getPath().startsWith("/metrics")).findFirst().get().getPath();
        assertTrue(metrics, metrics.contains("&metrics=hls~1~2~1~33~1~10.00~"));
        Snapshot snapshot = Snapshot.DEFAULT_INSTANCE.getParserForType().parseFrom(
                requests.stream().filter(r -> r.getPath().startsWith("/stats")).findFirst().get().getBody().readByteArray());
        // The two origin chunks are seg2 and small, the peer chunk is seg1, and both served chunks
        // count as sent while the busy answer does not.
        assertEquals(2, snapshot.fourth_.cdnCount_);
        assertEquals(1, snapshot.fourth_.v2vCount_);
        assertEquals(2, snapshot.fourth_.sentCount_);
        assertEquals(1, snapshot.fifth_.peerCount_);
        // Peers asked for every 8 s after registering, and an unregister on end
        assertTrue(manager.log.stream().filter(line -> line.equals(clientId + " 512")).count() >= 3);
        // A peer that goes away is marked lost and swept at the next 30 s check
        peer.close();
        // Up to 35 s, to cover one 30 s check after the peer closes.
        await(() -> peers.getPeers().isEmpty(), 35);
        assertEquals(0, Metrics.getInstance().getRemotePeers());
        client.end();
        // The log line with 257 is the unregister that end sends.
        await(() -> manager.log.contains(clientId + " 257"), 5);
    }

    /** Pairs the client with the peer, which then serves a chunk that the origin is not asked for. */
    private PeerConnectionsManager takesAChunkFromThePeer(TestPeer peer, String clientId) throws Exception {
        // The test peer offers to the client through the manager; one open data channel then means
        // the pairing succeeded.
        peer.offer(clientId);
        PeerConnectionsManager peers = PeerConnectionsManager.getInstance();
        await(() -> peer.isOpen() && peers.getOpenDataChannelCount() == 1, 10);

        // A chunk that the peer has comes from the peer, in slices, and not from the origin
        String first = url("/live/seg1.ts");
        peer.chunks.put(first, segment);
        peer.sendPair(MessageType.MessageTypeHave, first);
        // The pong to a ping sent after it tells that the "have" is read
        peer.sendPair(MessageType.MessageTypePing, "");
        await(() -> peer.pongs > 0, 5);
        Metrics.getInstance().setBufferLength(10000);
        // The session query is dropped on storing: the chunk is looked up under the plain URL.
        peers.fetch(first + "?session=1");
        await(() -> Storage.store.containsKey(first), 10);
        assertArrayEquals(segment, Storage.store.get(first).getContent());
        // No origin request for seg1 shows the bytes came from the peer.
        assertFalse(requested("/live/seg1.ts"));
        return peers;
    }

    @Test
    public void aSecondClientTakesChunksFromAPeer() throws Exception {
        TestPeer peer = new TestPeer(manager, "~peer", url("/live/master.m3u8"));
        await(() -> peer.registered, 5);
        start("off", "on");
        String firstId = clientId();
        await(() -> manager.log.contains(firstId + " 512"), 10);
        // Ending the first client and starting again checks that a second PeerClient in the same
        // process can still pair.
        client.end();
        start("off", "on");
        // The first client's registration stays in the manager's registers, so three entries mean
        // the second client has registered.
        await(() -> manager.registers.size() == 3, 10);
        String secondId = manager.registers.keySet().stream()
                .filter(id -> !id.equals("~peer") && !id.equals(firstId)).findFirst().get();
        await(() -> manager.log.contains(secondId + " 512"), 10);
        takesAChunkFromThePeer(peer, secondId);
        peer.close();
    }

    @Test
    public void aNewBitrateRegistersOnceMoreAndPeersAreStillAsked() throws Exception {
        bitrate = 800000;
        start("off", "on");
        // Peers asked at registration, at the first periodic run (which registers again for the
        // bitrate), on that registration, and 8 s later
        await(() -> manager.log.stream().filter(line -> line.endsWith(" 512")).count() >= 4, 20);
        // Exactly two registrations: the first one and the one for the bitrate.
        assertEquals(2, manager.log.stream().filter(line -> line.endsWith(" 256")).count());
    }

    @Test
    public void aConfigThatCannotBeReadGivesNoClient() {
        config = "not a config";
        PeerClientConfig peerClientConfig = PeerClientConfig.from(context, null);
        peerClientConfig.setUrl(url("/live/master.m3u8"));
        // An unreadable config makes PeerClient.from throw instead of returning a client.
        assertThrows(IllegalStateException.class, () -> PeerClient.from(peerClientConfig, url("/config.json"), ""));
    }

    @Test
    public void tokenIsAppendedAndRefreshed() throws Exception {
        TestScheduler scheduler = new TestScheduler();
        // Rx computation work now runs on the test scheduler, so token refreshes happen only when
        // the test advances it; tearDown resets this hook.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        start("on", "off");
        RecordedRequest tokenRequest = requests.stream().filter(r -> r.getPath().startsWith("/token")).findFirst().get();
        assertEquals("Bearer user-token", tokenRequest.getHeader("Authorization"));
        // The master playlist is requested with the first token appended.
        assertTrue(requested("/live/master.m3u8?t=1"));

        for (int token = 2; token <= 3; token++) {
            // Token 2 comes from work due at once and token 3 after 10 more seconds of scheduler
            // time; idling the main looper runs what the refresh posts there.
            scheduler.advanceTimeBy(token == 2 ? 0 : 10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            String expected = "?t=" + token;
            // addTokenTo on an empty string returns just the query part, ?t= and the current
            // number.
            await(() -> TokenManager.instance().addTokenTo("").equals(expected), 5);
        }
        PeerConnectionsManager.getInstance().fetch(url("/live/seg1.ts"));
        // Segment requests carry the latest token.
        assertTrue(requested("/live/seg1.ts?t=3"));
    }

    @Test
    public void v2vOffRunsWithoutTheManager() throws Exception {
        start("off", "off");
        assertNull(client.getManager());
        PeerConnectionsManager.getInstance().fetch(url("/live/seg1.ts"));
        // Checked straight after fetch returns, with no wait, and with no manager in use the bytes
        // come from the origin.
        assertArrayEquals(segment, Storage.store.get(url("/live/seg1.ts")).getContent());
        // Half a second gives any manager traffic time to show before the log is checked to be
        // empty.
        Thread.sleep(500);
        assertTrue(manager.log.isEmpty());
    }

    @Test
    public void fullSwarmRefusesAPairing() throws Exception {
        // With 512 MB of memory the client refuses the offer.
        memory(512);
        TestPeer peer = new TestPeer(manager, "~peer", url("/live/master.m3u8"));
        await(() -> peer.registered, 5);
        start("off", "on");
        String clientId = clientId();
        peer.offer(clientId);
        await(() -> peer.refusedBy.contains(clientId), 10);
        // The refusal leaves no open data channel on the peer's side.
        assertFalse(peer.isOpen());
        peer.close();
    }

    @Test
    public void exactlyOneOfTwoPeersIsMaster() {
        // The XOR holds only if exactly one order of the two ids returns true; the same id on both
        // sides is never master.
        assertTrue(Utils.isMaster("b", "a") ^ Utils.isMaster("a", "b"));
        assertFalse(Utils.isMaster("a", "a"));
    }

    @Test
    public void parserReadsTheVariantsOfAMasterPlaylist() {
        ParserM3U8 parser = new ParserM3U8();
        parser.startParsing(Arrays.asList(MASTER.split("\n")));
        assertEquals(Arrays.asList("low/index.m3u8", "high/index.m3u8"), parser.getStreams());
        // A media playlist gives no streams, so startParsing does not keep the variants from the
        // previous call.
        parser.startParsing(Arrays.asList("#EXTM3U", "#EXT-X-TARGETDURATION:6", "#EXTINF:6.0,", "seg1.ts"));
        assertTrue(parser.getStreams().isEmpty());
    }
}
