// Stand-in for the QuickSDK framework's SwitchAccountNotifier (outside code that can't be had): the
// game's callback for an account switch; it answers the framework's sign-in check as a login does.
package com.quicksdk.notifier;

public interface SwitchAccountNotifier extends LoginNotifier {
}
