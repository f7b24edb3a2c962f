package com.albeza.channel;

import android.app.Activity;

/**
 * Init and exit of the channel; results come back through the notifiers held by AlbeZa.
 */
public interface IChannelSdkAdapter {

    void init(Activity activity);

    boolean isShowExitDialog();

    /**
     * A channel with no exit screen reports ExitNotifier.onNoExiterProvide instead of onSDKExit.
     */
    void exit(Activity activity);

    String getChannelSdkVersion();

    String getAlbeZaVersion();
}
