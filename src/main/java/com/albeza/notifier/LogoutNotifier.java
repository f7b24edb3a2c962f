/*
 * Logout result callback: success, or failure with a message and trace.
 */
package com.albeza.notifier;

public interface LogoutNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
