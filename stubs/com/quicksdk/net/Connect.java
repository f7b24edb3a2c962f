// Stand-in for the QuickSDK framework's Connect (outside code that can't be had): its sign-in check
// against the framework's own server. This plain sign-in service keeps the real-name records it has
// been given (uid -> real name, age), adds a user's record if it holds one, and passes the
// channel's user on to the notifier it was given.
package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import java.util.HashMap;
import java.util.Map;

public class Connect {
    private static final Connect instance = new Connect();
    private final Map<String, String[]> realNames = new HashMap<>();

    public static Connect getInstance() {
        return instance;
    }

    /** The service's real-name record of a user: realName "1" = verified, age as the service gives it. */
    public synchronized void putRealName(String uid, String realName, String age) {
        realNames.put(uid, new String[]{realName, age});
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        String[] record;
        synchronized (this) {
            record = realNames.get(userInfo.getUID());
        }
        if (record != null) {
            userInfo.setRealName(record[0]);
            userInfo.setAge(record[1]);
        }
        if (notifier != null) {
            notifier.onSuccess(userInfo);
        }
    }
}
