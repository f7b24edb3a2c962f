package com.game.sdk.api.event;

/**
 * Posted when the password has been reset.
 */
public class UpdatePasswordEvent {
}
