/*
 * Robolectric tests of SysInfoUtil.getSysInfo that read its reply from the script calls recorded
 * by Cocos2dxJavascriptJavaBridge.evaluated(). Each test builds an AppActivity, calls
 * getSysInfo("{}"), runs the main looper and parses the JSON payload of the last
 * cc.NativeCallGetSysInfoSucess call. With READ_PHONE_STATE granted, the reply comes at once with
 * the device keys. Without it, a permission request is made first, and the reply only appears
 * after the activity receives the permission result.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SysInfoUtilTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so each test begins with a
        // resumed AppActivity.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private JSONObject answer() throws Exception {
        // Runs the tasks posted to the main looper, so a reply posted there is in the recorded
        // list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> heard = Cocos2dxJavascriptJavaBridge.evaluated();
        // An empty list makes get(-1) throw, so a missing reply fails the test.
        String last = heard.get(heard.size() - 1);
        assertTrue(last, last.startsWith("cc.NativeCallGetSysInfoSucess('") && last.endsWith("')"));
        // 31 is the length of the prefix "cc.NativeCallGetSysInfoSucess('", and 2 strips the
        // trailing "')"; for example, "cc.NativeCallGetSysInfoSucess('{}')" yields "{}".
        return new JSONObject(last.substring(31, last.length() - 2));
    }

    @Test
    public void withThePhonePermissionTheScriptGetsTheDeviceFacts() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SysInfoUtil.getSysInfo("{}");
        JSONObject info = answer();
        for (String key : new String[]{"devicetype", "osversion", "op", "network", "manufacturer", "imei", "androidid"}) {
            assertTrue(key, info.has(key));
        }
        assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), info.getString("osversion"));
        // Only the length is checked: exactly 40 characters.
        assertEquals(40, info.getString("androidid").length());
        // packageName is checked here even though the key loop above does not list it.
        assertEquals("com.game.sdk", info.getString("packageName"));
    }

    @Test
    public void withoutItThePermissionIsAskedAndTheAnswerFollowsTheResult() throws Exception {
        // Counted first, so the check below can show that nothing was answered while the request
        // was pending.
        int before = Cocos2dxJavascriptJavaBridge.evaluated().size();
        SysInfoUtil.getSysInfo("{}");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(SysInfoUtil.REQUEST_READ_PHONE_STATE, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, Cocos2dxJavascriptJavaBridge.evaluated().size());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // answer() runs the looper itself; a denied permission still produces a reply, with an
        // empty imei.
        assertEquals("", answer().getString("imei"));
    }
}
