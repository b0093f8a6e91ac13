package com.dailymotion.android.player.sdk.events;

/**
 * Stand-in for the Dailymotion player SDK's event sent once the player is ready (see PlayerWebView).
 */
public class ApiReadyEvent extends PlayerEvent {
}
