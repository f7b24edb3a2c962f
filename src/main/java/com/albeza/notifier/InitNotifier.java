/*
 * Callback pair for the channel's init result: success, or failure with a message and trace.
 */
package com.albeza.notifier;

public interface InitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
