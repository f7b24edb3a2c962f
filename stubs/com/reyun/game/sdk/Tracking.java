// Stands in for the ad-tracking SDK (Reyun Tracking). There is no tracking service here: each call
// is kept, as its name and arguments, and printed.
package com.reyun.game.sdk;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Tracking {

    public enum Gender { M, F }

    public enum QuestStatus { a, c, f }

    private static final List<String> told = new ArrayList<>();

    private static void keep(String call, Object... args) {
        String entry = call + Arrays.asList(args);
        System.out.println("tracking <- " + entry);
        synchronized (told) {
            told.add(entry);
        }
    }

    /**
     * Every call kept so far, oldest first, as "name[arg, arg, ...]".
     */
    public static List<String> told() {
        synchronized (told) {
            return new ArrayList<>(told);
        }
    }

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        keep("initWithKeyAndChannelId", application.getPackageName(), appKey, channelId);
    }

    public static void exitSdk() {
        keep("exitSdk");
    }

    public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender, String age, String serverId, String ext) {
        keep("setRegisterWithAccountID", accountId, accountType, gender, age, serverId, ext);
    }

    public static void setLoginWithAccountID(String accountId, int level, String serverId, String roleName, Gender gender, String age) {
        keep("setLoginWithAccountID", accountId, level, serverId, roleName, gender, age);
    }

    public static void setEconomy(String itemName, int itemAmount, float itemTotalPrice, int level) {
        keep("setEconomy", itemName, itemAmount, itemTotalPrice, level);
    }

    public static void setQuest(String questId, QuestStatus questStatus, String questType, int level) {
        keep("setQuest", questId, questStatus, questType, level);
    }

    public static void setEvent(String eventName, Map<String, Object> extra) {
        keep("setEvent", eventName, extra);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount,
                                  float virtualCoinAmount, String iapName, int iapAmount, int level) {
        keep("setPayment", transactionId, paymentType, currencyType, currencyAmount, virtualCoinAmount, iapName, iapAmount, level);
    }
}
