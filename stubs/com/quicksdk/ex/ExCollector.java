// Stand-in for the QuickSDK framework's ExCollector (outside code that can't be had): the
// framework's error report, which here goes to the log.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
    public static void reportError(Exception e, ExNode node) {
        Log.e("QuickSDK", "error at " + node, e);
    }
}
