/*
 * Payment result callback; every outcome carries the game's order id, and success adds the
 * channel's order id and extras.
 */
package com.albeza.notifier;

public interface PayNotifier {

    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String trace);
}
