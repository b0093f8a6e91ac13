/*
 * Creates Android Handlers, either through HandlerFactory or bound to a Looper the caller gives.
 */
package com.beldevel.tools;

import android.os.Handler;
import android.os.Looper;

import app.util.handler.HandlerFactory;

public class SafeHandler {

    /**
     * A handler on the calling thread's looper.
     */
    public static Handler safeHandler() {
        return HandlerFactory.create();
    }

    /**
     * Messages posted to the result run on the thread that owns the given looper.
     */
    public static Handler safeHandler(Looper looper) {
        return new Handler(looper);
    }
}
