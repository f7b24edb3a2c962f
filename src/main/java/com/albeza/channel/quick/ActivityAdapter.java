/*
 * Relays Android activity lifecycle events and activity results, with their arguments unchanged,
 * to the com.quicksdk Sdk singleton. One shared instance is handed out through getInstance, and
 * every callback except onApplicationInit forwards its arguments as received.
 */
package com.albeza.channel.quick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.albeza.channel.IChannelActivityAdapter;
import com.quicksdk.Sdk;

public class ActivityAdapter implements IChannelActivityAdapter {

    /**
     * Holder idiom: the JVM creates the instance when AdapterHolder is first touched, that is on
     * the first getInstance call, and class initialization makes that creation happen exactly
     * once.
     */
    private static class AdapterHolder {
        private static ActivityAdapter instance = new ActivityAdapter();
    }

    public static ActivityAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * Nothing is set up at application start here; library startup happens in SdkAdapter.init
     * instead.
     */
    @Override
    public void onApplicationInit(Context context) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity) {
        Sdk.getInstance().onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

}
