package app.ad.dsp.load;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ipd.dsp.ad.DspNativeAd;
import com.ipd.dsp.api.DspLoadManager;
import com.ipd.dsp.request.DspNativeAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The DSP loader family: request, parse, build, and delivery on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    @Test
    public void aLoadedNativeAdReachesTheListenerOnTheMainThread() {
        List<String> events = new ArrayList<>();
        new NativeAdLoader().loadAd(new DspNativeAdRequest("pos-1"), new DspLoadManager.NativeAdListener() {
            public void onLoadError(int code, String message) { events.add("error " + code); }
            public void onNativeAdLoad(List<DspNativeAd> ads) { events.add("loaded " + ads.size()); }
        });
        assertEquals(0, events.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded 1"), events);
    }
}
