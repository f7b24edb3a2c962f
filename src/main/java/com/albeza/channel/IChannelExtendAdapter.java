/*
 * Declares optional channel features looked up by integer code, plus string lookups of extra
 * channel settings.
 */
package com.albeza.channel;

import android.app.Activity;

public interface IChannelExtendAdapter {

    boolean isFunctionSupported(int funcCode);

    String callFunction(Activity activity, int funcCode);

    String getExtrasConfig(String key);
}
