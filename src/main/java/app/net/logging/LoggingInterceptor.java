/*
 * An OkHttp interceptor that writes debug logs around each call. intercept first has logRequest
 * log the method, URL and headers of the chain's request. It then passes that same request to
 * logResponse, which proceeds with it and logs the status code, whether a cache or network
 * response is attached, the headers and the elapsed time. The two steps share only the log tag.
 */
package app.net.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Logs each request and response with android.util.Log under the tag.
public class LoggingInterceptor implements Interceptor {

    public final String tag;

    public LoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public final Request logRequest(Interceptor.Chain chain) {
        Request request = chain.request();
        String method = request.method();
        HttpUrl url = request.url();
        Headers headers = request.headers();

        StringBuilder reqText = new StringBuilder(); // Request: [POST] <url>
        reqText.append("Request: [").append(method).append("] ").append(url);

        StringBuilder hdrText = new StringBuilder(); // Request headers: k: v \n k: v \n ...
        hdrText.append("Request headers: ").append(headers.toString());
        Log.d(tag, reqText.toString());
        Log.d(tag, hdrText.toString());

        // Returns the request unchanged, so intercept hands the same object to proceed.
        return request;
    }


    public final Response logResponse(Interceptor.Chain chain, Request request) throws IOException {
        // proceed runs once per intercept; if it throws IOException, nothing is logged for the
        // response and the exception propagates.
        Response response = chain.proceed(request);


        // A conditional request answered from a revalidated cache entry can set both flags true.
        boolean isFromCache = response.cacheResponse() != null;
        boolean isFromNetwork = response.networkResponse() !=null;

        // Both timestamps are in milliseconds, so dividing by 1000f gives seconds; sent at 1000
        // and received at 1250 gives 0.25.
        final float duration = (response.receivedResponseAtMillis() - response.sentRequestAtMillis()) / 1000f;

        StringBuilder respText = new StringBuilder();
        respText.append("Response: [").append(response.code()).append("] ");
        respText.append("fromCache: ").append(isFromCache).append(", ");
        respText.append("useNetwork: ").append(isFromNetwork);

        StringBuilder hdrText = new StringBuilder();
        hdrText.append("Response headers: ").append(response.headers().toString());

        StringBuilder durText = new StringBuilder();
        durText.append("Response duration: ").append(duration);
        Log.d(tag, respText.toString());
        Log.d(tag, hdrText.toString());
        Log.d(tag, durText.toString());

        return response;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = logRequest(chain);
        return logResponse(chain, request);
    }

}
