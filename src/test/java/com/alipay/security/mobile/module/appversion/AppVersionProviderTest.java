/*
 * Checks that AppVersionProvider.getVersionName gives the manifest's versionName for the context's
 * package, and "0.0.0" when that package is not installed.
 */
package com.alipay.security.mobile.module.appversion;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppVersionProviderTest {
    @Test
    public void versionNameOfTheManifestOrZerosWhenUnknown() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1.0", AppVersionProvider.getVersionName(context)); // the manifest's versionName

        // Overriding only getPackageName makes the lookup ask for a package Robolectric does not
        // know, which sends it down the fallback path.
        Context unknown = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "no.such.package";
            }
        };
        assertEquals("0.0.0", AppVersionProvider.getVersionName(unknown));
    }
}
