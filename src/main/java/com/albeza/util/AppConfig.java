package com.albeza.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The aggregation layer's settings, read once from the assets file albeza_config.properties.
 */
public class AppConfig {
    private static final String TAG = "albeza";
    private static final String FILE = "albeza_config.properties";
    private static final AppConfig instance = new AppConfig();

    private Properties values;

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Reads the settings through the app's assets; the first call does it, later ones keep them.
     */
    public synchronized void load(Context context) {
        // Synchronized so that one read serves concurrent first callers.
        if (values != null) {
            return;
        }
        Properties read = new Properties();
        try (InputStream in = context.getAssets().open(FILE)) {
            read.load(in);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + FILE, e);
        }
        // A failed read still stores the empty set. Later calls then do not retry, and every key
        // reads null.
        values = read;
    }

    /**
     * Null for a key that is not set, or before load.
     */
    public String getConfigValue(String key) {
        return values == null ? null : values.getProperty(key);
    }
}
