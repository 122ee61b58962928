package app.network.client

import com.app.core.di.AppContextHolder
import com.app.data.usecase.FeedbackUseCase
import com.app.data.usecase.GetUpdateUseCase
import com.app.data.usecase.WeatherInfoUseCase
import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteDataSource
import com.pelrazo.assasasss.llgmmbmnmn.RemoteApiClient
import com.tellezo.zxccvv.ggggg.FeedbackBean
import com.tellezo.zxccvv.ggggg.ConfigRequest
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.weather.app.home.login.LoginRepository
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.util.Base64

/** One real call of each kind through the app's client code, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkCallsTest {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun up() {
            server = StandInServer.start()
            // Set once for the class, so every client built below talks to this server; down
            // clears it so later classes start without it.
            System.setProperty(ApiConfig.HOST_PROPERTY, server.url)
        }

        @AfterClass @JvmStatic
        fun down() {
            server.stop()
            System.clearProperty(ApiConfig.HOST_PROPERTY)
        }
    }

    private val api = RemoteDataSource()

    @Before
    fun context() {
        // Client code reads its context from this holder, so it is set before each test.
        AppContextHolder.CONTEXT = RuntimeEnvironment.getApplication()
    }

    /**
     * Unwraps a result: an Error rethrows its exception, so a failed call fails the test with that
     * message; a null Success payload throws on !!.
     */
    private fun <T> ApiResult<T>.data(): T = if (this is ApiResult.Error) throw exception else (this as ApiResult.Success<T>).data!!

    @Test
    fun weatherOfKnownCityAndRefusalOfUnknownOne() = runBlocking {
        val useCase = WeatherInfoUseCase(api)
        // Only the city is filled in; the server answers for 上海市 and refuses 火星市.
        val form = mapOf("province" to "", "city" to "上海市", "area" to "")
        assertEquals("45", useCase.getWeatherInfo(emptyMap(), form).data().mojiData!!.aqi!!.value)
        assertTrue(useCase.getWeatherInfo(emptyMap(), form + ("city" to "火星市")) is ApiResult.Error)
    }

    @Test
    fun phoneLoginNeedsTouristTokenAndTheSentCode() = runBlocking {
        val repo = LoginRepository(api)
        val phone = "13800138000"
        // Without a tourist token the login is refused with a message containing token过期.
        val noToken = repo.login(mutableMapOf(), phone, "0000") as ApiResult.Error
        assertTrue(noToken.exception.message!!.contains("token过期"))
        val tourist = RemoteApiClient(2).service.registerOrGetTouristInfo(mapOf("appSource" to "zxtq"), "device-1").data!!.token!!
        assertTrue(repo.getSMS(mutableMapOf("deviceId" to "device-1"), phone, "login") is ApiResult.Success)
        val code = server.app.smsCodes[phone]!!
        val headers = mutableMapOf<String, Any>("token" to tourist)
        // Picks a code that differs from the sent one: 1111 when the sent code is 0000, otherwise
        // 0000, so this call always takes the wrong-code path.
        assertTrue(repo.login(headers, phone, if (code == "0000") "1111" else "0000") is ApiResult.Error)
        assertTrue(repo.login(headers, phone, code).data().token!!.isNotEmpty())
    }

    @Test
    fun feedbackIsStoredAndUpdateInfoRead() = runBlocking {
        val bean = FeedbackBean().apply { content = "很好用"; contactInformation = "13800138000"; feedbackType = 2 }
        FeedbackUseCase(api).feedback(bean).data()
        // The server records every feedback it receives; last() is the one just sent.
        assertEquals("很好用", server.app.feedback.last()["content"])
        val request = ConfigRequest().apply { appSource = "zxtq"; configKey = "version_message_info" }
        assertTrue(GetUpdateUseCase(api).getUpdate(request).data().configValue!!.contains("\"versionId\""))
    }

    @Test
    fun agreementPagesAndSolarTerms() = runBlocking {
        val service = RemoteApiClient(2).service
        assertEquals(listOf(1, 2, 7, 8), service.getConfig().data!!.map { it.protocolType })
        val solar = RemoteApiClient(3).service
        assertEquals(24, solar.queryJieqi("key").result!!.list!!.size)
        assertEquals("惊蛰", solar.getJieqiDetail(mapOf("jieqiid" to 3, "appkey" to "key")).result!!.name)
    }

    @Test
    fun recognitionAndTranslationAnswerFromThePostedImage() = runBlocking {
        // The token reply arrives as an untyped map, hence the casts.
        val token = (RemoteApiClient(4).service.requestAccessToken(
            mapOf("grant_type" to "client_credentials", "client_id" to "id", "client_secret" to "secret")) as Map<*, *>)["access_token"] as String
        val image = Base64.getEncoder().encodeToString(byteArrayOf(1, 2, 3))
        assertTrue(api.locationIdenty(token, hashMapOf("image" to image)).data().result!!.landmark!!.isNotEmpty())
        assertTrue(api.carQuality(token, hashMapOf("image" to image)).data().words_result!!.isNotEmpty())
        val part = MultipartBody.Part.createFormData("image", "a.jpg", byteArrayOf(1, 2, 3).toRequestBody("File".toMediaTypeOrNull()))
        val fields = hashMapOf("from" to "en".toRequestBody(), "to" to "zh".toRequestBody())
        // The translation echoes the posted bytes as Base64, so it must equal the image string
        // built above.
        assertEquals(image, api.getTranslation(token, fields, part).data().pasteImg)
    }
}
