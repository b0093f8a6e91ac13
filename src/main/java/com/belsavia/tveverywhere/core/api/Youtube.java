/*
 * Lazily builds one shared Retrofit client for the YouTube Data API playlistItems endpoint and
 * logs every request under apiTag. Its Gson instance routes each YoutubePlaylistItem through
 * YoutubePlaylistItemAdapter, so the adapter, not field annotations, decides how items are read
 * from the response. Results arrive as RxJava 2 Observables of YoutubeResponse.
 */
package com.belsavia.tveverywhere.core.api;

import com.belsavia.tveverywhere.core.data.YoutubePlaylistItem;
import com.belsavia.tveverywhere.core.data.YoutubeResponse;
import com.belsavia.tveverywhere.core.data.adapters.YoutubePlaylistItemAdapter;

import app.net.logging.LoggingInterceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class Youtube {
    public static Api api;
    /** The Data API base URL: a run or a test points it elsewhere before the first getApi. */
    public static String baseUrl = "https://www.googleapis.com/youtube/v3/";
    public static final String apiTag = Api.class.getSimpleName();

    /**
     * Used by getApi; the registered adapter applies wherever a YoutubePlaylistItem appears inside
     * a YoutubeResponse.
     */
    public static Gson createGson() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(YoutubePlaylistItem.class, new YoutubePlaylistItemAdapter());
        return gsonBuilder.create();
    }

    public static Api getApi() {
        // Built once; baseUrl is read only here, on the first call.
        if (api == null) {
            final OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor(apiTag))
                    .build();

            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(createGson()))
                    .client(client)
                    .build();

            api = retrofit.create(Api.class);
        }
        return api;
    }

    public interface Api {
        /**
         * Returns pages of 15 snippets; Retrofit leaves a null pageToken out of the query, so that
         * call fetches the first page.
         */
        @GET("playlistItems?maxResults=15&part=snippet&key=YOUR_YOUTUBE_API_KEY")
        Observable<YoutubeResponse> getPlaylistItems(@Query(value = "playlistId") String playlistId,
                                                     @Query(value = "pageToken") String pageToken);

        /**
         * Returns up to 50 items in one request with no paging token, so only the first page is
         * returned.
         */
        @GET("playlistItems?maxResults=50&part=snippet&key=YOUR_YOUTUBE_API_KEY")
        Observable<YoutubeResponse> getPlaylistItemsForTv(@Query(value = "playlistId") String playlistId);
    }
}
