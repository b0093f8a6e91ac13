package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the YouTube Android player API's player fragment, as an AndroidX Fragment (the
 * YouTube app that plays the videos can't be had here). It initialises once started, hands out a
 * player that keeps the video it is asked to load and its play, pause, fullscreen and release
 * state, and plays nothing.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayer.OnInitializedListener listener;
    private Player player;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored; the YouTube API rejects a null or empty one.
        this.listener = listener;
        if (isResumed()) {
            deliver();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        deliver();
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    private void deliver() {
        if (listener != null && player == null) {
            player = new Player();
            // Always succeeds; the YouTube API reports a failure such as SERVICE_MISSING without
            // the YouTube app.
            listener.onInitializationSuccess(this, player, false);
        }
    }

    /** The plain player: state only. Calls after release throw, as a released player does. */
    public static final class Player implements YouTubePlayer {
        public String videoId;
        public int flags;
        public boolean playing;
        public boolean fullscreen;
        public boolean released;
        private OnFullscreenListener fullscreenListener;

        private void check() {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
        }

        @Override public void setFullscreenControlFlags(int flags) {
            check();
            this.flags = flags;
        }

        @Override public void setOnFullscreenListener(OnFullscreenListener listener) {
            check();
            fullscreenListener = listener;
        }

        @Override public void setFullscreen(boolean fullscreen) {
            check();
            boolean changed = this.fullscreen != fullscreen;
            this.fullscreen = fullscreen;
            if (changed && fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override public void loadVideo(String videoId, int timeMillis) {
            check();
            this.videoId = videoId;
            playing = true;
        }

        @Override public void play() {
            check();
            playing = videoId != null;
        }

        @Override public void pause() {
            check();
            playing = false;
        }

        @Override public void release() {
            playing = false;
            released = true;
        }
    }
}
