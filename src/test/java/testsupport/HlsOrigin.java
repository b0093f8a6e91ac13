package testsupport;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A live HLS origin on 127.0.0.1: /master.m3u8 with two audio variants (low, high), their media
 * playlists (a window of 40 two-second segments that slides by one segment on each reload) and
 * the segments, packed ADTS audio generated here. Other paths can be served with {@link #serve};
 * {@link #failing} answers every request with 500. Every request is recorded.
 */
public class HlsOrigin {

  public static final int WINDOW = 40;

  public final MockWebServer server = new MockWebServer();
  public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
  public final ConcurrentHashMap<String, String> extra = new ConcurrentHashMap<>();
  public volatile boolean failing;
  private final ConcurrentHashMap<String, AtomicInteger> reloads = new ConcurrentHashMap<>();

  public HlsOrigin() throws IOException {
    server.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        // The query is dropped so routes and requestsFor match on the path alone.
        String path = request.getPath().split("\\?")[0];
        // This is checked after recording, so requests answered with 500 are recorded too.
        if (failing) {
          return new MockResponse().setResponseCode(500);
        }
        // Served paths take precedence, so they can replace the built-in playlists.
        if (extra.containsKey(path)) {
          return new MockResponse().setBody(extra.get(path));
        }
        if (path.equals("/master.m3u8")) {
          return new MockResponse().setBody("#EXTM3U\n"
              + "#EXT-X-STREAM-INF:BANDWIDTH=64000,CODECS=\"mp4a.40.2\"\nlow.m3u8\n"
              + "#EXT-X-STREAM-INF:BANDWIDTH=128000,CODECS=\"mp4a.40.2\"\nhigh.m3u8\n");
        }
        if (path.endsWith(".m3u8")) {
          // "/low.m3u8" gives the variant "low", which also prefixes its segment names.
          String variant = path.substring(1, path.length() - 5);
          // Each variant counts its own reloads: the first fetch starts at sequence 0 with
          // segments 0 to 39, the second at 1 with segments 1 to 40.
          int first = reloads.computeIfAbsent(variant, v -> new AtomicInteger()).getAndIncrement();
          StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n"
              + "#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
          for (int i = first; i < first + WINDOW; i++) {
            playlist.append("#EXTINF:2.0,\n").append(variant).append(i).append(".aac\n");
          }
          return new MockResponse().setBody(playlist.toString());
        }
        if (path.endsWith(".aac")) {
          String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
          // Only the digits of the name are kept, so "low12.aac" is segment 12 of either variant.
          return new MockResponse().setBody(new Buffer().write(segment(Integer.parseInt(name.replaceAll("\\D", "")))));
        }
        return new MockResponse().setResponseCode(404);
      }
    });
    server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
  }

  public String url(String path) {
    return server.url(path).toString();
  }

  public void serve(String path, String body) {
    extra.put(path, body);
  }

  /** The recorded requests whose path ends with the suffix (query aside). */
  public List<RecordedRequest> requestsFor(String suffix) {
    List<RecordedRequest> found = new CopyOnWriteArrayList<>();
    for (RecordedRequest request : requests) {
      if (request.getPath().split("\\?")[0].endsWith(suffix)) {
        found.add(request);
      }
    }
    return found;
  }

  /**
   * Segment number index: an ID3 tag with its start time (the HLS packed-audio timestamp, 90 kHz),
   * then two seconds of AAC-LC mono at 44.1 kHz, 86 ADTS frames of 1024 samples.
   */
  public static byte[] segment(int index) {
    Buffer segment = new Buffer();
    byte[] owner = "com.apple.streaming.transportStreamTimestamp\0".getBytes();
    // The size is written as a plain int, which equals ID3's syncsafe form only while each byte
    // stays below 0x80; here it is 10 + 45 + 8 = 63.
    segment.writeUtf8("ID3").writeByte(4).writeByte(0).writeByte(0).writeInt(10 + owner.length + 8);
    // The start time is in 90 kHz ticks: segment 3 begins at 3 × 2 × 90000 = 540000, six seconds.
    segment.writeUtf8("PRIV").writeInt(owner.length + 8).writeShort(0).write(owner).writeLong(index * 2 * 90000L);
    byte[] payload = {0x21, 0x10, 0x04, 0x60, (byte) 0x8C, 0x1C};
    // The frame length counts the 7-byte header plus the payload: 13.
    int length = 7 + payload.length;
    // 86 frames × 1024 samples = 88064 samples, just under two seconds at 44.1 kHz.
    for (int i = 0; i < 86; i++) {
      // The 13-bit frame length is split over three header bytes: 13 gives 0x40, 0x01 and 0xBF.
      segment.write(new byte[] {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) (0x40 | (length >> 11)),
          (byte) (length >> 3), (byte) (((length & 7) << 5) | 0x1F), (byte) 0xFC}).write(payload);
    }
    return segment.readByteArray();
  }

  public void shutdown() throws IOException {
    server.shutdown();
  }
}
