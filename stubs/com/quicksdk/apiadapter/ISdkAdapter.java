// Stand-in for the QuickSDK framework's ISdkAdapter (outside code that can't be had): what a channel
// plug-in implements for init and exit.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    void init(Activity activity);

    void checkUpdate(Activity activity);

    void exit(Activity activity);

    boolean isShowExitDialog();

    String getSdkSubVersion();

    String getChannelSdkVersion();
}
