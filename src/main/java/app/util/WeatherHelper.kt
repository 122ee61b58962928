/*
 * Turns raw weather readings into display text, colors and icon resources, and saves a snapshot of
 * the current weather. The pollutant-level functions place a number into fixed bands, and
 * colorForLevel turns the long band labels into colors. windDirection and healthAdvice are plain
 * lookups. fillWeather is the only function here that writes state: it picks a branch by provider,
 * rebuilds the shared condition and forecasts fields from that provider's data using hfIconRes or
 * mojiIconRes and isInRange, then serializes both with Gson through PrefsHelper under a single
 * key.
 */
package app.util

import android.graphics.Color
import android.text.TextUtils
import com.tellezo.zxccvv.ggggg.ConditionBean
import com.tellezo.zxccvv.ggggg.DesktopWeatherBean
import com.tellezo.zxccvv.ggggg.ForecastBean
import com.tellezo.zxccvv.ggggg.llllhlhlnn.WeatherInfo
import com.google.gson.Gson
import com.tj.weather.daysnow.R

/**
 * app.util.WeatherHelper —— 天气文案/图标/位置映射
 *
 * 包含：
 *   1. 7 套空气质量分档
 *   2. 风向中文映射
 *   3. 时间区间判定（日出/日落时段）
 *   4. 空气质量→颜色梯度
 *   5. 健康建议文本
 *   6. 第三方天气图标 id → 本地图标映射（hf / moji）
 *   7. fillWeather：把第三方返回实体填到 condition / forecasts 静态字段，落盘 Cache
 */
object WeatherHelper {

    /**
     * Shared current-conditions snapshot. fillWeather replaces it with a new ConditionBean on each
     * hf or moji call, so readers see whatever the latest call left here.
     */
    @JvmField
    var condition: ConditionBean? = null

    /**
     * Shared short forecast list. fillWeather replaces it with a new list on each hf or moji call,
     * and the list stays empty when the provider sent no daily data.
     */
    @JvmField
    var forecasts: MutableList<ForecastBean>? = null

    /** AQI 分档：优/良/轻度污染/中度污染/重度污染/严重污染/爆表。isKanQi=1 返"轻度/中度/重度/严重" */
    @JvmStatic
    fun aqiLevel(aqiValue: Int, isKanQi: Int? = 0): String = when {
        // Any value of 50 or less, negatives included, reads as the best band.
        aqiValue <= 50 -> "优"
        aqiValue in 51..100 -> "良"
        // isKanQi is compared with ==, so null or any value other than 1 gives the long label. For
        // example, aqiLevel(120) gives 轻度污染 and aqiLevel(120, 1) gives 轻度.
        aqiValue in 101..150 -> if (isKanQi == 1) "轻度" else "轻度污染"
        aqiValue in 151..200 -> if (isKanQi == 1) "中度" else "中度污染"
        aqiValue in 201..300 -> if (isKanQi == 1) "重度" else "重度污染"
        aqiValue in 301..500 -> if (isKanQi == 1) "严重" else "严重污染"
        // Values above 100000 fall through to the else label 其他.
        aqiValue in 501..100000 -> "爆表"
        else -> "其他"
    }

    /** 6 档（上限 50/150/475/800/1600/2100），超出范围返"优"。 */
    fun so2Level(so2Value: Int, isKanQi: Int? = 0): String = when {
        // Unlike aqiLevel, a negative reading here matches no range and lands in the else branch.
        so2Value in 0..50 -> "优"
        so2Value in 51..150 -> "良"
        so2Value in 151..475 -> if (isKanQi == 1) "轻度" else "轻度污染"
        so2Value in 476..800 -> if (isKanQi == 1) "中度" else "中度污染"
        so2Value in 801..1600 -> if (isKanQi == 1) "重度" else "重度污染"
        so2Value in 1601..2100 -> if (isKanQi == 1) "严重" else "严重污染"
        else -> "优"
    }

