package com.game.sdk.api.event;

/**
 * Posted when the login banner has closed, for the floating ball.
 */
public class FloatingEvent {
}
