/*
 * Checks that DeviceInfoManager builds a DeviceInfo whose utdid matches UtdidStorage, whose
 * checksum is Adler-32 over imei, deviceId, createTimestamp, imsi and utdid concatenated in that
 * order, and which is cached for later calls.
 */
package com.ta.utdid2.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.util.zip.Adler32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoManagerTest {
    @Test
    public void deviceInfoCarriesTheStoredUtdidAndItsChecksum() {
        Context context = RuntimeEnvironment.getApplication();
        // Clears the static cache so that this call builds the info instead of reusing one left by
        // an earlier test.
        DeviceInfoManager.deviceInfo = null;
        DeviceInfo info = DeviceInfoManager.getDeviceInfo(context);
        assertFalse(info.getUtdid().isEmpty());
        assertEquals(UtdidStorage.getInstance(context).getValue(), info.getUtdid());

        Adler32 adler = new Adler32();
        adler.update((info.getImei() + info.getDeviceId() + info.getCreateTimestamp() + info.getImsi()
                + info.getUtdid()).getBytes());
        assertEquals(adler.getValue(), DeviceInfoManager.computeCheckSum(info));
        assertSame(info, DeviceInfoManager.getDeviceInfo(context));
    }
}
