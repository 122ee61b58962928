package com.tj.weather.daysnow.camera

import android.os.Looper
import com.app.core.di.AppContextHolder
import com.app.data.usecase.CameraRepository
import com.ixletra.translate.CameraViewModel
import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteDataSource
import com.wsfffc.fmbmng.bmgjjhnff.PhotoDaoBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CameraRecordsTest {
    /**
     * Port 0 lets the server take any free port. The chosen address is read back through
     * server.url in setUp.
     */
    private val server = StandInServer.start(0)
    private lateinit var vm: CameraViewModel

    @Before
    fun setUp() {
        AppContextHolder.CONTEXT = RuntimeEnvironment.getApplication()
        // Set before the view model and its RemoteDataSource are built, so the requests they make
        // go to the local server.
        System.setProperty("daysnow.host", server.url)
        vm = CameraViewModel(CameraRepository(RemoteDataSource()))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("daysnow.host")
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, so about 5 s. Idling delivers
     * values posted from worker threads. Returns null on timeout, so the caller's !! fails there.
     */
    private fun <T> await(get: () -> T?): T? {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    /** A saved scan is announced by its key event, then listed with its paths. */
    @Test
    fun savedScanIsListed() {
        vm.saveInsert(PhotoDaoBean().apply { name = "地标识别1"; index = 8; images = "[\"/a.png\"]" }, "save_insert")
        assertEquals("save_insert", await { vm.eventLiveData.value })
        vm.queryFileList()
        val list = await { vm.fileListLiveData.value }!!
        assertEquals(listOf("地标识别1"), list.map { it.name })
        assertEquals("[\"/a.png\"]", list[0].images)
    }

    /** The landmark request carries the image to the stand-in and its answer comes back. */
    @Test
    fun landmarkAnswerArrives() {
        // The token is read straight from the server's OAuth endpoint. The JSON is cut by hand:
        // the text between "access_token":" and the next quote.
        val token = URL("${server.url}oauth/2.0/token?grant_type=client_credentials&client_id=a&client_secret=b")
            .readText().substringAfter("\"access_token\":\"").substringBefore('"')
        vm.locationIdenty(token, hashMapOf("image" to "AAAA"))
        // "AAAA" is four base64 characters, which carry 3 bytes, so the answer must report that
        // size.
        assertTrue(await { vm.locationResult.value }!!.result!!.landmark!!.contains("3 字节"))
    }
}
