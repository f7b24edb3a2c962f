// Stand-in for the QuickSDK framework's QuickSDK (com.quicksdk, outside code that can't be had):
// holds the game's notifiers and, as a host does, finds the channel plug-in: its classes are named
// by the settings (quicksdk.properties) and created through their static getInstance().
package com.quicksdk;

import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class QuickSDK {
    private static final QuickSDK instance = new QuickSDK();
    private static final Map<String, Object> plugins = new HashMap<>();

    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static QuickSDK getInstance() {
        return instance;
    }

    /** The plug-in class the setting {@code key} names, created once through its getInstance(). */
    static synchronized <T> T plugin(String key, Class<T> type) {
        Object adapter = plugins.get(key);
        if (adapter == null) {
            String className = AppConfig.getInstance().getConfigValue(key);
            try {
                adapter = Class.forName(className).getMethod("getInstance").invoke(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new IllegalStateException("channel plug-in " + key + "=" + className + " not loadable", e);
            }
            plugins.put(key, adapter);
        }
        return type.cast(adapter);
    }

    public boolean isShowExitDialog() {
        return plugin("plugin.sdk", ISdkAdapter.class).isShowExitDialog();
    }

    public QuickSDK setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
        return this;
    }

    public QuickSDK setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
        return this;
    }

    public QuickSDK setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
        return this;
    }

    public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier switchAccountNotifier) {
        this.switchAccountNotifier = switchAccountNotifier;
        return this;
    }

    public QuickSDK setPayNotifier(PayNotifier payNotifier) {
        this.payNotifier = payNotifier;
        return this;
    }

    public QuickSDK setExitNotifier(ExitNotifier exitNotifier) {
        this.exitNotifier = exitNotifier;
        return this;
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }
}
