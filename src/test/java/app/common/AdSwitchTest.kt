package app.common

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.ad.render.AdCache
import app.startup.AppInitializer
import app.storage.LogFileManager
import com.lorretec.kernel.KernelTool
import com.lorretec.kernel.entr.KernelSelfData
import com.lorretec.kernel.tools.KernelMmkvUtils
import com.lorretec.kernel.tools.KernelStringUtils
import com.tencent.mmkv.MMKV
import com.tj.weather.daysnow.R
import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.reward.WMRewardAdRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** KernelTool.isKernelAppShow decides whether the ad helpers call straight through or load through CoreLuck. */
@RunWith(RobolectricTestRunner::class)
class AdSwitchTest {

    private fun start(): Activity {
        System.setProperty("daysnow.host", "http://127.0.0.1:1/")
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        AppInitializer.initialize(app)
        AdCache.getCache().clear()
        // Business 7 on channel lm_ad; the switch stays off until the second test stores the
        // values that turn it on.
        KernelTool.initSelfData(app, KernelSelfData().setAppId("app-1").setApkChannel("lm_ad").setLuckBusiness(7))
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun switchOffRunsEveryActionAtOnceAndAddsNoAd() {
        val activity = start()
        assertFalse(KernelTool.isKernelAppShow())
        var calls = 0
        activity.showInterstitialAd { calls++ }
        activity.showRewardVideoAd { calls++ }
        activity.showFullVideoAd { calls++ }
        activity.showRewardVideo { calls++ }
        val container = FrameLayout(activity)
        activity.loadNativeAd(container)
        // With the switch off, all four actions run at once and loadNativeAd adds no view.
        assertEquals(4, calls)
        assertEquals(0, container.childCount)
    }

    @Test
    fun switchOnShowsTheVideoThroughCoreLuckBeforeTheAction() {
        val activity = start()
        // As a marked install's luck config stores it (see KernelStartTest).
        LogFileManager.saveStatus(1)
        // This stored 1, together with status 1, is what makes isKernelAppShow return true.
        KernelMmkvUtils.set(KernelStringUtils.getString(R.string.vlqoau_fopfxx_aetzbwi), 1)
        assertTrue(KernelTool.isKernelAppShow())
        val video = WMRewardAd(activity, WMRewardAdRequest("luck-1", null, null))
        video.loadAd()
        // Cached under luck-1, the same id the video request carries.
        AdCache.getInstance().put("luck-1", video)

        var calls = 0
        activity.showRewardVideo { calls++ }
        // The action waits for the video, so it has not run yet.
        assertEquals(0, calls)
        // The video plays, then closes: the action runs once, and the 5 s fallback was cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
        assertEquals(1, calls)
    }
}
