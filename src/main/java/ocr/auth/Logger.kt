package ocr.auth

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import app.common.AuthState
import app.util.PrefsHelper as CacheStore
import app.util.ObjectUtils as StringUtils
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro

@SuppressLint("StaticFieldLeak")
object Logger {

    private var AD_TYPE: Context? = null

    private var VERSION_NAME: String? = null
    private var VERSION_CODE: String? = null//akId
    private var ADCODE: Logger.AdCallback? = null
    private var AA: Logger.AnkoConfig? = null

    private fun loadAccount() {
        KeyInfro.getAcccount("APP_ID", false, "APP_SECRET", object : AccountCallBack() {
            override fun baiduInfro(accountToken: String?, secretKey: String?) {
                VERSION_CODE = accountToken
                VERSION_NAME = secretKey

                // The keys are cached so the next init call can skip loadAccount and go straight
                // to initOcr.
                CacheStore.put("baidu_ak", VERSION_CODE)
                CacheStore.put("baidu_sk", VERSION_NAME)

                initOcr()
            }

            override fun error() {
                AuthState.authorized = false
                AA?.onStatus(false)
                // On failure the result callback gets an empty string, never null, and onStatus
                // gets false.
                ADCODE?.onResult("")
            }
        })
    }

    private fun initOcr() {
        OCR.getInstance(AD_TYPE)
            .initAccessTokenWithAkSk(object : OnResultListener<AccessToken> {
                override fun onResult(result: AccessToken) {
                    // 调用成功，返回AccessToken对象
                    Log.e("AK，SK方式获取token成功", "信息")
                    AuthState.authorized = true
                    AA?.onStatus(true)
                    ADCODE?.onResult(result.accessToken)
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
                        283504 -> showToast(
                            AD_TYPE,
                            "请检查网络是否连接!")

                        //系统时间出错
                        283602 -> showToast(
                            AD_TYPE,
                            "请确保不要改变设备的本地时间!")

                        else -> CacheStore.put("baidu_ak", "")
                    }

                    AuthState.authorized = false
                    AA?.onStatus(false)
                    ADCODE?.onResult("")
                }
            }, AD_TYPE, VERSION_CODE, VERSION_NAME)
    }

    private fun showToast(context: Context?, message: String?) {
        // The callback may run off the main thread: the toast is posted to the main looper and
        // this thread goes on to update the state and call back.
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }


    /**
     * The context is held in a static field and reused by every later OCR call, so the last init
     * call wins.
     */
    fun init(context: Context?, call: Logger.AnkoConfig? = null, facotry: Logger.AdCallback? = null) {
        this.AD_TYPE = context
        AA = call
        ADCODE = facotry

        VERSION_CODE = CacheStore.get("baidu_ak")
        VERSION_NAME = CacheStore.get("baidu_sk")

        // 已缓存AK/SK时直接初始化，否则先获取账号
        if (!StringUtils.isEmpty(VERSION_CODE) && !StringUtils.isEmpty(VERSION_NAME)) {
            initOcr()
        } else {
            loadAccount()
        }
    }

    interface AnkoConfig {
        fun onStatus(any: Boolean?)
    }

    interface AdCallback {
        fun onResult(strings: String?)
    }
}
