package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android player API's player (the YouTube app is a host program that
 * can't be had here). Only the members the app calls; YouTubePlayerSupportFragment hands out the
 * plain implementation.
 */
public interface YouTubePlayer {

    void setFullscreenControlFlags(int flags);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setFullscreen(boolean fullscreen);

    void loadVideo(String videoId, int timeMillis);

    void play();

    void pause();

    void release();

    interface Provider {
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