    /** 6 档（上限 5/10/35/60/90/150），超出范围返"优"。 */
    fun coLevel(coValue: Int, isKanQi: Int? = 0): String = when {
        coValue in 0..5 -> "优"
        coValue in 6..10 -> "良"
        coValue in 11..35 -> if (isKanQi == 1) "轻度" else "轻度污染"
        coValue in 36..60 -> if (isKanQi == 1) "中度" else "中度污染"
        coValue in 61..90 -> if (isKanQi == 1) "重度" else "重度污染"
        coValue in 91..150 -> if (isKanQi == 1) "严重" else "严重污染"
        else -> "优"
    }

    /** 6 档（上限 100/200/700/1200/2340/3840），超出范围返"优"。 */
    fun no2Level(no2Value: Int, isKanQi: Int? = 0): String = when {
        no2Value in 0..100 -> "优"
        no2Value in 101..200 -> "良"
        no2Value in 201..700 -> if (isKanQi == 1) "轻度" else "轻度污染"
        no2Value in 701..1200 -> if (isKanQi == 1) "中度" else "中度污染"
        no2Value in 1201..2340 -> if (isKanQi == 1) "重度" else "重度污染"
        no2Value in 2341..3840 -> if (isKanQi == 1) "严重" else "严重污染"
        else -> "优"
    }

    /** 6 档（上限 50/150/250/350/420/600），超出范围返"优"。 */
    fun pm10Level(pm10Value: Int, isKanQi: Int? = 0): String = when {
        pm10Value in 0..50 -> "优"
        pm10Value in 51..150 -> "良"
        pm10Value in 151..250 -> if (isKanQi == 1) "轻度" else "轻度污染"
        pm10Value in 251..350 -> if (isKanQi == 1) "中度" else "中度污染"
        pm10Value in 351..420 -> if (isKanQi == 1) "重度" else "重度污染"
        pm10Value in 421..600 -> if (isKanQi == 1) "严重" else "严重污染"
        else -> "优"
    }

    /** 6 档（上限 160/200/300/400/800/1200），超出范围返"优"。 */
    fun o3Level(o3Value: Int, isKanQi: Int? = 0): String = when {
        o3Value in 0..160 -> "优"
        o3Value in 161..200 -> "良"
        o3Value in 201..300 -> if (isKanQi == 1) "轻度" else "轻度污染"
        o3Value in 301..400 -> if (isKanQi == 1) "中度" else "中度污染"
        o3Value in 401..800 -> if (isKanQi == 1) "重度" else "重度污染"
        o3Value in 801..1200 -> if (isKanQi == 1) "严重" else "严重污染"
        else -> "优"
    }

    /** 6 档（上限 35/75/115/150/250/500），负值返"优"，超过 500 按最高档。 */
    fun pm25Level(pm25Value: Int, isKanQi: Int? = 0): String = when {
        // Negative values return "优"; values above 500 read as the worst band.
        pm25Value in 0..35 -> "优"
        // Band edges are inclusive on both ends, so 75 is still 良 and 76 starts 轻度.
        pm25Value in 36..75 -> "良"
        pm25Value in 76..115 -> if (isKanQi == 1) "轻度" else "轻度污染"
        pm25Value in 116..150 -> if (isKanQi == 1) "中度" else "中度污染"
        pm25Value in 151..250 -> if (isKanQi == 1) "重度" else "重度污染"
        pm25Value > 250 -> if (isKanQi == 1) "严重" else "严重污染"
        else -> "优"
    }

    /** 风向英文缩写 → 中文（含 ENE / NNE 等合成方向）。 */
    fun windDirection(windDir: String): String = when (windDir) {
        "N" -> "北"
        "E" -> "东"
        "S" -> "南"
        "W" -> "西"
        "NE" -> "东北"
        "NW" -> "西北"
        "SE" -> "东南"
        "SW" -> "西南"
        "ENE" -> "东北"
        "ESE" -> "东南"
        "NNE" -> "东北"
        "NNW" -> "西北"
        "SSE" -> "东南"
        "SSW" -> "西南"
        "WNW" -> "西北"
        "WSW" -> "西南偏南"
        "Calm" -> "微"
        "Whirlwind" -> "旋转"
        else -> ""
    }

