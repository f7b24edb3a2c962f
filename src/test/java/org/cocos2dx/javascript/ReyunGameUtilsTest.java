/*
 * Checks that the static ReyunGameUtils methods the game script calls turn its string arguments
 * into Tracking calls, which Tracking.told() records as method[args]. Each test first starts
 * AppActivity, then looks only at calls from the last one made during that start onward.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.reyun.game.sdk.Tracking;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReyunGameUtilsTest {
    private int seen;

    @Before
    public void setUp() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // seen points at the last call made while the activity started, the init call. told()
        // therefore returns it as entry 0, followed by this test's calls.
        seen = Tracking.told().size() - 1;
    }

    private List<String> told() {
        List<String> all = Tracking.told();
        return all.subList(seen, all.size());
    }

    @Test
    public void theScriptsCallsReachTheTrackingService() {
        // Arguments are reordered on the way: 9.5 comes before 5 in setEconomy. In setPayment,
        // "60" becomes 60.0 and the last two values swap places.
        ReyunGameUtils.virtualCost("sword", "2", "5", "9.5");
        ReyunGameUtils.callPayInfo("o1", "alipay", "CNY", "6.0", "60", "gems", "3", "1");
        ReyunGameUtils.finish();
        assertEquals(Arrays.asList(
                "initWithKeyAndChannelId[com.game.sdk, YOUR_APP_KEY, YOUR_CHANNEL_ID]",
                "setEconomy[sword, 2, 9.5, 5]",
                "setPayment[o1, alipay, CNY, 6.0, 60.0, gems, 1, 3]",
                "exitSdk[]"), told());
    }

    @Test
    public void genderAndQuestStatusAreMappedFromTheScriptsCodes() {
        // Gender code 0 maps to M and code 1 maps to F in registration.
        ReyunGameUtils.createRoleInfo("a1", "t", "0", "20", "s1", "x");
        ReyunGameUtils.createRoleInfo("a1", "t", "1", "20", "s1", "x");
        // The argument order differs from the Tracking call: account id a1 is sixth here but first
        // in setLoginWithAccountID, and level 7 moves to second place.
        ReyunGameUtils.submitRoleInfo("s1", "0", "1", "hero", "7", "a1", "20");
        ReyunGameUtils.submitRoleInfo("s1", "north", "0", "hero", "7", "a1", "20");
        // Quest status codes 0, 1 and 2 become a, c and f. The trailing 1 in each setQuest call
        // does not come from the script's arguments.
        ReyunGameUtils.setQuest("q", "0", "main");
        ReyunGameUtils.setQuest("q", "1", "main");
        ReyunGameUtils.setQuest("q", "2", "main");
        assertEquals(Arrays.asList(
                "setRegisterWithAccountID[a1, t, M, 20, s1, x]",
                "setRegisterWithAccountID[a1, t, F, 20, s1, x]",
                // the role's gender, not its server name, picks M or F
                "setLoginWithAccountID[a1, 7, s1, hero, F, 20]",
                "setLoginWithAccountID[a1, 7, s1, hero, M, 20]",
                "setQuest[q, a, main, 1]",
                "setQuest[q, c, main, 1]",
                "setQuest[q, f, main, 1]"), told().subList(1, 8));
    }

    @Test
    public void aCustomEventCarriesItsJsonAsAMapAndBadJsonAsNoMap() {
        // Valid JSON is parsed into a map, while unparseable text gives a null map instead of
        // failing the call.
        ReyunGameUtils.diyEvent("open", "{\"box\":3}");
        ReyunGameUtils.diyEvent("open", "{box");
        assertEquals(Arrays.asList("setEvent[open, {box=3}]", "setEvent[open, null]"), told().subList(1, 3));
    }
}
