package com.tj.weather.daysnow.camera

import app.common.AuthState
import app.util.PrefsHelper
import com.app.core.di.AppContextHolder
import ocr.auth.OcrAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OcrAuthTest {
    private val server = StandInServer.start(0)
    /**
     * The queue rejects null, so a null result is stored as "". Capacity 2 means a third result
     * with no poll in between would block put.
     */
    private val token = ArrayBlockingQueue<String>(2)
    private val onToken = object : OcrAuth.TokenCallback {
        override fun onResult(strings: String?) { token.put(strings ?: "") }
    }

    @Before
    fun setUp() {
        AppContextHolder.CONTEXT = RuntimeEnvironment.getApplication()
        // Clears every keyinfro.* property, including any left by another class, so the key
        // service starts with no account.
        System.getProperties().stringPropertyNames().filter { it.startsWith("keyinfro.") }.forEach { System.clearProperty(it) }
        System.setProperty("daysnow.host", server.url)
    }

    /** The token that reaches the caller; the key service answers on the main looper. */
    private fun awaitToken(): String? {
        // Up to 500 rounds, each an idle and a 10 ms poll, so about 5 s. Idling first runs
        // callbacks posted to the main looper.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            token.poll(10, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return null
    }

    @After
    fun tearDown() {
        server.stop()
        listOf("daysnow.host", "keyinfro.baidu.ak", "keyinfro.baidu.sk").forEach { System.clearProperty(it) }
    }

    /** First init: keys come from the key service and are cached; the OCR token comes back. */
    @Test
    fun initFetchesKeysThenToken() {
        // These are the keys the key service hands out. The test then expects ak-1 to be cached
        // under baidu_ak.
        System.setProperty("keyinfro.baidu.ak", "ak-1")
        System.setProperty("keyinfro.baidu.sk", "sk-1")
        OcrAuth.init(RuntimeEnvironment.getApplication(), null, onToken)
        assertTrue(awaitToken()!!.isNotEmpty())
        assertTrue(AuthState.authorized)
        assertEquals("ak-1", PrefsHelper.getString("baidu_ak"))
    }

    /** No account at the key service: the caller gets "" and the state is unauthorized. */
    @Test
    fun noKeysGivesEmptyToken() {
        // setUp cleared all keyinfro.* properties and nothing sets them here, so the key service
        // has no keys to give.
        OcrAuth.init(RuntimeEnvironment.getApplication(), null, onToken)
        assertEquals("", awaitToken())
        assertEquals(false, AuthState.authorized)
    }

    /** Cached keys, OCR host unreachable: the network toast, then "" and unauthorized as for any failure. */
    @Test
    fun unreachableHostGivesTheNetworkToastAndEmptyToken() {
        // With keys already in prefs, init goes straight to the OCR host.
        PrefsHelper.put("baidu_ak", "ak-1")
        PrefsHelper.put("baidu_sk", "sk-1")
        // Nothing listens on loopback port 1, so the connection fails at once.
        System.setProperty("daysnow.host", "http://127.0.0.1:1/")
        OcrAuth.init(RuntimeEnvironment.getApplication(), null, onToken)
        assertEquals("", awaitToken())
        assertEquals(false, AuthState.authorized)
        // awaitToken returns right after a poll, so a toast posted after the callback needs this
        // extra idle.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请检查网络是否连接!", ShadowToast.getTextOfLatestToast())
    }
}
