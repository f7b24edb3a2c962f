package com.game.sdk.api.event;

/**
 * Posted when the server's random account name is stored.
 */
public class RandomNameEvent {
}
