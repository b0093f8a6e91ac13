package com.dailymotion.android.player.sdk.events;

/**
 * Stand-in for the Dailymotion player SDK's event base class (see PlayerWebView).
 */
public class PlayerEvent {
}
