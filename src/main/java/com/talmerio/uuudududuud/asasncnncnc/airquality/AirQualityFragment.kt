/*
 * Shows air-quality details for the stored city and lets the user locate themselves or open
 * details for another city. Location runs through permission checks, a loading dialog and a
 * one-shot observer on LocationHelper. A successful fix is saved to LocationStore and triggers
 * refreshLocationViews, which asks the view model for weather data. Results come back through the
 * observer in startObserve. The fields below hold them, and updateViews rebuilds the headline,
 * pollutant grid, forecast chart and health grid from them. Fields are only replaced, never reset,
 * so values from an earlier result stay until a later one overwrites them.
 */
package com.talmerio.uuudududuud.asasncnncnc.airquality

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syderio.dialog.LocationSettingDialog
import com.syderio.dialog.LocationPermissionDialog
import com.ixletra.translate.WeatherViewModel
import com.torvaro.vffvfxcxcxcx.lglbgjfvfvdf.LocationHelper
import app.util.isNetworkAvailable
import com.tellezo.zxccvv.ggggg.CityEvent
import com.tellezo.zxccvv.ggggg.LocationInfo
import com.tellezo.zxccvv.ggggg.AirCityItem
import com.tellezo.zxccvv.ggggg.HealthItem
import com.tellezo.zxccvv.ggggg.llllhlhlnn.AirQuality
import com.tellezo.zxccvv.ggggg.llllhlhlnn.AirQualityInfo
import com.tellezo.zxccvv.ggggg.llllhlhlnn.AirQualityForecast
import com.tellezo.zxccvv.ggggg.llllhlhlnn.HfIndex
import com.tellezo.zxccvv.ggggg.llllhlhlnn.LiveIndex
import com.tellezo.zxccvv.ggggg.llllhlhlnn.WeatherInfo
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.bridenia.calc.base.BaseVmFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tj.weather.daysnow.R
import app.common.CommonUtils
import app.common.showFullVideoAd
import app.util.WeatherHelper
import app.util.PrefsHelper
import app.util.ClickBinder
import app.util.DateUtils
import com.weather.common.utils.LocationStore
import app.util.ToastUtils
import java.util.ArrayList
import java.util.Date
import java.util.Observable
import java.util.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * BaseVmFragment calls setLayoutResId, initVM, initView and startObserve, so the view and view
 * model are ready before any member below reads them.
 */
class AirQualityFragment : BaseVmFragment<WeatherViewModel>(){
    /**
     * hfIndices and hfAQI are set only by results whose provider is "hf". updateViews reads them
     * for the health grid.
     */
    private var hfIndices: List<HfIndex>?= null
    private var hfAQI: AirQualityInfo?= null
    /**
     * mMojiAQI, mMojiLiveIndex and mAqiForecast are set only by "moji" results. They feed the
     * headline, pollutant grid, chart and health grid.
     */
    private var mMojiAQI: AirQuality?= null
    private var city:LocationInfo?= null
    /**
     * Replaced by startLocating on each location attempt. It is dismissed there, in the observer's
     * failure branch, and when a weather result arrives.
     */
    private var loadingDialog: LoadingDialog? = null
    private var mMojiLiveIndex: List<LiveIndex>? = null
    private var mAqiForecast: List<AirQualityForecast>? = null
    /**
     * mData and mHealthData are cleared and refilled on every updateViews, and the same list
     * instances are handed to new adapters each time.
     */
    private val mData = ArrayList<AirCityItem>()
    private val mHealthData = ArrayList<HealthItem>()

    override fun setLayoutResId(): Int = R.layout.vuxqso_axepd

    /**
     * Resolved through Koin's getViewModel for this fragment. mViewModel in the other methods
     * refers to this instance.
     */
    override fun initVM(): WeatherViewModel = getViewModel()

    override fun initData() {}

    /**
     * Writes the text and then the colour to the same TextView, looking it up once for each
     * property.
     */
    fun showAirLevel(level: String, color: Int) {
        requireView().findViewById<TextView>(R.id.pwwvzfb_rlnujy).text = level
        requireView().findViewById<TextView>(R.id.pwwvzfb_rlnujy).setTextColor(color)
    }

