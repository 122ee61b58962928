/*
 * Turns remote service responses into ApiResult values for callers. Most public methods run a
 * private request function inside safeApiCall; that function builds a new client, calls one
 * endpoint and maps code 200 to Success holding response.data, any other code to Error wrapping an
 * IOException built from the server message. locationIdenty, carQuality and getTranslation call
 * the service directly instead. No state is shared between calls.
 */
package com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm

import android.util.Log
import app.util.ObjectUtils
import app.util.ToastUtils
import com.torvaro.vffvfxcxcxcx.lglbgjfvfvdf.safeApiCall
import com.pelrazo.assasasss.llgmmbmnmn.RemoteApiClient
import com.tellezo.zxccvv.ggggg.CarQualityResponse
import com.tellezo.zxccvv.ggggg.FeedbackBean
import com.tellezo.zxccvv.ggggg.LocationIdentyResponse
import com.tellezo.zxccvv.ggggg.LoginResponse
import com.tellezo.zxccvv.ggggg.TranslationResponse
import com.tellezo.zxccvv.ggggg.ConfigRequest
import com.tellezo.zxccvv.ggggg.ConfigInfo
import com.tellezo.zxccvv.ggggg.asassasa.ApiResult
import com.tellezo.zxccvv.ggggg.llllhlhlnn.WeatherInfo
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.IOException

/**
 * Every call builds a fresh RemoteApiClient(2), so no client state is kept between requests.
 */
class RemoteDataSource {
    /**
     * Same shape as getSMS, login, getWeatherInfo and feedback, each of which hands its own
     * private request function to safeApiCall.
     */
    suspend fun getConfigInfo(body: ConfigRequest): ApiResult<ConfigInfo> {
        return safeApiCall { requestConfigInfo(body) }
    }
    private suspend fun requestConfigInfo(
        body: ConfigRequest
    ): ApiResult<ConfigInfo> {
        val response = RemoteApiClient(2).service.listConfigInfo(body)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            // The prefix is joined directly to the server message, so message "timeout" gives
            // "Failed to adtimeout".
            ApiResult.Error(IOException("Failed to ad${response.message}"))
        }
    }


    suspend fun getSMS(headers: Map<String, Any>, phone: String, from: String): ApiResult<Any> {
        return safeApiCall { requestSMS(headers, phone, from) }
    }

    private suspend fun requestSMS(
        headers: Map<String, Any>,
        phone: String,
        from: String
    ): ApiResult<Any> {
        // On success the result carries response.data typed only as Any.
        val response = RemoteApiClient(2).service.sendAuthSms(headers, phone, from)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException(response.message.toString()))
        }
    }


    suspend fun locationIdenty(access_token: String, body: HashMap<String, String>): ApiResult<LocationIdentyResponse> {
        // Not run through safeApiCall and no code check: whatever recognizeLandmark returns
        // becomes Success as a whole object, not its data field.
        val response = RemoteApiClient(2).service.recognizeLandmark(access_token, body)
        return ApiResult.Success(response)
    }

    suspend fun login(map: Map<String, Any>, phone: String, code: String): ApiResult<LoginResponse> {
        return safeApiCall { requestLogin(map, phone, code) }
    }

    private suspend fun requestLogin(
        map: Map<String, Any>,
        phone:String,
        code: String
    ): ApiResult<LoginResponse> {
        // Argument order differs from this method's own: phone and code go first, then the map.
        val response = RemoteApiClient(2).service.loginByPhoneAccount(phone, code, map)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException(response.message.toString()))
        }
    }

    suspend fun getTranslation(access_token: String, mRequstBody: HashMap<String, RequestBody>, request_img_part: MultipartBody.Part): ApiResult<TranslationResponse> {
        val response = RemoteApiClient(2).service.translateImage(access_token, mRequstBody, request_img_part)
        // Success here is code 0, not 200; code 0 with data that ObjectUtils.isEmpty reports as
        // empty still yields ErrorMessage.
        return if (response.code == 0) {
            if (!ObjectUtils.isEmpty(response.data)) {
                ApiResult.Success(response.data)
            }
            else{
                ApiResult.ErrorMessage("failed to translation")
            }
        }
        else{
            // Non-zero codes pass the server message through as ErrorMessage rather than an
            // IOException.
            ApiResult.ErrorMessage(response.message)
        }
    }

    suspend fun getWeatherInfo(
        headers: Map<String, Any>,
        map: Map<String, Any>
    ): ApiResult<WeatherInfo> {
        return safeApiCall { getWeather(headers, map) }
    }

    private suspend fun getWeather(
        headers: Map<String, Any>,
        map: Map<String, Any>
    ): ApiResult<WeatherInfo> {
        val response = RemoteApiClient(2).service.getWeather(headers, map)
        // Logs the response code at error level on every call, before the code is checked.
        Log.e("天气数据","获取数据"+response.code)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            // Shows a toast with the server message as a side effect before returning Error.
            ToastUtils.show(response.message)
            ApiResult.Error(IOException("Failed to get weather${response.message}"))
        }
    }

    suspend fun carQuality(access_token: String, body: HashMap<String, String>): ApiResult<CarQualityResponse> {
        // Same pattern as locationIdenty: the full response is returned as Success without
        // checking a code.
        val response = RemoteApiClient(2).service.recognizeVehicleCertificate(access_token, body)
        return ApiResult.Success(response)
    }

    suspend fun feedback(bean: FeedbackBean): ApiResult<String> {
        return safeApiCall { requestFeedback(bean) }
    }
    private suspend fun requestFeedback(
        bean: FeedbackBean
    ): ApiResult<String> {
        // On code 200 the result carries response.data as a String; any other code gives an
        // IOException with a "Failed to get feedback" prefix.
        val response = RemoteApiClient(2).service.addFeedback(bean)
        return if (response.code == 200) {
            ApiResult.Success(response.data)
        } else {
            ApiResult.Error(IOException("Failed to get feedback${response.message}"))
        }
    }

}
