/*
 * Shows a detail page for the item chosen by the integer jieqiid extra. initView reads that extra,
 * wires the back button and loads a native ad into a frame, and initData requests the detail from
 * RemoteApiClient on the main dispatcher. A reply whose msg is "ok" goes to setView, which loads
 * the picture, the name and the reformatted time, and reveals each text section only when its text
 * is present. The request job is kept in loadJob so onDestroy can cancel it.
 */
package com.talmerio.uuudududuud.asasncnncnc.llnlnnllblblb

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.loadNativeAd
import app.util.PrefsHelper
import app.util.DateUtils
import app.util.StatusBarHelper
import com.bumptech.glide.Glide
import com.pelrazo.assasasss.llgmmbmnmn.RemoteApiClient
import com.feature.solarterm.remote.bean.Jieqi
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

    /**
     * Held so onDestroy can cancel a request that is still running when the screen closes.
     */
    private var loadJob:Job?=null
    /**
     * Stays 0 when the intent lacks the extra, and that 0 is then sent in the request.
     */
    private var jieqiid = 0
    override fun initView(savedInstanceState: Bundle?) {

        PrefsHelper.put("isFirst", true);
        PrefsHelper.put("is_solat", true)

        var topBar=findViewById<LinearLayout>(R.id.ajhai_mkvlorb)
        StatusBarHelper.adjust(this,topBar)

        val intent = getIntent()
        if (intent != null) {
            jieqiid = intent.getIntExtra("jieqiid", 0)

        }

        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { v: View? -> finish() }

        val adview = findViewById<FrameLayout>(R.id.psejaqo_yvgl_fvgydqy)
        loadNativeAd(adview)

    }

    override fun initData() {
        val params = HashMap<String, Any>()
        // Reads jieqiid, so it needs the value set in initView; otherwise the default 0 is sent.
        params["jieqiid"] = jieqiid
        params["appkey"] = PrefsHelper.get("appkey")
        // Load the solar term details and fill the page
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val details = RemoteApiClient(3).service.getJieqiDetail(params)
                // Any msg other than "ok" is only logged, and the page keeps its layout contents.
                if (details.msg != "ok") {
                    LogUtils.e(details.msg)
                    return@launch
                }

                setView(details.result)
            } catch (e: Exception) {
            }
        }

    }

    private fun setView(result: Jieqi){
        Glide.with(this)
            .load(result.pic)
            .into(findViewById<ImageView>(R.id.cnyv_pqtxza))
        findViewById<TextView>(R.id.gojlbnk_bciwudq).setText(result.name)

        val format = SimpleDateFormat("yyyy-MM-dd")
        try {
            // The time is parsed as yyyy-MM-dd. If parsing fails, the date view keeps its layout
            // text.
            val parse = format.parse(result.time)
           // The parsed date is rewritten with the MM月dd日 pattern, so only the month and day are
           // shown.
           val format2= DateUtils.format(parse,"MM月dd日")
            findViewById<TextView>(R.id.wftv_gauqng_qmcxq).setText(format2)
        } catch ( e:ParseException) {
        }
        // Each section container is made visible only when its text is non-null and non-empty;
        // this code never hides one again.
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
        loadJob?.cancel()
        PrefsHelper.put("isFirst", true);

    }

    override fun setLayoutId(): Int {
        return R.layout.meqeolf_swgne_mciyf
    }


}
