/*
 * Checks that Configuration.getInstallDirectoryPath puts GameSdk/app/ under the external storage
 * directory even when folders cannot be made there.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.game.sdk.utils.Configuration;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

    @Test
    public void installPathUnderTheRootEvenWhenTheRootCannotBeMade() throws Exception {
        SdkScreens.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a file stands where the storage's folder should be, so the root folder is not made
        File storage = File.createTempFile("storage", "");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // The expected value is just the storage path with /GameSdk/app/ appended, whether or not
        // the folder exists.
        assertEquals(storage.getPath() + "/GameSdk/app/", Configuration.getInstallDirectoryPath());
    }
}
