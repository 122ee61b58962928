/*
 * Gets an OCR access token from an API key and secret key. init stores the context and listeners,
 * reads the key pair from preferences, and either starts the OCR SDK at once or first fetches the
 * pair from an account service, saves it and then starts the SDK. Every path ends the same way:
 * AuthState.authorized is set, the status listener gets the outcome, and the token callback gets a
 * token or an empty string. All state lives in one singleton, so each init call replaces the
 * context and listeners that any pending callback will use.
 */
package ocr.auth

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import app.common.AuthState
import app.util.PrefsHelper
import app.util.ObjectUtils
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro

/**
 * The warning is suppressed because the singleton keeps a Context reference until the next init
 * replaces it.
 */
@SuppressLint("StaticFieldLeak")
object OcrAuth {

    private var context: Context? = null

    private var secretKey: String? = null
    private var apiKey: String? = null//akId
    /**
     * Both listeners are nullable, and the safe calls skip them when init received none.
     */
    private var tokenCallback: OcrAuth.TokenCallback? = null
    private var statusListener: OcrAuth.StatusListener? = null

    private fun loadAccount() {
        // This call is asynchronous. On success the keys are saved before initOcr runs, so a later
        // init can skip this fetch.
        KeyInfro.getAcccount("APP_ID", false, "APP_SECRET", object : AccountCallBack() {
            override fun baiduInfro(ak: String?, sk: String?) {
                apiKey = ak
                secretKey = sk

                PrefsHelper.put("baidu_ak", apiKey)
                PrefsHelper.put("baidu_sk", secretKey)

                initOcr()
            }

            // A failed account fetch never reaches the OCR SDK, but callers see the same false
            // status and empty token as a failed token request.
            override fun error() {
                AuthState.authorized = false
                statusListener?.onStatus(false)
                tokenCallback?.onResult("")
            }
        })
    }

    private fun initOcr() {
        OCR.getInstance(context)
            .initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
                override fun onResult(result: AccessToken) {
                    // 调用成功，返回AccessToken对象
                    Log.e("AK，SK方式获取token成功", "信息")
                    AuthState.authorized = true
                    statusListener?.onStatus(true)
                    tokenCallback?.onResult(result.accessToken)
                }

                override fun onError(error: OCRError) {
                    // 调用失败，返回OCRError对象
                    error.printStackTrace()
                    Log.e("AK，SK方式获取token失败", error.message.toString())
                    // Only the network error and the system-time error show a toast; every other
                    // error code (e.g. keys revoked) also drops the cached keys, so the next init
                    // fetches them again.
                    when (error.errorCode) {
                        //网络出错
                        OCRError.NETWORK_REQUEST_ERROR -> showToast(
                            context,
                            "请检查网络是否连接!")

                        //系统时间出错
                        283602 -> showToast(
                            context,
                            "请确保不要改变设备的本地时间!")

                        else -> PrefsHelper.put("baidu_ak", "")
                    }

                    // This runs after the when block for every error code, so each failure reports
                    // false and an empty token.
                    AuthState.authorized = false
                    statusListener?.onStatus(false)
                    tokenCallback?.onResult("")
                }
            }, context, apiKey, secretKey)
    }

    private fun showToast(context: Context?, message: String?) {
        // The callback may run off the main thread: the toast is posted to the main looper and
        // this thread goes on to update the state and call back.
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }


    /**
     * The cached pair is used only when both keys are non-empty. For example, after an unlisted
     * error clears baidu_ak, the next init calls loadAccount even though baidu_sk is still stored.
     */
    fun init(context: Context?, statusListener: OcrAuth.StatusListener? = null, tokenCallback: OcrAuth.TokenCallback? = null) {
        this.context = context
        this.statusListener = statusListener
        this.tokenCallback = tokenCallback

        apiKey = PrefsHelper.get("baidu_ak")
        secretKey = PrefsHelper.get("baidu_sk")

        // 已缓存AK/SK时直接初始化，否则先获取账号
        if (!ObjectUtils.isEmpty(apiKey) && !ObjectUtils.isEmpty(secretKey)) {
            initOcr()
        } else {
            loadAccount()
        }
    }

    interface StatusListener {
        /**
         * The parameter is nullable, but this object only ever passes true or false.
         */
        fun onStatus(authorized: Boolean?)
    }

    interface TokenCallback {
        /**
         * On failure this receives an empty string, not null, so callers must test for emptiness.
         */
        fun onResult(token: String?)
    }
}
