/*
 * Obtains an OCR access token and hands it to one stored listener. initOcr keeps the context and
 * listener, then reads the AK/SK pair from preferences. If either value is empty, it fetches the
 * pair from KeyInfro, saves it and requests the token; otherwise it requests the token directly.
 * requestToken runs on an IO coroutine, sets AuthState.authorized when it gets a non-empty
 * access_token, and reports the outcome through onResult or onError. All state lives in singleton
 * fields, so a later initOcr call also swaps the listener that pending requests will call.
 */
package com.talmerio.uuudududuud.asasncnncnc.baiduauth

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.util.Log
import android.widget.Toast

import com.pelrazo.assasasss.llgmmbmnmn.RemoteApiClient
import com.google.gson.Gson
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro

import org.json.JSONObject

import app.common.AuthState
import app.util.PrefsHelper
import android.text.TextUtils

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The stored Context lives as long as this object, which is why the static-field lint check is
 * suppressed.
 */
@SuppressLint("StaticFieldLeak")
object BaiduTokenManager {

    private var appContext: Context? = null

    private var clientId: String? = null

    private var clientSecret: String? = null

    private var tokenListener: TokenListener? = null

    /**
     * With a null listener, both results and errors are silently dropped.
     */
    fun initOcr(context: Context?, tokenListener: TokenListener?=null) {
        this.appContext = context

        this.tokenListener = tokenListener

        this.clientId = PrefsHelper.getString("baidu_ak")
        this.clientSecret = PrefsHelper.getString("baidu_sk")
        // isEmpty treats null and "" alike, so a pair that was never saved leads to a fetch.
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientSecret)) {
            fetchAccount()
        } else {
            requestToken()
        }
    }

    // Fetches the AK/SK pair from the key service, stores it and then requests a token
    private fun fetchAccount() {

        KeyInfro.getAcccount("YOUR_APP_ID", false, "YOUR_APP_SECRET", object : AccountCallBack() {
            override fun baiduInfro(accessKey: String?, secretKey: String?) {
                clientId = accessKey
                clientSecret = secretKey
                PrefsHelper.putString("baidu_ak", accessKey)
                PrefsHelper.putString("baidu_sk", secretKey)

                requestToken()

            }

            override fun error() {
                // Only the listener is told here; the saved credentials stay unchanged.
                tokenListener?.onError("get id failed")
            }

        })


    }

    // Shows a toast from a background thread by running a looper on it
    private fun toToast(context: Context?, content: String?) {
        Looper.prepare()
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show()
        Looper.loop()
    }

    // Requests an access token with the client credentials grant
    private fun requestToken() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                var params = HashMap<String, Any>()
                params["grant_type"] = "client_credentials"
                // If the callback delivered null keys, !! throws, and the catch below turns that
                // into onError.
                params["client_id"] = clientId!!
                params["client_secret"] = clientSecret!!
                val response =
                    RemoteApiClient(4).service
                        .requestAccessToken(params)
                // The response is turned back into JSON text so the token can be read by key;
                // getString throws when access_token is absent, which the catch reports.
                val result = Gson().toJson(response)
                val accessToken = JSONObject(result).getString("access_token")
                if (accessToken.isNotEmpty()) {
                    Log.e(
                        "AK，SK方式获取token成功",
                        "信息"
                    )
                    AuthState.authorized = true
                    // This callback fires on an IO thread, so the listener must switch threads
                    // before touching UI.
                    tokenListener?.onResult(accessToken)
                } else {
                    tokenListener?.onError(result)
                }
            } catch (e: Exception) {
                tokenListener?.onError(e.toString())
            }
        }


    }

    interface TokenListener {
        fun onResult(result: String?)
        fun onError(error: String?)
    }

    interface InitListener {
        fun onInit(`object`: Boolean?)
    }
}
