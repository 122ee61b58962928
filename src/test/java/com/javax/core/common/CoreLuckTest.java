package com.javax.core.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.javax.core.listener.LuckListener;
import com.tencent.mmkv.MMKV;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ad.render.AdCache;
import app.startup.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class CoreLuckTest {

    static LuckListener record(List<String> events) {
        return new LuckListener() {
            public void onSuccess() { events.add("success"); }
            public void onClose() { events.add("close"); }
            public void onError() { events.add("error"); }
            public void onRewardClose(int type, String rewardBean) { events.add("reward"); }
        };
    }

    @Test
    public void aRequestWithoutModelShowsThePreloadedVideoOrFailsAtOnce() {
        System.setProperty("daysnow.host", "http://127.0.0.1:1/");
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AppInitializer.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();

        CoreLuck.loadV(activity, null, true, record(events));
        assertEquals(List.of("close", "error"), events);

        events.clear();
        WMRewardAd preloaded = new WMRewardAd(activity, new WMRewardAdRequest("luck-1", null, null));
        preloaded.loadAd();
        AdCache.getInstance().put("luck-1", preloaded);
        CoreLuck.loadV(activity, null, true, record(events));
        assertEquals(List.of("success", "reward", "close"), events);
    }
}