    /** 判断 [nowTime] 是否落在 [begin, end) 区间（用于日出/日落时段切换图标）。 */
    fun isInRange(begin: String?, end: String?, nowTime: String?, pattern: String): Boolean {
        if (begin.isNullOrEmpty() || end.isNullOrEmpty() || nowTime.isNullOrEmpty()) return false
        val beginDate = DateUtils.parseDate(begin, pattern)
        val endDate = DateUtils.parseDate(end, pattern)
        val nowDate = DateUtils.parseDate(nowTime, pattern)
        // The window is half-open. A time equal to begin counts as inside, and a time equal to end
        // counts as outside. A null or empty argument gives false at the first check without any
        // parsing.
        return nowDate.time >= beginDate.time && nowDate.time < endDate.time
    }

    /** AQI 中文等级 → hex 颜色。 */
    fun colorForLevel(level: String): Int = when (level) {
        "优" -> Color.parseColor("#FF11D593")
        "良" -> Color.parseColor("#FFF5CB4F")
        "轻度污染" -> Color.parseColor("#FFF5934F")
        "中度污染" -> Color.parseColor("#FFFF6969")
        "重度污染" -> Color.parseColor("#FFB760CA")
        "严重污染" -> Color.parseColor("#FFB8325D")
        else -> Color.parseColor("#FF11D593")
    }

    /** AQI 数值 → 健康建议文字。 */
    fun healthAdvice(aqi: Int): String = when {
        // The first branch has no lower bound, so negative AQI values also get the best-air text.
        aqi <= 50 -> "空气质量令人满意，基本无空气污染，各类人群可正常活动"
        aqi in 51..100 -> "敏感人群应避免户外活动，以免出现呼吸道症状"
        aqi in 101..150 -> "对敏感人群不健康，且有轻度加剧，一般人群出现刺激症状"
        aqi in 151..200 -> "不健康，进一步加剧敏感人群症状，可能对一般人群心脏，呼吸系统有影响"
        aqi in 201..300 -> "非常不健康，一般人群会受到显著影响。敏感人群运动耐受度严重降低，所有人应该留在室内并减少户外活动"
        aqi > 300 -> "健康人群运动耐受力降低，有明显强烈症状，建议儿童、老年人和病人应当留在室内，一般人群应避免户外活动"
        else -> ""
    }

    /** 天气图标 id → 本地图标（另一套图标资源）。 */
    @JvmStatic
    fun defaultIconRes(icon: Int): Int = when (icon) {
        // Ids with no case here, such as 11, 12 or 21–28, get the shared fallback icon. Several
        // ids share one resource, for example 13 and 34, 18 and 32, and 20 and 36.
        0 -> R.mipmap.cxwrxzt_wcgndqk_mxeow
        1 -> R.mipmap.rqrq_bqkldg
        2 -> R.mipmap.srvjq_fkbum_otukxur
        3 -> R.mipmap.licdo_sqvx_qenc
        4 -> R.mipmap.nclxuob_thdctc_fnslui
        5 -> R.mipmap.ucyx_rcpvhs_djphxef
        6 -> R.mipmap.ueyc_tnkup
        7 -> R.mipmap.qcydovp_oaok_lpaikm
        8 -> R.mipmap.gglch_cmgsvwq
        9 -> R.mipmap.knrgue_jbdfbfk
        10 -> R.mipmap.lqja_tikqp
        13 -> R.mipmap.dqdrfa_aytv
        14 -> R.mipmap.forrnng_axlwhks_kmac
        15 -> R.mipmap.nbpqpvb_chcvgq
        16 -> R.mipmap.wuvd_ianmc
        17 -> R.mipmap.dfgyvgd_yjdctwe
        18 -> R.mipmap.tceg_omlf_lcoftr
        19 -> R.mipmap.lwmxrcu_jnggp
        20 -> R.mipmap.jqqp_ewdccue_hmdrx
        29, 35 -> R.mipmap.rzes_jeoadi_iquze
        30 -> R.mipmap.yxlhtov_tsysvcf
        31 -> R.mipmap.axkovx_tobggy
        32 -> R.mipmap.tceg_omlf_lcoftr
        33 -> R.mipmap.zcee_cyoa_lbgz
        34 -> R.mipmap.dqdrfa_aytv
        36 -> R.mipmap.jqqp_ewdccue_hmdrx
        44 -> R.mipmap.zuknbzk_daxh_yhicicu
        45, 46 -> R.mipmap.hnwcfbs_xbxwci_rkpg
        else -> R.mipmap.vwqsq_usokqz
    }

