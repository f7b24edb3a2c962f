package com.game.sdk.api.event;

/**
 * Posted when the account is switched, with the login status at that moment.
 */
public class GameSwitchEvent {
    /**
     * LoadingDialog builds this after DataUtil.clearData, so it carries the status after the wipe.
     */
    private final boolean loginStatus;

    public GameSwitchEvent(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }
}
