// Stand-in for the QuickSDK framework's InitNotifier (outside code that can't be had): the game's
// callback for init.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
