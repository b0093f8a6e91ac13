/*
 * Builds a Handler bound to the Looper of the thread calling create.
 */
package app.util.handler;

import android.os.Handler;

public final class HandlerFactory {

    public static Handler create() {
        return new MainHandler();
    }

    public static class MainHandler extends Handler {
    }
}
