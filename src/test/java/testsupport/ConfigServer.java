package testsupport;

import com.belsavia.tveverywhere.core.data.ConfigManager;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Local replacement for the config host: a server on 127.0.0.1 that serves the config text it
 * holds at any path, and answers 503 while it is down (a failed download).
 */
public class ConfigServer extends Dispatcher {

    public final MockWebServer server = new MockWebServer();
    /**
     * These are set by the test thread and read on the server's thread, hence volatile.
     */
    public volatile String config;
    public volatile boolean down;

    public ConfigServer(String config) throws IOException {
        this.config = config;
        server.setDispatcher(this);
        // Port 0 takes any free port; url() gives the one chosen.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The sample config of stubs/, each {{name}} in it replaced by the URL given for that name. */
    public static String sampleConfig(Map<String, String> urls) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/config/sample-config.json")), StandardCharsets.UTF_8);
        for (Map.Entry<String, String> url : urls.entrySet()) {
            // A placeholder with no entry in the map is left as {{name}}.
            text = text.replace("{{" + url.getKey() + "}}", url.getValue());
        }
        return text;
    }

    public String url() {
        // The path is only for show: dispatch serves the config at any path.
        return server.url("/data/config.json").toString();
    }

    /** Points the app's default config endpoint at this server. */
    public void install() {
        ConfigManager.defaultConfigUrl = url();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        return down ? new MockResponse().setResponseCode(503) : new MockResponse().setBody(config);
    }
}
