package com.game.sdk.api.event;

/**
 * Closes the loading banner without finishing the login.
 */
public class RemoveEvent {
}