    //是否缺少该权限
    private fun lacksPermission(permission: String) =
        ContextCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_DENIED

    //请求定位权限
    @SuppressLint("CheckResult")
    fun requestPermission(vararg permissions: String) {
        // requestEach emits one result per permission. With three location permissions, the
        // subscriber below can run up to three times per request.
        RxPermissions(this)
            .requestEach(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            )
            .subscribe {
                when {
                    // Each granted permission starts a location attempt. startLocating dismisses
                    // any loading dialog still showing first, so repeated calls leave only one
                    // visible.
                    it.granted -> startLocating()
                    // A denied permission whose rationale can still be shown only gets a toast.
                    // The remaining case, denied with no rationale, goes to toSetting so the user
                    // can grant it in app settings.
                    it.shouldShowRequestPermissionRationale ->
                        ToastUtils.show("您已取消定位")

                    else -> toSetting()
                }
            }

    }
    //多个权限的校验
    fun hasPermissions(vararg permissions: String): Boolean {
        // Stops at the first permission that lacksPermission reports as denied. An empty argument
        // list returns true.
        permissions.forEach { permission ->
            if (lacksPermission(permission))
                // A false result here means at least one requested permission is not granted.
                return false
        }
        return true
    }

    /**
     * Builds form-encoded headers and a province/city/area query with only the city filled, then
     * hands them to queryAirData together with the name as typed. The name must be non-empty,
     * since substring reads its last character.
     */
    fun queryAir(cityName: String) {
        val headers = LinkedHashMap<String, Any>()
        headers["Content-Type"] = "application/x-www-form-urlencoded"
        val query = LinkedHashMap<String, Any>()
        query["province"] = ""
        // A name already ending in 市 is sent unchanged. Any other name gets 市 appended. For
        // example, a two-character name without the suffix becomes three characters, while one
        // ending in 市 stays the same.
        val cityStr: String = cityName.substring(cityName.length - 1, cityName.length)
        if (cityStr != "市") {
            query["city"] = cityName + "市"
        } else {
            query["city"] = cityName
        }
        query["area"] = ""
        // 后台查询该城市的空气质量，结果显示在顶部
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The coroutine runs on the main dispatcher. Any exception thrown by queryAirData
                // ends in the catch below and shows the service-error toast.
                queryAirData(this@AirQualityFragment, headers, query, cityName)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    ToastUtils.show("服务异常，请稍后重试")
                }
            }
        }
    }

    /**
     * Sets up the ads, the two grids and three click handlers, then runs refreshLocationViews once
     * so the first screen matches the network and stored-city state.
     */
    override fun initView() {
        // Set here so that the next onResume shows one interstitial and then clears the flag.
        PrefsHelper.put("airQuality",true)
        CommonUtils.loadNativeAd(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.pakzm_tnnzlll))
        requireActivity().showFullVideoAd()
        // The pollutant grid uses 6 columns and the health grid below uses 2. With six pollutant
        // items, the first grid fills a single row.
        requireView().findViewById<RecyclerView>(R.id.nikdzv_qscqtk).layoutManager = GridLayoutManager(requireActivity(), 6, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.fwwv_tzahxb_twvrea).layoutManager = GridLayoutManager(requireActivity(), 2, RecyclerView.VERTICAL, false)
        // Tapping the headline AQI text sets isFirst and opens AirQualityActivity2.
        requireView().findViewById<TextView>(R.id.rjhn_jtcwnva).setOnClickListener {
            PrefsHelper.put("isFirst",true)
            startActivity(Intent(requireActivity(), AirQualityActivity2::class.java))
        }
       //自己手动点击定位
        ClickBinder.bind(requireView().findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz), object :
            ClickBinder.ClickListener {
            // The locate button runs AirInitClickAction through CommonUtils.runIfLoggedIn.
            // refreshLocationViews disables this button once a city is stored.
            override fun onEventClick() {
                CommonUtils.runIfLoggedIn(requireActivity()) {
                    AirInitClickAction(this@AirQualityFragment)()
                }
            }

        })
        //根据网络和定位信息刷新界面
        refreshLocationViews()
        //修改城市
        ClickBinder.bind(requireView().findViewById<TextView>(R.id.uaod_sphlamt), object :
            ClickBinder.ClickListener {
            // Reads the trimmed text from the city input. Only a non-empty value goes on to
            // CityInputClickAction via CommonUtils.runIfAllowed.
            override fun onEventClick() {
                val cityName = requireView().findViewById<EditText>(R.id.vqblkh_laska).text.toString().trim()
                if (cityName.isEmpty()) {
                    ToastUtils.show("请输入查询城市")
                } else {
                    CommonUtils.runIfAllowed(requireActivity()) {
                        CityInputClickAction(this@AirQualityFragment)()
                    }
                }
            }
        })
    }
