// Stand-in for the QuickSDK framework's LoginNotifier (outside code that can't be had): the game's
// callback for login, also what the framework's sign-in check (net.Connect) answers to.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
