/*
 * Keeps one shared set of six callback slots. Game code fills them through the setters, and other
 * code reads them back through the getters; nothing here calls a notifier itself. Every slot
 * starts as null and stays null until its setter runs, so a getter called before registration
 * returns null. A later setter call replaces the earlier notifier and does not keep it.
 */
package com.albeza;

import com.albeza.notifier.ExitNotifier;
import com.albeza.notifier.InitNotifier;
import com.albeza.notifier.LoginNotifier;
import com.albeza.notifier.LogoutNotifier;
import com.albeza.notifier.PayNotifier;
import com.albeza.notifier.SwitchAccountNotifier;

/**
 * Holds the game's notifiers; the channel adapters report through them. Each setter returns the
 * instance so the next one can be chained.
 */
public class AlbeZa {
    /**
     * Created when the class loads, so getInstance never returns null and needs no lazy check.
     */
    private static final AlbeZa instance = new AlbeZa();

    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static AlbeZa getInstance() {
        return instance;
    }

    /**
     * Passing null clears the slot; returning this lets calls like
     * setInitNotifier(a).setLoginNotifier(b) chain on the one instance.
     */
    public AlbeZa setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public AlbeZa setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public AlbeZa setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
        return this;
    }

    public AlbeZa setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
        return this;
    }

    public AlbeZa setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }

    public AlbeZa setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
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
