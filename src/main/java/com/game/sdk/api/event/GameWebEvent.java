package com.game.sdk.api.event;

/**
 * Posted when the login status changes.
 */
public class GameWebEvent {
    /**
     * Fixed when the event is built; a later change needs a new event.
     */
    private final boolean loginStatus;

    public GameWebEvent(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }
}
