package com.albeza.notifier;

/**
 * Set through AlbeZa.setExitNotifier; the channel's exit reports here.
 */
public interface ExitNotifier {

    /**
     * The channel's exit screen was confirmed.
     */
    void onSDKExit();

    /**
     * The channel has no exit screen; the game shows its own.
     */
    void onNoExiterProvide();
}
