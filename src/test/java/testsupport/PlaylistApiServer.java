/*
 * Serves paged playlist JSON from one resource file over a local MockWebServer. install points the
 * Youtube and Dailymotion base URLs at it; dispatch routes each request by its path segments to a
 * YouTube-style or Dailymotion-style page builder, or else to a plain resource file. Both builders
 * slice the same playlist arrays, and any failure along the way is answered with 404.
 */
package testsupport;

import com.belsavia.tveverywhere.core.api.Dailymotion;
import com.belsavia.tveverywhere.core.api.Youtube;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Local replacement for the YouTube Data API and the Dailymotion API, which can't be had here: a
 * server on 127.0.0.1 that serves the playlists of a data file (playlist id to videos with id,
 * title, description and an optional picture) page by page as each API pages: YouTube's
 * playlistItems by maxResults and pageToken, Dailymotion's playlist videos by limit, page and
 * has_more. An unknown playlist answers 404. Any other path is served from the files under the
 * test resources' testsupport folder.
 */
public class PlaylistApiServer extends Dispatcher {

    public final MockWebServer server = new MockWebServer();
    private final JsonObject playlists;

    /**
     * dataFile names a resource under /testsupport/ whose top level must be a JSON object; port 0
     * lets the server take any free port.
     */
    public PlaylistApiServer(String dataFile) throws IOException {
        playlists = JsonParser.parseString(read(dataFile)).getAsJsonObject();
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** Points the app's YouTube and Dailymotion APIs at this server. */
    public void install() {
        // Call this before the app first uses either API. With the /youtube/v3/ prefix, YouTube
        // requests arrive as three segments ending in playlistItems, the shape that dispatch
        // checks for.
        Youtube.baseUrl = url("/youtube/v3/");
        Youtube.api = null;
        Dailymotion.baseUrl = url("/");
        Dailymotion.api = null;
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> path = url.pathSegments();
        try {
            // Only the path's length and last segment are checked, so any three-segment path
            // ending in playlistItems is served as YouTube.
            if (path.size() == 3 && path.get(2).equals("playlistItems")) {
                return youtube(url);
            } else if (path.size() == 3 && path.get(0).equals("playlist") && path.get(2).equals("videos")) {
                return dailymotion(path.get(1), url);
            }
            return new MockResponse().setBody(read(path.get(path.size() - 1)));
        } catch (IOException | RuntimeException e) {
            // An unknown playlist gives a null array, a missing or non-numeric paging parameter
            // throws NumberFormatException, and a missing resource fails in read; all of these end
            // here as 404.
            return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse youtube(HttpUrl url) {
        JsonArray videos = playlists.getAsJsonArray(url.queryParameter("playlistId"));
        String token = url.queryParameter("pageToken");
        // A token is "p" followed by the index of the next video; only its first character is
        // skipped.
        int start = token == null ? 0 : Integer.parseInt(token.substring(1));
        // With 5 videos and maxResults 2, the pages cover 0-1, 2-3 (tokens p2 and p4) and then 4
        // alone, where end equals the size and no token is sent.
        int end = Math.min(videos.size(), start + Integer.parseInt(url.queryParameter("maxResults")));
        JsonArray items = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject video = videos.get(i).getAsJsonObject();
            JsonObject snippet = new JsonObject();
            snippet.add("title", video.get("title"));
            snippet.add("description", video.get("description"));
            JsonObject resourceId = new JsonObject();
            resourceId.add("videoId", video.get("id"));
            snippet.add("resourceId", resourceId);
            // A video without a picture gets no thumbnails key at all.
            if (video.has("picture")) {
                JsonObject thumbnails = new JsonObject();
                JsonObject high = new JsonObject();
                high.add("url", video.get("picture"));
                thumbnails.add("high", high);
                snippet.add("thumbnails", thumbnails);
            }
            JsonObject item = new JsonObject();
            item.add("snippet", snippet);
            items.add(item);
        }
        JsonObject response = new JsonObject();
        if (end < videos.size()) {
            response.addProperty("nextPageToken", "p" + end);
        }
        response.add("items", items);
        return new MockResponse().setBody(response.toString());
    }

    private MockResponse dailymotion(String playlist, HttpUrl url) {
        JsonArray videos = playlists.getAsJsonArray(playlist);
        int page = Integer.parseInt(url.queryParameter("page"));
        int limit = Integer.parseInt(url.queryParameter("limit"));
        // Pages count from 1, so page 2 with limit 3 covers indexes 3 to 5. Page 0 makes start
        // negative, the first get throws, and the request ends as 404.
        int start = (page - 1) * limit;
        int end = Math.min(videos.size(), start + limit);
        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject video = videos.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String field : new String[] {"id", "title", "description"}) {
                item.add(field, video.get(field));
            }
            JsonElement picture = video.get("picture");
            if (picture != null) {
                item.add("thumbnail_url", picture);
            }
            list.add(item);
        }
        JsonObject response = new JsonObject();
        response.addProperty("page", page);
        // With page 2, limit 3 and 5 videos, end is 5 and has_more is false.
        response.addProperty("has_more", end < videos.size());
        response.add("list", list);
        return new MockResponse().setBody(response.toString());
    }

    private static String read(String name) throws IOException {
        try (InputStream in = PlaylistApiServer.class.getResourceAsStream("/testsupport/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
