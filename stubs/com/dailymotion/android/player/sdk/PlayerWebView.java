package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dailymotion.android.player.sdk.events.ApiReadyEvent;
import com.dailymotion.android.player.sdk.events.PlayerEvent;

/**
 * Stand-in for the Dailymotion player SDK's view (Dailymotion's web player can't be had here).
 * It keeps the video it is asked to load and its play, pause, fullscreen-button and release state,
 * sends ApiReadyEvent on the main thread after a load, and plays nothing.
 */
public class PlayerWebView extends FrameLayout {

    public interface PlayerEventListener {
        void onEvent(PlayerEvent event);
    }

    public String videoId;
    public boolean playing;
    public boolean fullscreenButton;
    public boolean released;
    private PlayerEventListener listener;

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String videoId) {
        this.videoId = videoId;
        released = false;
        post(() -> {
            if (listener != null) {
                listener.onEvent(new ApiReadyEvent());
            }
        });
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    public void play() {
        playing = !released && videoId != null;
    }

    public void pause() {
        playing = false;
    }

    public void release() {
        playing = false;
        released = true;
    }

    public void setFullscreenButton(boolean fullscreen) {
        fullscreenButton = fullscreen;
    }
}
