/*
 * Login result callback: the logged-in user, a user cancel, or a failure message with trace.
 */
package com.albeza.notifier;

import com.albeza.entity.UserInfo;

public interface LoginNotifier {

    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
