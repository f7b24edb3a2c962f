package com.game.sdk.api.event;

/**
 * Posted when the app settings (icon) have arrived.
 */
public class MatchViewEvent {
}