//判断网络、GPS和定位权限是否都可用
    private fun canLocate(): Boolean =
        isNetworkAvailable() && isGps() && checkPermission()

    /**
     * Checks the same three location permissions that requestPermission asks for. canLocate
     * combines this with network and GPS availability.
     */
    fun checkPermission(): Boolean =
        hasPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
        )

    /**
     * Shows an explanation dialog first. The system permission prompt appears only after the user
     * confirms.
     */
    fun showLocationPermissionDialog(){
        val dialog = LocationPermissionDialog()
        dialog.onLocationDialogClickListener = object : LocationPermissionDialog.OnLocationDialogClickListener {
            override fun onConfirm() {
                requestPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                )
            }
            // Cancelling closes the dialog and requests nothing.
            override fun onCancel() {
            }
        }
        dialog.show(requireActivity().supportFragmentManager)

    }
    /**
     * Registered by startLocating. It reads the fix from LocationHelper.city, so the Observable
     * passed in must be LocationHelper.
     */
    private val observer = object : Observer {
        override fun update(o: Observable?, any: Any?) {
            val info = (o as LocationHelper).city
            // State 1 is the success branch. Any other state dismisses the loading dialog and
            // shows a failure toast, leaving the stored city untouched.
            when (info.state) {
                1 -> {
                    LocationStore.instance.setLocationInfo(info)
                    // The CityEvent goes out 100 ms later on the main looper, after the store
                    // already holds the new city, so subscribers read the updated value.
                    Handler(Looper.getMainLooper()).postDelayed({
                        EventBus.getDefault().post(CityEvent(-1, "city_location"))
                    }, 100)
                    // Read back from the store just written, so city and the store hold the same
                    // object before refreshLocationViews() re-reads it.
                    city = LocationStore.instance.locInfo
                    refreshLocationViews()
                }
                else -> { loadingDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                    ToastUtils.show("定位失败，请稍后再试！")
                }
            }
            // The observer unregisters itself after its first update, success or failure. Each
            // registration in startLocating therefore yields exactly one location result.
            LocationHelper.instance.deleteObserver(this)
        }
    }

    //定位
    fun startLocating() {
        // A previous dialog is closed before the new one is created. The field then always points
        // at the dialog currently showing.
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        loadingDialog = requireActivity().let { LoadingDialog(it) }
        loadingDialog!!.show()
        // The observer is attached before startLocation, so a result delivered right away is not
        // missed.
        LocationHelper.instance.setObserver(observer)
        LocationHelper.instance.startLocation()
    }
    /**
     * Sends a form-encoded query built from the current city. The reply does not come back here
     * but through mViewModel.weather, which startObserve handles.
     */
    private fun requestWeather() {
        val headers = LinkedHashMap<String, Any>()
        headers["Content-Type"] = "application/x-www-form-urlencoded"
        val query = LinkedHashMap<String, Any>()
        // requestWeather is only called from refreshLocationViews() after city was checked non-null,
        // which these `!!` rely on. Missing province, city or district are sent as empty strings.
        query["province"] = city!!.province?:""
        query["city"] = city!!.city?:""
        query["area"] = city!!.district?:""
        // Each call starts a fresh request. refreshLocationViews calls this on every refresh where
        // a network and a city are present.
        mViewModel.getWeatherInfo(headers, query)
    }

    /**
     * Runs after super.onResume so the view is available for the interstitial container.
     */
    override fun onResume() {
        super.onResume()
        // The flag makes the interstitial appear only on the first resume after initView set it
        // true. Later resumes skip it.
        if (PrefsHelper.get("airQuality")){
            PrefsHelper.put("airQuality", false)
            CommonUtils.showInterstitial(requireActivity(), requireView().findViewById<FrameLayout>(R.id.dmzu_dirk))
        }
    }

    /**
     * Re-reads the city from LocationStore each time, so it reflects whatever the observer or
     * other code last saved.
     */
    private fun refreshLocationViews(){
        city = LocationStore.instance.locInfo
        // There are four states, from network available or not and a stored city or not. Only the
        // available-with-city state shows the scroll content and requests data.
        if (isNetworkAvailable()) {
            if (city != null) {
                requireView().findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).isEnabled = false
                // The label uses the first non-empty field among district, city and province. For
                // example, an empty district with a filled city shows the city name.
                requireView().findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = when {
                    !city?.district.isNullOrEmpty() -> city?.district ?: ""
                    !city?.city.isNullOrEmpty() -> city?.city ?: ""
                    else -> city?.province ?: ""
                }
                // White text for a known city. The unknown-city branches below use dark grey, and
                // the locate button is enabled only in those branches.
                requireView().findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<ImageView>(R.id.wumkzh_xbhnyv).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.nvwqm_pwpfjq).visibility = View.GONE
                requireView().findViewById<NestedScrollView>(R.id.ztgx_fruhir_csaknif).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.qcpvrw_zqrei).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.fjqn_dgdctjr_yrlppk).visibility = View.GONE
                requestWeather()
            } else {
                // Without a stored city the button is enabled and prompts the user to tap to get
                // weather, which leads to AirInitClickAction.
                requireView().findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).isEnabled = true
                requireView().findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "点击获取天气"
                requireView().findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).setTextColor(Color.parseColor("#FF383838"))
                requireView().findViewById<ImageView>(R.id.wumkzh_xbhnyv).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.nvwqm_pwpfjq).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.qcpvrw_zqrei).visibility = View.GONE
                requireView().findViewById<NestedScrollView>(R.id.ztgx_fruhir_csaknif).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.fjqn_dgdctjr_yrlppk).visibility = View.GONE
            }
        } else {
            // With no network but a stored city, the stored name is still shown. The
            // content is hidden and no request is made.
            if (city != null) {
                requireView().findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).isEnabled = false
                requireView().findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = when {
                    !city?.district.isNullOrEmpty() -> city?.district ?: ""
                    !city?.city.isNullOrEmpty() -> city?.city ?: ""
                    else -> city?.province ?: ""
                }
                requireView().findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).setTextColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<ImageView>(R.id.wumkzh_xbhnyv).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.nvwqm_pwpfjq).visibility = View.GONE
                requireView().findViewById<NestedScrollView>(R.id.ztgx_fruhir_csaknif).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.qcpvrw_zqrei).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.fjqn_dgdctjr_yrlppk).visibility = View.VISIBLE
                ToastUtils.show("网络不可用")
            } else {
                requireView().findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).isEnabled = true
                requireView().findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "点击获取天气"
                requireView().findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).setTextColor(Color.parseColor("#333333"))
                    requireView().findViewById<ImageView>(R.id.wumkzh_xbhnyv).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.nvwqm_pwpfjq).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.qcpvrw_zqrei).visibility = View.GONE
                requireView().findViewById<NestedScrollView>(R.id.ztgx_fruhir_csaknif).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.fjqn_dgdctjr_yrlppk).visibility = View.GONE
            }
        }
    }

    //检测系统定位是否开启
    private fun isGps(): Boolean{
       // Only the GPS provider is checked. A device with network location on but GPS off returns
       // false.
       return (requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Asks through a dialog before leaving the app. Confirming opens the system location-source
     * settings with request code 999, and cancelling does nothing.
     */
    private fun toSystemGPS() {
        val dialog = LocationSettingDialog()
        dialog.onLocationDialogClickListener = object :
            LocationSettingDialog.OnLocationDialogClickListener {
            override fun onConfirm() {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, 999)
            }
            override fun onCancel() {
            }
        }
        dialog.show(requireActivity().supportFragmentManager)
    }
    /**
     * Opens this app's details page in system settings with request code 1000. It is reached when
     * a permission is denied with no rationale.
     */
    private fun toSetting() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri: Uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivityForResult(intent, 1000)
    }

    /**
     * Handles every emission from mViewModel.weather. The whole body sits inside try, so errors
     * raised in updateViews also end in the catch.
     */
    override fun startObserve() {
        mViewModel.weather.observe(this) { result ->
            try {
                // The dialog is dismissed before the null check, so even a null result closes it.
                loadingDialog?.dismiss()
                if(null == result) return@observe
                if (result is Exception) {
                    ToastUtils.show("服务异常，请稍后重试")
                } else if (result is WeatherInfo) {
                    // Only the providers "hf" and "moji" are handled. A WeatherInfo from any other
                    // provider changes nothing and leaves the views as they were.
                    if (result.weatherProvider == "hf") {
                        hfAQI = result.hfData?.airquality
                        hfIndices = result.hfData?.indices
                        updateViews()
                    } else if (result.weatherProvider == "moji") {
                        if(result.mojiData == null) return@observe
                        mAqiForecast = result.mojiData?.aqiForecast
                        mMojiAQI = result.mojiData?.aqi
                        // liveIndex is iterated as a map. Each entry overwrites mMojiLiveIndex, so
                        // only the value of the last entry is kept. An empty or null map leaves
                        // the previous list in place.
                        if (result.mojiData?.liveIndex != null && result.mojiData?.liveIndex!!.isNotEmpty()){
                            result.mojiData?.liveIndex!!.forEach {
                                mMojiLiveIndex = it.value
                            }
                        }
                        // Views are rebuilt for both providers, each after its fields are stored.
                        updateViews()
                    }
                }
            } catch (exception: Exception) {
                // Covers parse failures during updateViews as well as errors while reading the
                // result.
                loadingDialog?.dismiss()
                ToastUtils.show("服务异常，请稍后重试")
            }
        }
    }

    /**
     * Rebuilds everything from the stored fields on each call. The moji sections show only when
     * their fields are set, the chart only with a non-empty forecast, and the health grid holds
     * whatever the hf and moji blocks add.
     */
    private fun updateViews() {
        mData.clear()
        mHealthData.clear()
        // A null moji AQI skips the headline, pollutant items and background, so mData stays empty
        // and the grid shows nothing.
        if (mMojiAQI != null) {
            requireView().findViewById<TextView>(R.id.rjhn_jtcwnva).text = mMojiAQI!!.value
            // An empty AQI string counts as 0. Any other value goes through Integer.parseInt, so a
            // non-integer string throws NumberFormatException, which startObserve catches.
            requireView().findViewById<TextView>(R.id.deoiacs_xkvrdn_lzztrs).text = WeatherHelper.aqiLevel(if(TextUtils.isEmpty(mMojiAQI?.value)) 0 else Integer.parseInt(mMojiAQI!!.value!!))
            requireView().findViewById<TextView>(R.id.zntor_muqzigz).text = WeatherHelper.healthAdvice(if(TextUtils.isEmpty(mMojiAQI?.value)) 0 else Integer.parseInt(mMojiAQI!!.value!!))
            if (!TextUtils.isEmpty(mMojiAQI?.pubtime)){
                val date = Date()
                // pubtime is read as epoch milliseconds, assigned to Date.time, and shown as HH:mm
                // followed by the published suffix.
                date.time =  mMojiAQI!!.pubtime!!.toLong()
                requireView().findViewById<TextView>(R.id.wftv_gauqng_qmcxq).text = "${DateUtils.formatDate(date,"HH:mm")}发布"
            }
            // Selects the two background images from the same integer AQI used for the level and
            // advice texts.
            getIndexBg(if(TextUtils.isEmpty(mMojiAQI?.value)) 0 else Integer.parseInt(mMojiAQI!!.value!!))
            // Each concentration is parsed as a Double and truncated toward zero, so "35.7"
            // becomes 35. An empty string counts as 0. The same integer is shown and passed to the
            // matching WeatherHelper level function.
            mData.add(AirCityItem("PM2.5", "细颗粒物", if (TextUtils.isEmpty(mMojiAQI?.pm25C)) 0 else mMojiAQI!!.pm25C!!.toDouble()
                .toInt(), WeatherHelper.pm25Level(if (TextUtils.isEmpty(mMojiAQI?.pm25C)) 0 else mMojiAQI!!.pm25C!!.toDouble()
                .toInt())))
            mData.add(AirCityItem("PM10", "粗颗粒物", if (TextUtils.isEmpty(mMojiAQI?.pm10C)) 0 else mMojiAQI!!.pm10C!!.toDouble()
                .toInt(), WeatherHelper.pm10Level(if (TextUtils.isEmpty(mMojiAQI?.pm10C)) 0 else mMojiAQI!!.pm10C!!.toDouble()
                .toInt())))
            mData.add(AirCityItem("SO2", "二氧化硫", if (TextUtils.isEmpty(mMojiAQI?.so2C)) 0 else mMojiAQI!!.so2C!!.toDouble()
                .toInt(), WeatherHelper.so2Level(if (TextUtils.isEmpty(mMojiAQI?.so2C)) 0 else mMojiAQI!!.so2C!!.toDouble()
                .toInt())))
            mData.add(AirCityItem("NO2", "二氧化氮", if (TextUtils.isEmpty(mMojiAQI?.no2C)) 0 else mMojiAQI!!.no2C!!.toDouble()
                .toInt(), WeatherHelper.no2Level(if (TextUtils.isEmpty(mMojiAQI?.no2C)) 0 else mMojiAQI!!.no2C!!.toDouble()
                .toInt())))
            mData.add(AirCityItem("O3", "臭氧", if (TextUtils.isEmpty(mMojiAQI?.o3C)) 0 else mMojiAQI!!.o3C!!.toDouble()
                .toInt(), WeatherHelper.o3Level(if (TextUtils.isEmpty(mMojiAQI?.o3C)) 0 else mMojiAQI!!.o3C!!.toDouble()
                .toInt())))
            mData.add(AirCityItem("CO", "一氧化碳", if (TextUtils.isEmpty(mMojiAQI?.coC)) 0 else mMojiAQI!!.coC!!.toDouble()
                .toInt(), WeatherHelper.coLevel(if (TextUtils.isEmpty(mMojiAQI?.coC)) 0 else mMojiAQI!!.coC!!.toDouble()
                .toInt())))
        }
        // The chart is set up only when the forecast list has entries. With no forecast, the chart
        // keeps whatever it showed before.
        if (mAqiForecast?.isNotEmpty() == true){
            requireView().findViewById<BarChart>(R.id.rajnv_hovtqs).apply {
                setNoDataText("没有数据哦")
                setScaleEnabled(false)
                setDoubleTapToZoomEnabled(false)
                setExtraOffsets(0f,0f,0f,20f)
                xAxis.setDrawGridLines(false)
                description.isEnabled = false
                legend.isEnabled = false
                animateXY(2500, 2500)
                xAxis.position = XAxis.XAxisPosition.BOTTOM //设置横轴在底部
                xAxis.axisMinimum = 0f //设置最小值为0

                // Labels, visible range and axis maximum all follow the forecast size, so a 7-item
                // forecast spans 7 slots.
                xAxis.labelCount = mAqiForecast!!.size

                setVisibleXRange(0f,mAqiForecast!!.size.toFloat())

                xAxis.axisMaximum = mAqiForecast!!.size.toFloat()

                // This overrides the 0 set above, so the x axis runs from -0.5 to the forecast size
                // and the first bar, centred on 0, shows whole. With 7 forecasts the range is -0.5..7.
                xAxis.axisMinimum = -0.5f
                xAxis.spaceMax = 1f  //去掉多余的空间
                xAxis.textSize = 12f
                xAxis.textColor = Color.parseColor("#999999")
                xAxis.valueFormatter = object: ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // A date label appears only for indices below size - 1, and the last slot
                        // is blank. With 7 forecasts, indices 0 to 5 get an MM/dd label and 6 gets
                        // an empty string.
                        return if(value.toInt() < mAqiForecast!!.size-1) DateUtils.formatDate(DateUtils.parseDate(mAqiForecast!![value.toInt()].date,"yyyy-MM-dd"),"MM/dd") else ""
                    }
                }

                xAxis.labelRotationAngle = 0f
                axisRight.isEnabled = false

                //设置左侧数据
                axisLeft.setDrawAxisLine(false)
                axisLeft.setDrawGridLines(false)
                // The left axis is fixed at 0 to 210 whatever the forecast values are.
                axisLeft.axisMaximum = 210F
                axisLeft.axisMinimum = 0F
                axisLeft.textSize = 14f

                val yVal: MutableList<BarEntry> = ArrayList()
                // At most the first six forecasts become bars, at x = index. With 7 forecasts the
                // bars sit at 0 to 5, which matches the slots that carry date labels.
                mAqiForecast!!.forEachIndexed { index, aqiForecast ->
                    if (yVal.size < 6){
                        yVal.add(BarEntry(index.toFloat(),aqiForecast.value.toFloat()))
                    }
                }
                //图标数据设置
                val set = BarDataSet(yVal, "")
                //设置颜色
                set.color = Color.parseColor("#333333")
                set.valueTextSize = 15f
                // 设置点击字体颜色
                set.highLightColor = Color.parseColor("#2E81FD")
                val data = BarData(set)
                // A width of 0.5 per one-unit slot leaves half a slot of gap between neighbouring
                // bars.
                data.barWidth = 0.5f
                this.data = data
                this.invalidate()
            }
        }

        // A new adapter is created on each rebuild and given the mData instance that was just
        // refilled.
        val mAdapter = AirQualityAdapter()
        requireView().findViewById<RecyclerView>(R.id.nikdzv_qscqtk).adapter = mAdapter
        mAdapter.setNewInstance(mData)
        // Opens AirQualityActivity with the tapped pollutant item after setting isFirst. The
        // position indexes mData directly.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            PrefsHelper.put("isFirst",true)
            AirQualityActivity.start(requireActivity(), mData[position])
        }

        // Only indices with id 13, 25 or 29 are considered, and addData keeps them only if dated
        // today. The AQI item is added after them, so it comes last in this block.
        if(!hfIndices.isNullOrEmpty()) {
            hfIndices?.forEach {
            when(it.id){
                // These icons are the same ones used for moji codes 28, 12 and 26 below.
                13 -> addData(it,R.mipmap.jfjac_uqumlmk_iziixp)
                25 -> addData(it,R.mipmap.urfb_jgshiui_peuyg)
                29 -> addData(it,R.mipmap.zqpo_bavrxqr)
            }
        }
            // hfAQI is dereferenced with !!, so an hf result carrying indices must also carry
            // airquality. Its index goes straight into WeatherHelper.aqiLevel.
            mHealthData.add(HealthItem("空气质量指数", WeatherHelper.aqiLevel(hfAQI!!.index),R.mipmap.vxzt_wxah_tsyv))
        }

        // Appended after any hf items. If both providers' fields are set from different results,
        // the health grid shows entries from both.
        if (!mMojiLiveIndex.isNullOrEmpty()){
            mMojiLiveIndex?.forEach {
                val name = it.name
                val status = it.status
                // Only codes 12, 26 and 28 become items. Each uses the entry's own name and status
                // text.
                when(it.code){
                    12 -> mHealthData.add(HealthItem(name,status,R.mipmap.urfb_jgshiui_peuyg))
                    26 -> mHealthData.add(HealthItem(name,status,R.mipmap.zqpo_bavrxqr))
                    28 -> mHealthData.add(HealthItem(name,status,R.mipmap.jfjac_uqumlmk_iziixp))
                }
            }
            // Uses the same empty-means-0 rule as the headline. A non-integer AQI string throws
            // here as well.
            mHealthData.add(HealthItem("空气质量指数", WeatherHelper.aqiLevel(if(TextUtils.isEmpty(mMojiAQI?.value)) 0 else Integer.parseInt(mMojiAQI?.value!!)),R.mipmap.vxzt_wxah_tsyv))
        }
        // Built after both blocks, so it shows hf items first, then moji items, each group closed
        // by its AQI entry.
        val mHealthAdapter = HealthAdapter()
        requireView().findViewById<RecyclerView>(R.id.fwwv_tzahxb_twvrea).adapter = mHealthAdapter
        mHealthAdapter.setNewInstance(mHealthData)

    }

    /**
     * Picks a pair of images from six AQI bands. For example, 120 falls in 101..150, and a value
     * of 0 or below falls in the first band.
     */
    private fun getIndexBg(value: Int){
       // The bands are contiguous for integers, so every value matches exactly one branch.
       if (value <= 50) {
           requireView().findViewById<ImageView>(R.id.qcpvrw_zqrei).setImageResource(R.mipmap.xqhqv_vfajkjs_wevsq)
           requireView().findViewById<ImageView>(R.id.cxhjhpl_tvgvwfr).setImageResource(R.mipmap.itkohj_henrj_xpvilez)
       } else if (value in 51..100) {
           requireView().findViewById<ImageView>(R.id.qcpvrw_zqrei).setImageResource(R.mipmap.ggnn_nrurxp)
           requireView().findViewById<ImageView>(R.id.cxhjhpl_tvgvwfr).setImageResource(R.mipmap.oxqzqcl_urjam_sbvlnp)
       } else if (value in 101..150) {
           requireView().findViewById<ImageView>(R.id.qcpvrw_zqrei).setImageResource(R.mipmap.xrddzwm_traoa)
           requireView().findViewById<ImageView>(R.id.cxhjhpl_tvgvwfr).setImageResource(R.mipmap.nkru_geyn_aykgtco)
       } else if (value in 151..200) {
           requireView().findViewById<ImageView>(R.id.qcpvrw_zqrei).setImageResource(R.mipmap.ycsgod_deqo)
           requireView().findViewById<ImageView>(R.id.cxhjhpl_tvgvwfr).setImageResource(R.mipmap.qxfpdw_dngs)
       } else if (value in 201..300) {
           requireView().findViewById<ImageView>(R.id.qcpvrw_zqrei).setImageResource(R.mipmap.pfjs_adxz_ksrzcl)
           requireView().findViewById<ImageView>(R.id.cxhjhpl_tvgvwfr).setImageResource(R.mipmap.khzdleu_uzyr_rycfery)
       } else if (value > 300) {
           requireView().findViewById<ImageView>(R.id.qcpvrw_zqrei).setImageResource(R.mipmap.kikzwdd_npcm)
           requireView().findViewById<ImageView>(R.id.cxhjhpl_tvgvwfr).setImageResource(R.mipmap.ulrzhmc_evwx)
       }
    }

    /**
     * Adds the index to the health list only when its local timestamp falls on the device's
     * current calendar day.
     */
    private fun addData(liveBean: HfIndex, icon:Int) {
        // Parses an ISO 8601 timestamp with a zone offset, then reformats it to yyyy-MM-dd for a
        // plain string comparison.
        val date = DateUtils.parseDate(liveBean.localDateTime,"yyyy-MM-dd'T'HH:mm:ssXXX")
        val format2 = "yyyy-MM-dd"
        val timeStr: String = DateUtils.formatDate(date,format2)
        val date2 = Date()
        val currentTime: String = DateUtils.formatDate(date2,format2)
        // Both sides are formatted with the same pattern, so the time of day and seconds are
        // ignored and only the date has to match.
        if (currentTime == timeStr) {
            mHealthData.add(HealthItem(liveBean.name,liveBean.category,icon))
        }
    }

}
