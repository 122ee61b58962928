package adsdk.core.ad.preload.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.javax.core.common.CoreLuck;
import com.javax.core.listener.LuckListener;
import com.lorretec.kernel.model.KernelLuckModel;
import com.tencent.mmkv.MMKV;
import com.windmill.sdk.interstitial.WMInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ad.render.AdCache;
import app.ads.ui.widget.listener.AdLifecycleListener;
import app.startup.AppInitializer;

/** The preload loaders fill AdCache; a request without a model (business 7) then shows the ad. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    Activity activity;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Set first, ahead of MMKV and AppInitializer, so nothing started below sees another host;
        // it is a local address, so no request leaves the machine.
        System.setProperty("daysnow.host", "http://127.0.0.1:1/");
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AppInitializer.initialize(RuntimeEnvironment.getApplication());
        // The cache outlives a single test, so clearing it keeps one test's preloaded ad out of
        // the next.
        AdCache.getCache().clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static KernelLuckModel position(String luckId) {
        KernelLuckModel position = new KernelLuckModel();
        position.setLuckId(luckId);
        return position;
    }

    @Test
    public void aPreloadedInterstitialIsCachedCountedAndShownByCoreLuck() {
        KernelLuckModel position = position("inter-1");

        // resultCount is static, so it is reset here; the count listener then reports 1 for this
        // single load.
        AdLoader.resultCount = 0;
        AdLoader.loadInterstitialAd(activity, position, new AdLifecycleListener() {
            public void onAdMessage(String message) { events.add("message " + message); }
            public void onAdDismiss() { events.add("preloaded"); }
        }, count -> events.add("count " + count));
        assertTrue(AdCache.getCache().get("inter-1") instanceof WMInterstitialAd);

        // A null model makes CoreLuck fall back to the ad preloaded into AdCache above.
        CoreLuck.loadV(activity, null, true, new LuckListener() {
            public void onSuccess() { events.add("success"); }
            public void onClose() { events.add("close"); }
            public void onError() { events.add("error"); }
        });
        // success and close come through the main looper; idling runs them before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("preloaded", "count 1", "success", "close"), events);
    }

    @Test
    public void aPreloadedFeedAdIsShownInTheContainerOfLoadN() {
        AdLoader.loadFeedAd(activity, position("feed-1"));
        FrameLayout container = new FrameLayout(activity);
        // No model again, so the feed ad cached by loadFeedAd is what gets added to the container.
        CoreLuck.loadN(activity, null, container, true, 0);
        assertEquals(1, container.getChildCount());
    }
}
