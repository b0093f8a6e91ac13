package com.dailymotion.android.player.sdk.events;

/**
 * Stand-in for the Dailymotion player SDK's event sent when the user taps the player's fullscreen
 * button (see PlayerWebView).
 */
public class FullScreenToggleRequestedEvent extends PlayerEvent {
}
