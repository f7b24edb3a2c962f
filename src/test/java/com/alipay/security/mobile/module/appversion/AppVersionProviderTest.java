package com.alipay.security.mobile.module.appversion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppVersionProviderTest {
    @Test
    public void versionNameOfThePackageOrZerosWhenUnknown() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = context.getPackageName();
        info.versionName = "1.2.3";
        shadowOf(context.getPackageManager()).installPackage(info);
        assertEquals("1.2.3", AppVersionProvider.getVersionName(context));

        Context unknown = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "no.such.package";
            }
        };
        assertEquals("0.0.0", AppVersionProvider.getVersionName(unknown));
    }
}
