/*
 * Keeps one shared LocationInfo record for the device's city and reports every change to
 * registered java.util.Observable observers. Callers register with setObserver and then call
 * startLocation, which asks the AMap client for a single high-accuracy fix; the listener fills the
 * record and notifies. getIpLocation is a second path that fetches a city over HTTP. Its OkHttp
 * callback posts message 1 (failure) or 2 (success) to a main-looper handler, which updates the
 * same record, so IP results reach observers on the main thread. A state of 1 means success and 0
 * means failure.
 */
package com.torvaro.vffvfxcxcxcx.lglbgjfvfvdf

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import app.network.client.ApiConfig
import com.app.core.di.AppContextHolder
import com.tellezo.zxccvv.ggggg.LocationInfo
import com.tellezo.zxccvv.ggggg.IpLocationInfo
import com.google.gson.Gson
import java.io.IOException
import java.util.Observable
import java.util.Observer
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import common.util.city.region.CityUtils

/**
 * 定位工具类
 */
class LocationHelper private constructor() : Observable() {
    /**
     * On failure only state is set to 0, so a city, code, province and district from an earlier
     * success stay in the record.
     */
    var city = LocationInfo()
    lateinit var mLocationClient: AMapLocationClient
    lateinit var mLocationOption: AMapLocationClientOption

    /**
     * Every non-null result ends in exactly one notification. The client is then stopped, so each
     * request reports once.
     */
    var mLocationListener = AMapLocationListener { location ->
        if (location != null) {
            if (location.errorCode == 0) {
                Log.e("LocationUtils", "province:" + location.province + "=city:" + location.city + "=district" + location.district)
                // An error code of 0 with an empty adCode still counts as a failure, because the
                // code is what identifies the area.
                if (TextUtils.isEmpty(location.adCode)) {
                    val errorInfo = location.errorInfo
                    Log.e("LocationUtils", "失败$errorInfo")
                    //定位失败
                    city.state = 0
                    setChanged()
                    notifyObservers()
                } else {
                    //定位成功
                    if (location.city.contains("香港")) {
                        city.city = location.city
                        city.state = 1
                        city.code = "810000"
                    } else if (location.city.contains("澳门")) {
                        city.city = location.city
                        city.state = 1
                        city.code = "820000"
                    } else {
                        city.province = location.province
                        city.city = location.city
                        city.district = location.district
                        city.state = 1
                        city.code = location.adCode
                    }
                    // setChanged must come before notifyObservers, otherwise Observable sends no
                    // notification.
                    setChanged()
                    notifyObservers()
                }
            } else {
                Log.e("LocationUtils", "location Error, ErrCode:" +
                        location.errorCode + ", errInfo:" + location.errorInfo)
                city.state = 0
                setChanged()
                notifyObservers()
            }
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation()
        }
    }

    /**
     * init runs in the constructor, so the client and its listener exist before the lazy instance
     * is first returned.
     */
    init {
        init()
    }


    private fun init() {
        mLocationClient = AMapLocationClient(AppContextHolder.getContext())
        mLocationClient.setLocationListener(mLocationListener)
        // Requests a one-shot, latest, high-accuracy fix with address resolution, and allows 10
        // seconds for the HTTP part.
        mLocationOption = AMapLocationClientOption().apply {
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            isOnceLocation = true
            isOnceLocationLatest = true
            isNeedAddress = true
            httpTimeOut = 10000 // 10 second
        }
        mLocationClient.setLocationOption(mLocationOption)
    }

    fun getIpLocation() {
        // ip定位 (the host goes to the daysnow.host server when that setting is on)
        val request = Request.Builder().url("http://pv.sohu.com/cityjson?ie=utf-8").build()
        // Each call builds a fresh OkHttpClient with ApiConfig::redirect as its interceptor.
        val call = OkHttpClient.Builder().addInterceptor(ApiConfig::redirect).build().newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.sendEmptyMessage(1)
            }
            override fun onResponse(call: Call, response: Response) {
                val json = response.body?.string()
                Log.e("LocationUtils",json!!)
                try {
                    if(TextUtils.isEmpty(json) || !json!!.contains("var returnCitySN = ")){
                        handler.sendEmptyMessage(1)
                    }else{
                        var json = json
                        // The body arrives as a script assignment. The prefix and every semicolon
                        // are removed to leave JSON, so "var returnCitySN = {...};" becomes
                        // "{...}".
                        json = json!!.replace("var returnCitySN = ","").replace(";","")
                        Log.e("LocationUtils=",json)
                        // This generic parse only checks for a non-null result. A malformed body
                        // throws and is reported as failure by the catch block.
                        val parsed = Gson().fromJson(json,Any().javaClass)
                        if(parsed != null){
                            val ipLocation = Gson().fromJson(json,IpLocationInfo::class.java)
                            // The parsed result goes to the main-thread handler rather than
                            // changing the record from the OkHttp worker thread.
                            val msg = Message.obtain()
                            msg.what = 2
                            msg.obj = ipLocation
                            handler.sendMessage(msg)
                        }else{
                            handler.sendEmptyMessage(1)
                        }
                    }
                } catch (t: Exception) {
                    handler.sendEmptyMessage(1)
                }
            }
        })
    }

    fun setObserver(observer: Observer) { this.addObserver(observer) }

    fun startLocation() {
        if (mLocationClient != null) {
            // Stopping first ends any request still running before a new one-shot request starts.
            mLocationClient.stopLocation()
            mLocationClient.startLocation()
        }
    }

    companion object {

        val instance by lazy { LocationHelper() }

        /**
         * Message 2 maps cid to a name with CityUtils and stores only city and state; code,
         * province and district stay as they were. Returning true marks the message as handled.
         */
        val handler = Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                1 -> {//失败
                    instance.city.state = 0
                    instance.setChanged()
                    instance.notifyObservers()
                }
                2 -> {// 成功
                    val ipLocation = msg.obj as IpLocationInfo
                    val city = CityUtils.getCityName(ipLocation.cid)
                    Log.e("LocationUtils==",city)
                    instance.city.state = 1
                    instance.city.city = city
                    instance.setChanged()
                    instance.notifyObservers()
                }
            }
            true
        }
    }
}
