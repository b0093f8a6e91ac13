/*
 * Keeps an access token obtained with the user's bearer token and appends it to URLs. create()
 * replaces the single instance and disposes the previous refresh task. For PROTECTED status, the
 * constructor starts an RxJava interval that fetches immediately and then every validityInSeconds,
 * asynchronously via OkHttp. addTokenTo adds the current token as a query parameter, fetching it
 * synchronously first when protection is on and no token is held. A failed or unsuccessful fetch
 * leaves the token empty, and addTokenTo then returns the URL unchanged.
 */
package com.beldevel.token;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.beldevel.peerclient.Config;
import com.beldevel.tools.Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressLint("CheckResult")
public class TokenManager {

    private static final String TAG = "TokenManager";
    private static final String AUTH_TOKEN_HEADER = "Authorization";
    private static final String AUTH_TOKEN_PREFIX = "Bearer ";

    private static TokenManager instance;
    /**
     * Written from OkHttp callback threads and from addTokenTo's caller, so volatile makes the
     * latest value visible to readers.
     */
    private volatile String currentToken = "";
    private HttpUrl url;
    private String userToken = "";
    private Disposable tokenTask;
    private int validityInSeconds;
    private TokenStatus tokenStatus;

    private TokenManager(Config config, String userToken) {
        tokenStatus = config.tokenStatus;
        url = HttpUrl.parse(config.tokenUrl);
        // On rafraîchit une seconde avant l'expiration, au minimum toutes les 10 secondes
        validityInSeconds = Math.max(10, Integer.parseInt(config.tokenDurationInSeconds) - 1);
        this.userToken = userToken;
        startScheduling();
    }

    /**
     * The tick value is unused. Each tick queues an asynchronous fetch.
     */
    private void refreshToken(Long tick) throws Exception {
        fetchToken(false);
    }

    public static void create(Config config, String userToken) {
        if (instance != null) {
            instance.cancelScheduling();
        }
        instance = new TokenManager(config, userToken);
    }

    /**
     * sync=true blocks the calling thread until the response arrives. Otherwise the call is queued
     * and its result is handled on an OkHttp thread.
     */
    private void fetchToken(boolean sync) {
        String log = "fetchToken sync=" + sync;
        Request request = new Request.Builder()
            .url(url)
            .addHeader(AUTH_TOKEN_HEADER, AUTH_TOKEN_PREFIX + userToken)
            .build();

        Call call = Utils.okHttpClient().newCall(request);
        if (sync) {
            try (Response response = Utils.okHttpClient().newCall(request).execute()) {
                handleTokenResponse(response);
            } catch (IOException e) {
                handleTokenError(e);
            }
        } else {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handleTokenError(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    handleTokenResponse(response);
                }
            });
        }
    }

    private String getToken() {
        // In OPEN mode the token stays empty, so URLs are left as they are.
        if (tokenStatus == TokenStatus.PROTECTED && TextUtils.isEmpty(currentToken)) {
            fetchToken(true);
        }
        return currentToken;
    }

    private void handleTokenError(IOException e) {
        Log.e(TAG, "handleTokenError: " + e.getMessage());
        currentToken = "";
    }

    private void handleTokenResponse(Response response) throws IOException {
        String log = "handleTokenResponse " + (response.isSuccessful() ? "SUCCESS" : "FAILURE");
        // The whole body of a successful response is taken as the token.
        currentToken = response.isSuccessful() ? response.body().string() : "";
        // A failed response's body is not read, so it is closed here to free the connection.
        response.close();
    }

    public static TokenManager instance() {
        return instance;
    }

    private void startScheduling() {
        if (tokenStatus != TokenStatus.PROTECTED) {
            Log.i(TAG, "No token protection");
            return;
        }
        // Zero initial delay fetches at once. Dropping backpressure discards ticks while an
        // earlier one is still pending downstream.
        tokenTask = Flowable.interval(0L, validityInSeconds, TimeUnit.SECONDS)
            .onBackpressureDrop()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(tick -> refreshToken(tick), error -> Log.e(TAG, "Error fetching token: " + error.getMessage()));
    }

    public String addTokenTo(String s) {
        String token = getToken();
        // A leading '?' is stripped, and the joiner depends on the URL: 'a/b?x=1' with token
        // '?t=2' gives 'a/b?x=1&t=2', and 'a/b' with 't=2' gives 'a/b?t=2'.
        String tokenParam = token.substring(token.startsWith("?") ? 1 : 0);
        boolean hasParam = s.contains("?");
        return s + (TextUtils.isEmpty(token) ? "" : (hasParam ? "&" : "?") + tokenParam);
    }

    /**
     * Stops periodic refresh but keeps the current token.
     */
    public void cancelScheduling() {
        if (tokenTask != null) {
            tokenTask.dispose();
        }
    }

    public void setUserToken(String token) {
        // Used by the next fetch and does not start one itself.
        userToken = token;
    }

}
