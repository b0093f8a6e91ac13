/*
 * Stand-in for the IMA SDK's VideoAdPlayer (com.google.ads.interactivemedia.v3), which is not
 * served here; IMA is an ad service and is not rebuilt. Only the callback type that PlayerWrapper
 * holds is named; no ad is ever played.
 */
package com.google.ads.interactivemedia.v3.api.player;

/**
 * Declares no methods, unlike IMA's VideoAdPlayer.
 */
public interface VideoAdPlayer {

  interface VideoAdPlayerCallback {
  }
}
