package com.lorretec.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lorretec.kernel.callback.WorkCallBack;
import com.lorretec.kernel.entr.KernelSelfData;
import com.lorretec.kernel.tools.KernelMmkvUtils;
import com.lorretec.kernel.tools.KernelStringUtils;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.kernel.core.service.LuckRepository;
import app.storage.LogFileManager;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KernelStartTest {
    /**
     * A fresh server for each test instance, stopped after each test.
     */
    StandInServer server = StandInServer.start(0);

    @After
    public void stop() {
        server.stop();
    }

    /**
     * An install already marked (its marker file is there): the start fetches the fingerprint, then
     * the luck config, and stores both. (An unmarked install stops at isKMarker, whose "ON" constant
     * is an encrypted resource left empty.)
     */
    @Test
    public void kernelStartStoresFingerprintAndLuckConfig() throws Exception {
        System.setProperty("daysnow.host", server.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        KernelTool.initSelfData(app, new KernelSelfData().setAppId("app-1").setApkChannel("lm_ad").setLuckBusiness(7));
        LogFileManager.saveStatus(1);
        // An array so that the anonymous callback can set it.
        boolean[] done = {false};
        KernelTool.requestConflate(new WorkCallBack() {
            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        // Polls for up to 5 s, idling the main looper each round in case the callback is posted
        // there.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        // The stored fingerprint must be the one this server issued.
        assertEquals(server.getKernel().getFingerprints().values().iterator().next(),
                KernelMmkvUtils.getString(KernelStringUtils.getString(R.string.qguywxf_xirzc_nantj)));
        assertEquals("wm-7002", LuckRepository.getInstance().findLuckModel("7002").getLuckId());
        // Only positions present in the config are found; 6001 is absent, so the lookup gives
        // null.
        assertEquals(null, LuckRepository.getInstance().findLuckModel("6001"));
        assertEquals(1, KernelMmkvUtils.getInt(KernelStringUtils.getString(R.string.vlqoau_fopfxx_aetzbwi)));
        assertEquals("10", KernelTool.getKKeyBehaviors().getKpprice());
        assertEquals(3, KernelMmkvUtils.getInt(KernelStringUtils.getString(R.string.czhkzpd_kzgqtva_nxgly)));
    }
}
