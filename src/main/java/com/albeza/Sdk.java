package com.albeza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.albeza.channel.IChannelAdapterFactory;
import com.albeza.util.AppConfig;

/**
 * Init, exit and the game activity's lifecycle, handed to the channel's adapters. The channel is
 * the IChannelAdapterFactory named by the "adapter_factory" setting, created on first use.
 */
public class Sdk {
    private static final Sdk instance = new Sdk();

    private IChannelAdapterFactory factory;

    public static Sdk getInstance() {
        return instance;
    }

    /**
     * The channel reads its own product code and key from the settings; the ones given here are
     * the aggregation layer's.
     */
    public void init(Activity activity, String productCode, String productKey) {
        adapters(activity).adtSdk().init(activity);
    }

    public void exit(Activity activity) {
        adapters(activity).adtSdk().exit(activity);
    }

    public void onCreate(Activity activity) {
        adapters(activity).adtActivity().onCreate(activity);
    }

    public void onStart(Activity activity) {
        adapters(activity).adtActivity().onStart(activity);
    }

    public void onRestart(Activity activity) {
        adapters(activity).adtActivity().onRestart(activity);
    }

    public void onResume(Activity activity) {
        adapters(activity).adtActivity().onResume(activity);
    }

    public void onPause(Activity activity) {
        adapters(activity).adtActivity().onPause(activity);
    }

    public void onStop(Activity activity) {
        adapters(activity).adtActivity().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        adapters(activity).adtActivity().onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        adapters(activity).adtActivity().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Comes after onCreate, which has created the channel's adapters.
     */
    public void onNewIntent(Intent intent) {
        factory.adtActivity().onNewIntent(intent);
    }

    /**
     * Synchronized so that two first calls on different threads create only one factory. Every
     * public method but onNewIntent comes through here.
     */
    synchronized IChannelAdapterFactory adapters(Context context) {
        if (factory == null) {
            // The factory's class name lives in the settings, so they must be read before the
            // lookup.
            AppConfig.getInstance().load(context);
            String name = AppConfig.getInstance().getConfigValue("adapter_factory");
            try {
                // The class needs a public no-argument constructor. An unset name also fails here,
                // as Class.forName rejects null.
                factory = (IChannelAdapterFactory) Class.forName(name).newInstance();
            } catch (Exception e) {
                // factory stays null after a failure, so the next call tries again.
                throw new IllegalStateException("channel adapter factory " + name, e);
            }
        }
        return factory;
    }
}
