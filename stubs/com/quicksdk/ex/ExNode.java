// Stand-in for the QuickSDK framework's ExNode (outside code that can't be had): the step an error
// report belongs to.
package com.quicksdk.ex;

public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
