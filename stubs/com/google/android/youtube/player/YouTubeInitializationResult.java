package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android player API's initialization result (see YouTubePlayer).
 */
public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
