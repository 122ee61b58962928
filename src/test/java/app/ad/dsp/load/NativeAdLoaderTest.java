package app.ad.dsp.load;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ipd.dsp.ad.DspNativeAd;
import com.ipd.dsp.ad.DspRewardVideoAd;
import com.ipd.dsp.api.DspLoadManager;
import com.ipd.dsp.internal.d1.d;
import com.ipd.dsp.internal.d1.i;
import com.ipd.dsp.request.DspNativeAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.sdk.ads.core.reward.RewardVideoController;

/** The DSP loader family: request, parse, build, and delivery on the main thread; the reward controller. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    @Test
    public void aLoadedNativeAdReachesTheListenerOnTheMainThread() {
        List<String> events = new ArrayList<>();
        new NativeAdLoader().loadAd(new DspNativeAdRequest("pos-1"), new DspLoadManager.NativeAdListener() {
            public void onLoadError(int code, String message) { events.add("error " + code); }
            public void onNativeAdLoad(List<DspNativeAd> ads) { events.add("loaded " + ads.size()); }
        });
        // Delivery is posted to the main looper, so nothing arrives until the looper is idled.
        assertEquals(0, events.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded 1"), events);
    }

    @Test
    public void ownAdsOfHigherPriorityWinOverTheExtraResult() {
        // This own ad has priority 5 and the extra result from fetchExtra has 1, so only the own
        // ad is delivered.
        AppObject own = () -> 5;
        List<Object> delivered = new ArrayList<>();
        new AdLoader<Object>() {
            public void prepareItems(List<? extends d> data) { }
            public List<Object> buildAds(List<d> ads) { return List.of(own); }
            public void onSuccess(List<Object> ads) { delivered.addAll(ads); }
            public void onLoadError(int code, String msg) { }
            public void fetchExtra(i item, ResultCallback<List<Object>> callback) { callback.onResult(List.of("extra"), 1); }
        }.deliver(List.of(new d("pos-1")), List.of(new i("pos-1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(own), delivered);
    }

    @Test
    public void aDismissedRewardAdReportsNoClick() {
        List<String> events = new ArrayList<>();
        RewardVideoController ad = new RewardVideoController(new d("pos-1"));
        ad.setInteractionListener(new DspRewardVideoAd.InteractionListener() {
            public void onRewardVideoShow() { }
            public void onRewardVideoClick() { events.add("click"); }
            public void onRewardVideoComplete() { }
            public void onRewardVideoError(int code, String message) { }
            public void onRewardVideoVerify() { }
            public void onRewardVideoClose() { }
        });
        // Dismissing the ad on its own must never count as a click.
        ad.onDismiss();
        assertEquals(List.of(), events);
    }

    @Test
    public void onlyAReleasedRewardAdRefusesToShow() {
        RewardVideoController older = new RewardVideoController(new d("pos-1"));
        RewardVideoController newer = new RewardVideoController(new d("pos-2"));
        // Releasing one controller must not block another: newer still shows and logs once under
        // IPDDsp.
        older.release();
        newer.showAd(RuntimeEnvironment.getApplication());
        assertEquals(1, ShadowLog.getLogsForTag("IPDDsp").size());
        // Building a new controller does not revive the released one, so its showAd adds no log.
        new RewardVideoController(new d("pos-3"));
        older.showAd(RuntimeEnvironment.getApplication());
        assertEquals(1, ShadowLog.getLogsForTag("IPDDsp").size());
    }
}
