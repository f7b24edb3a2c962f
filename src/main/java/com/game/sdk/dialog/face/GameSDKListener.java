package com.game.sdk.dialog.face;

import com.game.sdk.api.event.GameSwitchXHEvent;

/**
 * What the SDK tells the channel plug-in: a heartbeat message, an account switch, a sub-account switch.
 */
public interface GameSDKListener {
    /**
     * Gets the heartbeat message as a String; any parsing is left to the receiver.
     */
    void onWebSocketHeart(String webSocketMessageBean);

    void onSwitchAccount(boolean success);

    void onSwitchXhUser(GameSwitchXHEvent gameSwitchXHEvent);
}
