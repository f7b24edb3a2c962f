// Stand-in for the QuickSDK framework's AppConfig (outside code that can't be had): the framework's
// settings, read from the app's assets (quicksdk.properties: the channel plug-in's classes, the
// channel type, the channel's extras), and the product code and key that Sdk.init keeps.
package com.quicksdk.utility;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
    private static AppConfig instance;

    private final Properties settings = new Properties();
    private String productCode;
    private String productKey;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private AppConfig() {
        try (InputStream in = application().getAssets().open("quicksdk.properties")) {
            settings.load(in);
        } catch (IOException e) {
            Log.e("QuickSDK", "quicksdk.properties not readable", e);
        }
    }

    /** The host's application, as the framework finds it before any activity is handed to it. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getConfigValue(String key) {
        return settings.getProperty(key);
    }

    public int getChannelType() {
        return Integer.parseInt(settings.getProperty("channel_type", "0").trim());
    }

    public void setProduct(String productCode, String productKey) {
        this.productCode = productCode;
        this.productKey = productKey;
    }

    public String getProductCode() {
        return productCode;
    }
}
