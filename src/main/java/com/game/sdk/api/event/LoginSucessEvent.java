package com.game.sdk.api.event;

/**
 * Posted when the loading banner finishes a login.
 */
public class LoginSucessEvent {
}