    /** moji 天气图标 id → 本地图标。 */
    @JvmStatic
    fun mojiIconRes(icon: Int): Int = when (icon) {
        // The ids and sharing pattern match defaultIconRes one-to-one, but each id maps to a
        // different resource set. Unlisted ids use the same fallback as the other two mappers.
        0 -> R.mipmap.cvlczp_ahqwfny_vjskum
        1 -> R.mipmap.fdzyhh_ldxrafh
        2 -> R.mipmap.rkxo_pwjfbp_ffaw
        3 -> R.mipmap.rluno_dkwumte_eamnyj
        4 -> R.mipmap.yinii_wfaqky_vhqkgy
        5 -> R.mipmap.lkbai_wivqmwo_uspteue
        6 -> R.mipmap.xnkbmfz_lqikm_idevc
        7 -> R.mipmap.baim_huqrgr_ecvcri
        8 -> R.mipmap.chbfyim_eqzo
        9 -> R.mipmap.kiqnr_uxdfl_brnu
        10 -> R.mipmap.lozqq_wdsary_umju
        13 -> R.mipmap.lncyno_rmikjdl
        14 -> R.mipmap.dilidp_azhtb_czutcu
        15 -> R.mipmap.kuutepz_orkyqcn_juig
        16 -> R.mipmap.vzwrkp_unjt_lecsdbd
        17 -> R.mipmap.okmp_jcfcmda_eikz
        18 -> R.mipmap.wrno_edox
        19 -> R.mipmap.fpxskdz_ruzcor_zyhdvfr
        20 -> R.mipmap.vfqfx_rhcqehk
        29, 35 -> R.mipmap.sqqtwf_dgloj_dcculqm
        30 -> R.mipmap.zutwzam_atwtejt_guzctr
        31 -> R.mipmap.rbgl_tympq_lqoa
        32 -> R.mipmap.wrno_edox
        33 -> R.mipmap.dmopbf_kcymex
        34 -> R.mipmap.lncyno_rmikjdl
        36 -> R.mipmap.vfqfx_rhcqehk
        44 -> R.mipmap.qrtut_aigu
        45, 46 -> R.mipmap.drwahup_pvplgi
        else -> R.mipmap.vwqsq_usokqz
    }

    /** hf 天气图标 id → 本地图标（多数细分 id 复用同图）。 */
    @JvmStatic
    fun hfIconRes(icon: Int): Int = when (icon) {
        // Several hf ids collapse onto one image. For example, 2 through 5 all return the same
        // resource, and 30 reuses the resource for 1. Ids such as 9, 10, 27, 28 and 42 get the
        // fallback.
        1 -> R.mipmap.cvlczp_ahqwfny_vjskum
        2, 3, 4, 5 -> R.mipmap.vajgm_sfygxxu_eokd
        6 -> R.mipmap.fdzyhh_ldxrafh
        7 -> R.mipmap.rbgl_tympq_lqoa
        8 -> R.mipmap.rkxo_pwjfbp_ffaw
        11 -> R.mipmap.drwahup_pvplgi
        12 -> R.mipmap.rluno_dkwumte_eamnyj
        13, 16 -> R.mipmap.dmopbf_kcymex
        14, 17 -> R.mipmap.bxzvku_xncxb
        15 -> R.mipmap.yinii_wfaqky_vhqkgy
        18 -> R.mipmap.qwszvgs_kmcoe_tcodo
        19, 20, 21, 23 -> R.mipmap.dilidp_azhtb_czutcu
        22 -> R.mipmap.vzwrkp_unjt_lecsdbd
        24 -> R.mipmap.kuutepz_orkyqcn_juig
        25, 26 -> R.mipmap.fpxskdz_ruzcor_zyhdvfr
        29 -> R.mipmap.xnkbmfz_lqikm_idevc
        30 -> R.mipmap.cvlczp_ahqwfny_vjskum
        31 -> R.mipmap.rkxo_pwjfbp_ffaw
        32 -> R.mipmap.skzmrnw_aifvad
        33 -> R.mipmap.zutwzam_atwtejt_guzctr
        34 -> R.mipmap.hwwf_mbrrsj_kxwiibc
        35, 36, 37, 38 -> R.mipmap.fdzyhh_ldxrafh
        39 -> R.mipmap.rluno_dkwumte_eamnyj
        40 -> R.mipmap.bxzvku_xncxb
        41 -> R.mipmap.yinii_wfaqky_vhqkgy
        43 -> R.mipmap.lncyno_rmikjdl
        44 -> R.mipmap.jrnxae_jafc
        else -> R.mipmap.vwqsq_usokqz
    }

