// Stand-in for the QuickSDK framework's ExitNotifier (outside code that can't be had): the game's
// callback for exit.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
