/*
 * Builds, on first use, one shared Retrofit client for the Dailymotion playlist API and hands it
 * out from getApi. A plain Gson instance decodes the responses into DailymotionResponse, and they
 * arrive as RxJava 2 Observables. Every request passes through a LoggingInterceptor tagged with
 * apiTag.
 */
package com.belsavia.tveverywhere.core.api;

import app.net.logging.LoggingInterceptor;

import com.belsavia.tveverywhere.core.data.DailymotionResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class Dailymotion {
    public static Api api;
    /** The API base URL: a run or a test points it elsewhere before the first getApi. */
    public static String baseUrl = "https://api.dailymotion.com/";
    /**
     * getSimpleName of the nested interface gives "Api", the same tag that the Rss and Youtube
     * clients use.
     */
    public static final String apiTag = Api.class.getSimpleName();

    public static Api getApi() {
        // The client is built once and cached in api, so later changes to baseUrl have no effect
        // on it.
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

    public static Gson createGson() {
        return new GsonBuilder().create();
    }

    public interface Api {
        /**
         * Fetches one page of 15 videos; the fields filter asks only for the four keys that
         * DailymotionPlaylistItem maps.
         */
        @GET("playlist/{playlistId}/videos?fields=id,description,thumbnail_url,title&limit=15")
        Observable<DailymotionResponse> getPlaylistItems(@Path(value = "playlistId") String playlistId,
                                                         @Query(value = "page") int page);

        /**
         * Uses the same filter with a limit of 50 and no page parameter, so only the first page
         * comes back.
         */
        @GET("playlist/{playlistId}/videos?fields=id,description,thumbnail_url,title&limit=50")
        Observable<DailymotionResponse> getPlaylistItemsForTv(@Path(value = "playlistId") String playlistId);
    }
}
