/*
 * Starts the platform, tracking and system-info helpers once the activity is created, then
 * forwards each lifecycle callback, activity result, new intent and saved state to
 * PlatformEasyPlay, and permission results to SysInfoUtil.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.zenvirix.platform.PlatformEasyPlay;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity: sets the script's bridges going and hands them its lifecycle.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helpers start after super.onCreate, so the activity is fully created when they
        // receive it.
        super.onCreate(savedInstanceState);
        PlatformEasyPlay.initPlatform(this);
        ReyunGameUtils.init(this);
        SysInfoUtil.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformEasyPlay.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlatformEasyPlay.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformEasyPlay.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformEasyPlay.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformEasyPlay.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy, so the helpers finish while the activity is still
        // valid; the tracking helper is finished here as well.
        PlatformEasyPlay.onDestroy();
        ReyunGameUtils.finish();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded after super, so the platform can add its own entries to the same bundle.
        PlatformEasyPlay.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities the platform started reach it only through this forward.
        PlatformEasyPlay.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformEasyPlay.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to SysInfoUtil only; PlatformEasyPlay does not receive them.
        SysInfoUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
