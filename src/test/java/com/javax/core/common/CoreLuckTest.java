package com.javax.core.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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
import standin.StandInServer;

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
    public void aRequestWithoutModelShowsThePreloadedVideoOrFailsAtOnce() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("daysnow.host", server.getUrl());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AppInitializer.initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();

        // With nothing cached and no model, loadV fails at once with close then error, and no
        // idling is needed.
        CoreLuck.loadV(activity, null, true, record(events));
        assertEquals(List.of("close", "error"), events);

        events.clear();
        WMRewardAd preloaded = new WMRewardAd(activity, new WMRewardAdRequest("luck-1", null, null));
        preloaded.loadAd();
        // Cached under the video's own luck id, so a request without a model can find it.
        AdCache.getInstance().put("luck-1", preloaded);
        CoreLuck.loadV(activity, null, true, record(events));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success", "reward", "close"), events);

        // The controller reports failure (2), shown with its price (1) and closed (4) to the ad-log host.
        for (int i = 0; i < 300 && server.getKernel().getReports().size() < 3; i++) Thread.sleep(10);
        // The reports arrive asynchronously; the loop above waits up to 3 s for all three before
        // the server stops.
        server.stop();
        List<String> types = new ArrayList<>();
        for (kotlin.Pair<String, java.util.Map<String, String>> report : server.getKernel().getReports()) {
            types.add(report.getFirst() + " " + report.getSecond().get("report_type") + " " + report.getSecond().get("price"));
        }
        // Sorted because the reports can arrive in any order.
        java.util.Collections.sort(types);
        assertEquals(List.of("/hlAdLog/report 1 1.0", "/hlAdLog/report 2 null", "/hlAdLog/report 4 null"), types);
    }
}
