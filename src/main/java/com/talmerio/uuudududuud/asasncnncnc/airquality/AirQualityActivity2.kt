/*
 * Shows a fixed legend of six air-quality index bands in a vertical list, where each row pairs an
 * index range and grade label with a localized description and an icon. The six levels are built
 * once into a list and handed to an AirQualityLevelAdapter shown in a RecyclerView. Setup also
 * stores two boolean preference flags. The file-level suppression is what lets the assignment to
 * the adapter's internal data setter compile.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package com.talmerio.uuudududuud.asasncnncnc.airquality

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellezo.zxccvv.ggggg.AirQualityLevel
import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R
import kotlinx.android.synthetic.main.ecbix_vhhnlp_rdnjik.*

import app.util.PrefsHelper
import app.util.StatusBarHelper

class AirQualityActivity2 : BaseActivity() {

    /**
     * Filled only in initData, in ascending index order from 0-50 up to 301-500.
     */
    private val mData = ArrayList<AirQualityLevel>()

    override fun setLayoutId(): Int {
        return R.layout.ecbix_vhhnlp_rdnjik
    }

    override fun initData() {
        // Stores true under "isFirst". Nothing in this file reads the flag back.
        PrefsHelper.put("isFirst",true)
        // The ranges are contiguous with no gaps or overlaps. For example, 100 ends the second
        // band and 101 starts the third.
        mData.add(
            AirQualityLevel(
                "0-50优", resources.getString(R.string.xupwg_wmvow_dxkb),
                R.mipmap.julae_lbgq
            )
        )
        mData.add(
            AirQualityLevel(
                "51-100良", resources.getString(R.string.rpgnz_wzxmsb_goriljc),
                R.mipmap.uydd_yxjm
            )
        )
        mData.add(
            AirQualityLevel(
                "101-150轻度污染", resources.getString(R.string.zuoeol_tgbfw),
                R.mipmap.oxplc_iqkgwow_hvnvz
            )
        )
        mData.add(
            AirQualityLevel(
                "151-200中度污染", resources.getString(R.string.henlg_viejuab),
                R.mipmap.ukfwqf_utvug_qsext
            )
        )
        mData.add(
            AirQualityLevel(
                "201-300重度污染", resources.getString(R.string.hahfai_tpet_qptq),
                R.mipmap.prre_gmjjpgh_ktwzt
            )
        )
        mData.add(
            AirQualityLevel(
                "301-500严重污染", resources.getString(R.string.tjhyvc_sxuw),
                R.mipmap.thazrpl_eplegme_qafgw
            )
        )

        var adapter: BaseQuickAdapter<AirQualityLevel, BaseViewHolder> = AirQualityLevelAdapter()
        // The adapter is attached to the list first and receives its rows on the next step.
        gdvpz_msbv.adapter = adapter
        // the adapter's data setter is internal to the library
        adapter.data = mData
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Stores true under "airQuality" each time the view is initialized.
        PrefsHelper.put("airQuality", true)
        StatusBarHelper.fitStatusBar(this, vjslw_ousxe_ppfw)
        fqee_jovuq_nlowo.setOnClickListener { finish() }
        // A vertical layout that is not reversed, so rows run from 0-50 at the top to 301-500 at
        // the bottom.
        gdvpz_msbv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

}
