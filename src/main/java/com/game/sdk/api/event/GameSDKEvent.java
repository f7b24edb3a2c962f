package com.game.sdk.api.event;

/**
 * Posted after a sub-account login succeeds; the loading banner turns it into closeLoading.
 */
public class GameSDKEvent {
}
