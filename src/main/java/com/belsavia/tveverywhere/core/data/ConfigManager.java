/*
 * Downloads the app configuration JSON into a private file and later parses that file into the
 * AppConfig that getAppConfig returns. cacheConfig writes the file and applyConfig reads it, so
 * applyConfig needs a prior cacheConfig or a file left by an earlier run, which hasCachedConfig
 * reports. Both return lazy Completables that do nothing until subscribed. One process-wide
 * instance holds the application context weakly and keeps the last parsed config in memory.
 */
package com.belsavia.tveverywhere.core.data;

import android.content.Context;
import android.text.TextUtils;

import com.beldevel.player.EBPlayer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class ConfigManager {

    private static final String APP_CONFIG_FILENAME = "app-config.json";

    /**
     * Weak, so the singleton never keeps the context alive; each get() here expects it to still be
     * reachable.
     */
    private final WeakReference<Context> context;
    private static ConfigManager instance;
    private final Gson gson;
    /**
     * Read timeout in milliseconds for the config download.
     */
    private static final int READ_TIMEOUT = 10000;

    private AppConfig appConfig;

    private ConfigManager(Context context) {
        this.context = new WeakReference<>(context);
        gson = new GsonBuilder().create();
    }

    /**
     * The first caller's context decides the instance; only its application context is kept, so no
     * Activity is held.
     */
    public static ConfigManager with(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean hasCachedConfig() {
        return context.get().getFileStreamPath(APP_CONFIG_FILENAME).exists();
    }


    private void downloadConfigFile(String urlStr, String fileName, CompletableEmitter emitter) throws Exception {

        final URL url = new URL(urlStr);
        HttpURLConnection urlConnection = null;

        try {
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setReadTimeout(READ_TIMEOUT);

            final BufferedInputStream input = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            StringBuilder buffer = new StringBuilder();
            String line;
            // Lines are joined again with '\n', so every line, the last one included, ends in a
            // newline whatever the server sent.
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append('\n');
            }

            final List<String> fileList = Arrays.asList(context.get().fileList());

            // Removes the old copy before the new text is written under the same name.
            if (fileList.contains(fileName)) {
                context.get().deleteFile(fileName);
            }

            FileOutputStream outputStream = context.get().openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(buffer.toString().getBytes());
            outputStream.close();
        } catch (Exception e) {
            // RxJava's create emitter drops signals after the first terminal one, so on failure
            // the onComplete in finally is ignored and subscribers see the error.
            emitter.onError(e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            emitter.onComplete();
        }
    }

    private Completable writeConfigFile(String url, String fileName) {
        // Exceptions thrown before the try, such as a malformed URL, escape the lambda, and
        // Completable.create turns them into an error.
        return Completable.create(e -> downloadConfigFile(url, fileName, e));
    }

    private void readLocalFile(String fileName, ObservableEmitter<String> handler) throws Exception {
        try {
            FileInputStream fis = context.get().openFileInput(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(fis);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            reader.close();

            // Sends the whole file as one item, followed by completion; a missing file raises
            // FileNotFoundException, an IOException, which becomes an error.
            handler.onNext(sb.toString());
        } catch (IOException e) {
            handler.onError(e);
        } finally {
            handler.onComplete();
        }
    }

    private Observable<String> readConfigFile(String fileName) {
        return Observable.create(e -> readLocalFile(fileName, e));
    }

    private void parseAppConfig(String json) throws Exception {
        // Replaces the held config and stores its live channels. When the referer is non-empty it
        // is set on the player; an empty referer leaves the player's previous value.
        appConfig = gson.fromJson(json, AppConfig.class);
        appConfig.saveChannels();
        if (!TextUtils.isEmpty(appConfig.httpReferer)) {
            EBPlayer.HTTP_REFERER = appConfig.httpReferer;
        }
    }

    public Completable applyConfig() {
        // fromObservable discards the emitted text and passes on only completion or errors,
        // including exceptions that parseAppConfig throws in doOnNext.
        return Completable.fromObservable(readConfigFile(APP_CONFIG_FILENAME)
                .doOnNext(this::parseAppConfig));
    }

    /**
     * The default config endpoint; the start command and the tests point it at 127.0.0.1.
     */
    public static String defaultConfigUrl = "https://config.example/data/channels.json";

    /**
     * @return Completable object that finish when cache request complete.
     */
    public Completable cacheConfig() {
        return cacheConfig(defaultConfigUrl);
    }

    public Completable cacheConfig(String url) {
        return writeConfigFile(url, APP_CONFIG_FILENAME);
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }
}
