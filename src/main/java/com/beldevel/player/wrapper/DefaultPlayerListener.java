package com.beldevel.player.wrapper;

import com.google.android.exoplayer2.Player;

/**
 * A Player.EventListener whose methods do nothing (the interface's defaults), so that listeners
 * override only the events they need and may call super.
 */
public class DefaultPlayerListener implements Player.EventListener {
}