    /**
     * 把第三方天气接口实体填充到 [condition] / [forecasts] 静态字段，
     * 然后打包成 [DesktopWeatherBean] 落盘到 KV "weather_manager" key。
     *
     * @param data     接口实体
     * @param location 当前定位显示名
     * @param isLocation 是否标记为定位天气
     */
    fun fillWeather(data: WeatherInfo? = null, location: String? = "", isLocation: Boolean = false) {
        // A null payload returns before anything is touched, so the shared fields and the stored
        // snapshot keep their previous values.
        if (data == null) return
        // The provider string picks the parsing branch. Any other value skips both branches and
        // goes straight to saving whatever condition and forecasts already hold.
        if (data.weatherProvider == "hf") {
            condition = ConditionBean()
            val hfCurrentConditions = data.hfData?.currentconditions
            // Only the first current-conditions entry is used. When the list is missing or empty,
            // condition stays a blank bean apart from location, which is set at the end.
            if (!hfCurrentConditions.isNullOrEmpty()) {
                val conditionsBean = hfCurrentConditions[0]
                condition?.address = location
                condition?.weatherIcon = hfIconRes(conditionsBean.weatherIcon)
                // Converting to Int truncates rather than rounds, so a metric value of 23.7 shows
                // as "23°".
                condition?.temp = conditionsBean.temperature?.metric?.value?.toInt().toString() + "°"
                condition?.weatherText = conditionsBean.weatherText
                // Builds one label: month-day, the weekday from DateUtils, then the hour and
                // minute parsed with an ISO offset pattern, followed by 更新.
                condition?.time = DateUtils.formatDateString(conditionsBean.localObservationDateTime, "MM月dd日") + " " +
                    DateUtils.getWeekdayOfDate(conditionsBean.localObservationDateTime) + " " +
                    DateUtils.formatDate(DateUtils.parseDate(conditionsBean.localObservationDateTime, "yyyy-MM-dd'T'HH:mm:ssXXX"), "HH:mm") + "更新"
            }
            forecasts = ArrayList()
            val dailyForecasts = data.hfData?.forecastsDaily?.dailyForecasts
            if (!dailyForecasts.isNullOrEmpty()) {
                // subList(1, 5) takes entries 1 to 4, skipping index 0. It needs at least five
                // entries, or subList throws IndexOutOfBoundsException.
                for (dailyForecastsBean in dailyForecasts.subList(1, 5)) {
                    val forecastBean = ForecastBean()
                    // The day icon is used only when the forecast's date timestamp falls inside
                    // that day's sunrise-to-sunset window. If the sun times are missing, isInRange
                    // returns false and the night icon is chosen.
                    forecastBean.weatherIcon = if (isInRange(dailyForecastsBean.sun?.rise, dailyForecastsBean.sun?.set, dailyForecastsBean.date, "yyyy-MM-dd'T'HH:mm:ssXXX")) {
                        // The !! means a null day icon throws here. The chosen half of the
                        // forecast must carry an icon id.
                        hfIconRes(dailyForecastsBean.day?.icon!!)
                    } else {
                        hfIconRes(dailyForecastsBean.night?.icon!!)
                    }
                    // 华氏度转摄氏度
                    val nightTemp = dailyForecastsBean.temperature?.minimum?.value
                    // The Fahrenheit minimum becomes Celsius and is truncated toward zero. For
                    // example, 70 gives (70 − 32) / 1.8 = 21.1, which becomes 21. A null minimum
                    // throws on the !!.
                    val degree = ((nightTemp!! - 32) / 1.8).toInt()
                    forecastBean.temp = degree.toString() + "～" + degree + "°"
                    forecastBean.time = DateUtils.formatDateString(dailyForecastsBean.date, "MM月dd日")
                    forecasts?.add(forecastBean)
                }
            }
        } else if (data.weatherProvider == "moji") {
            condition = ConditionBean()
            val mojiCondition = data.mojiData?.condition
            // A missing moji condition leaves condition as a blank bean, just like the empty hf
            // case.
            if (mojiCondition != null) {
                condition?.address = location
                // The icon string is parsed with toInt. A null icon throws on the !!, and a
                // non-numeric one throws NumberFormatException.
                condition?.weatherIcon = mojiIconRes(mojiCondition.icon!!.toInt())
                condition?.temp = mojiCondition.temp + "°"
                condition?.weatherText = mojiCondition.condition
                condition?.time = DateUtils.formatDateString(mojiCondition.updatetime, "MM月dd日") + " " +
                    DateUtils.getWeekdayOfDate(mojiCondition.updatetime) + " " +
                    DateUtils.formatDate(DateUtils.parseDate(mojiCondition.updatetime, "yyyy-MM-dd HH:mm:ss"), "HH:mm") + "更新"
            }
            forecasts = ArrayList()
            val mojiForecast = data.mojiData?.forecast
            if (!mojiForecast.isNullOrEmpty()) {
                // subList(2, 6) takes entries 2 to 5, four days starting at the third entry. It
                // needs at least six entries, or it throws.
                for (forecastBean in mojiForecast.subList(2, 6)) {
                    val bean = ForecastBean()
                    // Every forecast day is tested against the current condition's sunrise and
                    // sunset, not its own. The !! means a non-empty forecast list requires
                    // mojiData.condition to be present.
                    if (isInRange(data.mojiData?.condition!!.sunRise, data.mojiData?.condition!!.sunSet, forecastBean.updatetime, "yyyy-MM-dd HH:mm:ss")) {
                        val conditionIdDayStr = forecastBean.conditionIdDay
                        // An empty or null id falls back to 0, which is the first mojiIconRes
                        // case. A non-numeric id throws NumberFormatException.
                        val conditionIdDay = if (TextUtils.isEmpty(conditionIdDayStr)) 0 else conditionIdDayStr!!.toInt()
                        bean.weatherIcon = mojiIconRes(conditionIdDay)
                    } else {
                        val conditionIdNightStr = forecastBean.conditionIdNight
                        val conditionIdNight = if (TextUtils.isEmpty(conditionIdNightStr)) 0 else conditionIdNightStr!!.toInt()
                        bean.weatherIcon = mojiIconRes(conditionIdNight)
                    }
                    // With tempNight "12" and tempDay "20" the label is "12～20°". An empty tempDay
                    // gives "12～0", and an empty tempNight gives just "0", whatever tempDay holds.
                    bean.temp = if (!TextUtils.isEmpty(forecastBean.tempNight)) forecastBean.tempNight + "～" +
                        (if (!TextUtils.isEmpty(forecastBean.tempDay)) forecastBean.tempDay + "°" else "0") else "0"
                    bean.time = DateUtils.formatDateString(forecastBean.predictDate, "MM月dd日")
                    forecasts?.add(bean)
                }
            }
        }
        // The location flag is applied after either branch, so it lands on whichever bean
        // condition now holds. This needs condition to be non-null at this point.
        condition!!.location = isLocation
        // Both shared fields are wrapped together so the single stored JSON string carries the
        // condition and the forecast list as one snapshot.
        val desktopWeatherBean = DesktopWeatherBean()
        desktopWeatherBean.condition = condition
        desktopWeatherBean.forecast = forecasts
        // Each call overwrites the previous snapshot under the same key, so only the latest
        // successful fill is kept.
        PrefsHelper.putString(
            "weather_manager",
            Gson().toJson(desktopWeatherBean))
    }
}
