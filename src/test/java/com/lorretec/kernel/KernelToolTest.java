package com.lorretec.kernel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorretec.kernel.entr.KernelSelfData;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KernelToolTest {

    @Test
    public void initSelfDataStoresTheSelfDataInMmkv() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        KernelSelfData data = new KernelSelfData().setAppId("app-1").setApkChannel("ch_lm").setLuckBusiness(7);
        KernelTool.initSelfData(app, data);

        // A fresh instance reads back what initSelfData stored in MMKV, not the object that was
        // passed in.
        KernelSelfData stored = new KernelSelfData();
        assertEquals("ch_lm", stored.getApkChannel());
        assertEquals("app-1", stored.getAppId());
        assertEquals(7, stored.getLuckBusiness());
        // realmName and appBrand were never set, so these are the values an unset instance reads.
        assertEquals("ntyy888", stored.getRealmName());
        assertEquals(0, stored.getAppBrand());
    }
}
