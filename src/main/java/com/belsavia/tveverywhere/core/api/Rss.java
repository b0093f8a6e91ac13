/*
 * Lazily builds one shared Retrofit client that fetches RSS feeds by full URL and parses them into
 * RssFeed through the rssconverter factory, emitting each feed as an RxJava 2 Single.
 */
package com.belsavia.tveverywhere.core.api;

import app.net.logging.LoggingInterceptor;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Single;

import me.toptas.rssconverter.RssFeed;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class Rss {
    public static Api api;
    public static final String apiTag = Api.class.getSimpleName();

    public static Api getApi() {
        if (api == null) {
            final OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor(apiTag))
                    .build();

            // Retrofit will not build without a base URL, so one is given even though every call
            // passes its own absolute URL.
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://github.com") // unused
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(me.toptas.rssconverter.RssConverterFactory.create())
                    .client(client)
                    .build();

            api = retrofit.create(Api.class);
        }
        return api;
    }

    public interface Api {
        /**
         * An absolute feedUrl replaces the base URL entirely; the Single emits one parsed feed or
         * an error.
         */
        @GET
        Single<RssFeed> getFeed(@Url String feedUrl);
    }
}
