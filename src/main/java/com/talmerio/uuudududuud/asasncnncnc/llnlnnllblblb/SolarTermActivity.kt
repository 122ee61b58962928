package com.talmerio.uuudududuud.asasncnncnc.llnlnnllblblb

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.loadNativeAd as loadBanner
import app.util.PrefsHelper as CacheStore
import app.util.DateUtils as DateFormatUtil
import app.util.StatusBarHelper
import com.bumptech.glide.Glide
import com.pelrazo.assasasss.llgmmbmnmn.RemoteApiClient as ApiClient
import com.feature.solarterm.remote.bean.Jieqi as Result1
import com.feature.solarterm.remote.bean.JieqiDetailResult as ApiResponse
import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.LogUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap

class SolarTermActivity : BaseActivity() {

    private var launch:Job?=null
    private var jieqiid = 0
    override fun initView(savedInstanceState: Bundle?) {

        CacheStore.put("isFirst", true);
        CacheStore.put("is_solat", true)

        var top_ll=findViewById<LinearLayout>(R.id.ajhai_mkvlorb)
        StatusBarHelper.adjust(this,top_ll)

        val intent = getIntent()
        if (intent != null) {
            // A missing extra leaves jieqiid at 0, and that 0 is still sent in the detail request.
            jieqiid = intent.getIntExtra("jieqiid", 0)

        }

        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { v: View? -> finish() }

        val adview = findViewById<FrameLayout>(R.id.psejaqo_yvgl_fvgydqy)
        loadBanner(adview)

    }

    override fun initData() {
        val objectObjectHashMap = HashMap<String, Any>()
        objectObjectHashMap["jieqiid"] = jieqiid
        objectObjectHashMap["appkey"] = CacheStore.get("appkey")
        // Load the solar term details and fill the page
        launch = CoroutineScope(Dispatchers.Main).launch {
            try {
                // The response is cast to ApiResponse. Any other type throws, and the catch below
                // swallows it, leaving the page unfilled.
                val avoidDetails = ApiClient(3).service.getJieqiDetail(objectObjectHashMap) as ApiResponse
                // Only a msg of exactly "ok" fills the page. Any other message is logged and the
                // views keep their layout defaults.
                if (avoidDetails.msg != "ok") {
                    LogUtils.e(avoidDetails.msg)
                    return@launch
                }

                setView(avoidDetails.result)
            } catch (e: Exception) {
            }
        }

    }

    private fun setView(result: Result1){
        Glide.with(this)
            .load(result.pic)
            .into(findViewById<ImageView>(R.id.cnyv_pqtxza))
        findViewById<TextView>(R.id.gojlbnk_bciwudq).setText(result.name)

        val format = SimpleDateFormat("yyyy-MM-dd")
        try {
            // The time is parsed as yyyy-MM-dd. If parsing fails, the date view keeps its layout
            // text.
            val parse = format.parse(result.time)
           // Reformats to a two-digit month and day with 月 and 日, so a parsed March 5 shows as
           // 03月05日.
           val format2= DateFormatUtil.format(parse,"MM月dd日")
            findViewById<TextView>(R.id.wftv_gauqng_qmcxq).setText(format2)
        } catch ( e:ParseException) {
        }
        // Each section is only ever made visible here, never hidden. A null or empty field leaves
        // its block as the layout defines it.
        if (!result.jianjie.isNullOrEmpty()) {
           findViewById<LinearLayout>(R.id.acprrso_qlyxujk).visibility = LinearLayout.VISIBLE
            findViewById<TextView>(R.id.bzyt_nplo_xxayrlo).setText(result.jianjie)
        }
        if (!result.youlai.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.bqxejrs_lypnqh).visibility = LinearLayout.VISIBLE
            findViewById<TextView>(R.id.dfoqao_xfyt).setText(result.youlai)

        }
        if (!result.xisu.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.eoimcdg_unik).visibility = LinearLayout.VISIBLE
            findViewById<TextView>(R.id.uglxtp_qtagxx).setText(result.xisu)

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        launch?.cancel()
        // isFirst is set to true both when the view is built and when the activity is destroyed.
        CacheStore.put("isFirst", true);

    }

    override fun setLayoutId(): Int {
        return R.layout.meqeolf_swgne_mciyf
    }


}
