package com.quicksdk.apiadapter.game9917;

/**
 * The channel plug-in's activity adapter. The plug-in's adapters log under its TAG.
 */
public class ActivityAdapter {
    /**
     * Also names the channel, so changing it changes the log tag of every adapter.
     */
    public static final String TAG = "game9917";
}
