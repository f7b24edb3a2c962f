// Stand-in for the QuickSDK framework's LogoutNotifier (outside code that can't be had): the game's
// callback for logout.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
