package com.tj.weather.daysnow.camera

import app.common.AuthState
import app.util.PrefsHelper
import com.app.core.di.AppContextHolder
import ocr.auth.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OcrAuthTest {
    private val server = StandInServer.start(0)
    private val token = ArrayBlockingQueue<String>(2)
    private val onToken = object : Logger.AdCallback {
        override fun onResult(strings: String?) { token.put(strings ?: "") }
    }

    @Before
    fun setUp() {
        AppContextHolder.CONTEXT = RuntimeEnvironment.getApplication()
        System.setProperty("daysnow.host", server.url)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("daysnow.host")
    }

    /** First init: keys come from the key service and are cached; the OCR token comes back. */
    @Test
    fun initFetchesKeysThenToken() {
        Logger.init(RuntimeEnvironment.getApplication(), null, onToken)
        assertTrue(token.poll(5, TimeUnit.SECONDS)!!.isNotEmpty())
        assertTrue(AuthState.authorized)
        assertTrue(PrefsHelper.getString("baidu_ak").isNotEmpty())
    }

    /** Unknown service: the key request fails, the caller gets "" and the state is unauthorized. */
    @Test
    fun keyServiceDownGivesEmptyToken() {
        server.stop()
        Logger.init(RuntimeEnvironment.getApplication(), null, onToken)
        assertEquals("", token.poll(5, TimeUnit.SECONDS))
        assertEquals(false, AuthState.authorized)
    }
}
