package com.beldevel.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Utils {

    private static final String TAG = "Utils";
    private static OkHttpClient okHttpClient;

    /**
     * The shared client of the downloads and the token requests; plain http is allowed as in
     * PeerClient's own client.
     */
    public static synchronized OkHttpClient okHttpClient() {
        // One client for the process, so its connection pool is shared.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public static String createPeerId() {
        return UUID.randomUUID().toString();
    }

    /**
     * The body of a GET, or null when the request fails.
     */
    public static String downloadJson(String url) {
        try (Response response = okHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx answer returns null just like a failed request.
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            Log.e(TAG, "downloadJson " + url + ": " + e);
            return null;
        }
    }

    /**
     * The lines of a playlist, empty when the request fails.
     */
    public static ArrayList<String> downloadM3U8(String url) {
        String body = downloadJson(url);
        // Splits on LF or CRLF; trailing empty lines are dropped.
        return body == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(body.split("\r?\n")));
    }

    /**
     * Total memory of the device in megabytes.
     */
    public static long getRAMSize(ActivityManager activityManager) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes.
        return memoryInfo.totalMem / (1024 * 1024);
    }

    /**
     * The most peers kept at once: three per gigabyte of memory, at most 12; none below 1 GB.
     */
    public static int getSwarmSize(ActivityManager activityManager) {
        // Whole gigabytes first: 3891 MB gives 3, so 9 peers; 900 MB gives 0; from 4096 MB the cap
        // of 12 applies.
        return (int) Math.min(12, getRAMSize(activityManager) / 1024 * 3);
    }

    /**
     * Of two peers, exactly one is master (it sends the offer): the one whose id sorts after the
     * other's.
     */
    public static boolean isMaster(String self, String other) {
        // compareTo is by character order. Equal ids or a null id make neither side master.
        return self != null && other != null && self.compareTo(other) > 0;
    }

    public static NetworkType getCurrentNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NOT_CONNECTED;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                // Also records the MNC in Metrics each time a mobile network is found.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String operator = tm == null ? null : tm.getNetworkOperator();
                // The operator is MCC (3 digits) then MNC
                if (operator != null && operator.length() > 3) {
                    // "310260" gives "260".
                    Metrics.getInstance().setMnc(operator.substring(3));
                }
                return NetworkType.MOBILE;
            default:
                return NetworkType.OTHER;
        }
    }
}
