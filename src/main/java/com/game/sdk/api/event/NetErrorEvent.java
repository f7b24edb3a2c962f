package com.game.sdk.api.event;

/**
 * Posted when the server answers with an error message.
 */
public class NetErrorEvent {
}
