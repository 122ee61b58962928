package app.network.client

import com.pelrazo.assasasss.llgmmbmnmn.ApiResponse
import com.tellezo.zxccvv.ggggg.CarQualityResponse
import com.tellezo.zxccvv.ggggg.LocationIdentyResponse
import com.tellezo.zxccvv.ggggg.TranslationResponse
import com.tellezo.zxccvv.ggggg.LoginResponse
import com.tellezo.zxccvv.ggggg.ConfigRequest
import com.tellezo.zxccvv.ggggg.ConfigInfo
import com.tellezo.zxccvv.ggggg.ProtocolInfo
import com.tellezo.zxccvv.ggggg.FeedbackBean
import com.tellezo.zxccvv.ggggg.llllhlhlnn.WeatherInfo
import com.feature.solarterm.remote.bean.JieqiQueryResult
import com.feature.solarterm.remote.bean.JieqiDetailResult

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 网络请求 API 接口
 *
 * 该接口定义了 API 请求的 URL、请求方式和参数。
 */
@JvmSuppressWildcards
interface RemoteApi {


    /**
     * Android客户端通过以下URL拉取【协议版本更新】配置
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getConfig(): ApiResponse<List<ProtocolInfo>?>

    /**
     * 【配置管理】获取最近一个版本
     */
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun listConfigInfo(@Body request: ConfigRequest): ApiResponse<ConfigInfo?>

    /**
     * 查询节气
     */
    @GET("jieqi/query")
    suspend fun queryJieqi(@Query("appkey") appkey: String): JieqiQueryResult

    /**
     * 查询节气详情
     */
    @FormUrlEncoded
    @POST("jieqi/detail")
    suspend fun getJieqiDetail(@FieldMap body: Map<String, Any?>): JieqiDetailResult

    /**
     * 获取 access token
     */
    @POST("oauth/2.0/token")
    suspend fun requestAccessToken(
        @QueryMap
        body: Map<String, Any?>
    ): Any

    /**
     *发送手机验证码
     */
    @POST("ntyyap/agmbrv/user/sendAuthSms.json")
    suspend fun sendAuthSms(
        @HeaderMap
        headers: Map<String, Any?>,
        @Query("phoneNumber")
        phoneNumber: String,
        @Query("from")
        from: String
    ): ApiResponse<Any?>

    /**
     * 游客通过以下URL获取获取【游客信息】
     */
    @POST("ntyyap/agmbrv/user/touristsRegisterOrGetInfo.json")
    suspend fun registerOrGetTouristInfo(
        @Body body: Map<String, Any?>,
        @Header("reqimei") reqimei: String
    ): ApiResponse<LoginResponse?>

    /**
     * 根据手机和验证码登录
     */
    @POST("ntyyap/agmbrv/user/phoneLoginAccount.json")
    suspend fun loginByPhoneAccount(
        @Query("phoneNumber")
        phoneNumber: String,
        @Query("code")
        code: String,
        @HeaderMap headers: Map<String, Any?>
    ): ApiResponse<LoginResponse?>

    /**
     * 地理位置识别
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/image-classify/v1/landmark")
    suspend fun recognizeLandmark(
        @Query("access_token")
        accessToken: String,
        @FieldMap fields: HashMap<String, String>
    ): LocationIdentyResponse

    /**
     * 车证识别
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/vehicle_certificate")
    suspend fun recognizeVehicleCertificate(
        @Query("access_token")
        accessToken: String,
        @FieldMap fields: HashMap<String, String>
    ): CarQualityResponse

    /**
     * 图片翻译
     */
    @Multipart
    @POST("https://aip.baidubce.com/file/2.0/mt/pictrans/v1")
    suspend fun translateImage(
        @Query("access_token")
        accessToken: String,
        @PartMap params: HashMap<String, RequestBody>,

        @Part
        file: MultipartBody.Part
    ): ApiResponse<TranslationResponse?>

    /**
     * 天气接口
     */
    @FormUrlEncoded
    @POST("ntyyap/agmbrv/weather/getWeather.json")
    suspend fun getWeather(
        @HeaderMap
        headers: Map<String, Any?>,
        @FieldMap fields: Map<String, Any?>
    ): ApiResponse<WeatherInfo?>

    /**
     * 意见反馈提交接口
     */
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun addFeedback(@Body feedback: FeedbackBean): ApiResponse<String?>
}
