/*
 * Declares the lifecycle callbacks a channel receives. Sdk forwards the game activity's callbacks
 * here one to one, from onCreate to onNewIntent, while onApplicationInit takes a Context instead
 * of an Activity.
 */
package com.albeza.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The game activity's lifecycle, handed on to the channel.
 */
public interface IChannelActivityAdapter {

    void onApplicationInit(Context context);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * Takes no Activity; Sdk calls it on the factory it already holds and never creates one for
     * it.
     */
    void onNewIntent(Intent intent);
}
