/*
 * Shows a two-column grid of image-and-text entries and, on a flagged resume, passes an overlay
 * view to CommonUtils.show. initView wires the settings button, the grid and its adapter, and sets
 * the "isFirstSunSay" preference to true. initData fills the adapter from buildSunSayList, which
 * rebuilds the shared dataList field. onResume reads that preference and clears it.
 */
package com.weather.forecast.ui.sunsay

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.common.CommonUtils
import app.ui.common.widget.model.SelectItem
import app.util.ClickBinder
import app.util.PrefsHelper
import app.util.StatusBarHelper
import com.bridenia.calc.base.BaseFragment
import com.app.main.ui.settings.SettingsActivity
import com.tj.weather.daysnow.R
import org.jetbrains.anko.startActivity

class SunSayFragment : BaseFragment() {

    var sunSayAdapter: SunSayAdapter? = null


    override fun setLayoutResId(): Int {
        return R.layout.xcyg_apfwbob_gymmnja
    }

    /**
     * Clears and refills the shared dataList and returns that same list object, so calling it
     * again never duplicates entries. It holds eleven entries whose first arguments run from 2 to
     * 12.
     */
    private fun buildSunSayList(): List<SelectItem> {
        dataList.clear()
        dataList.add(SelectItem(2, R.mipmap.hdnkvi_pdok, "每天的好心情来源于被温暖的阳光抱个满怀。"))
        dataList.add(SelectItem(
            3, R.mipmap.uxjabd_fijmht,
            "晴日暖风生麦气，绿阴幽草胜花时。出自宋·王安石《初夏即事》"
        ))
        dataList.add(SelectItem(
            4, R.mipmap.gwrimw_ihpv_lznloqt,
            "晴天的午后，碧空如洗的天空中有散落的白云在缓缓浮动，柔软得好似棉花糖，在蓝色的画布上演变着一个又一个奇迹。"
        ))
        dataList.add(SelectItem(
            5, R.mipmap.jzvqqtu_ifacv_cgzo,
            "楼上晴天碧四垂，楼前芳草接天涯。出自宋·周邦彦《浣溪沙·楼上晴天碧四垂》"
        ))
        dataList.add(SelectItem(
            6, R.mipmap.weixwi_ucso,
            "春城闲望爱晴天，何处风光不眼前。出自唐·王表《清明日登城春望寄大夫使君》"
        ))
        dataList.add(SelectItem(7, R.mipmap.khogrn_arwc, "日透微风暖，风揉嫩日佳。宋·杨万里《春晴》"))

        dataList.add(SelectItem(
            8, R.mipmap.yazv_oigfein,
            "微风轻轻的吹，暖暖的阳光覆盖着大地，小草在阳光的沐浴下吐出了嫩嫩的小芽润红的娇阳为晴天添加了一抹色彩。"
        ))

        dataList.add(SelectItem(
            9, R.mipmap.yhrclmu_gkrepfu_gjjrh,
            "蓝色天幕上嵌着一轮金光灿烂的太阳，一片片白云在晴空悠然地飘游着，像碧海上的孤帆。"
        ))

        dataList.add(SelectItem(
            10, R.mipmap.eraek_pnyfnur,
            "柔柔的和风，漾起湖水一层又一层的涟漪，时光像水一样波澜不惊地流淌。"
        ))

        dataList.add(SelectItem(
            11, R.mipmap.qrkuoq_gnnb,
            "蓝色天幕上嵌着一轮金光灿烂的太阳，一片片白云在晴空悠然地飘游着，像碧海上的孤帆。"
        ))

        dataList.add(SelectItem(
            12, R.mipmap.kkkycxm_rdmfmqg_logxvs,
            "四月的晴天，天空是宝石一般的蓝。绿柳吐烟，陌上花艳。微风过处，动人心弦。"
        ))

        return dataList
    }

    override fun initView() {
        // Setting the flag here means a later onResume that reads it will act once and then clear
        // it.
        PrefsHelper.put("isFirstSunSay", true)
        StatusBarHelper.setup(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.lwdq_kfcom))
        StatusBarHelper.applyStatusBar(requireActivity())
        ClickBinder.setClickListener(requireView().findViewById<ImageView>(R.id.wnon_pxbl), object : ClickBinder.ClickAction {
            override fun run() {
                // The settings screen is opened only from the lambda handed to
                // CommonUtils.checkLogin, so that call decides whether it runs.
                CommonUtils.checkLogin(requireActivity()) { requireActivity().startActivity<SettingsActivity>() }
            }
        })
        // Two-column grid whose own vertical scrolling is turned off
        val layoutMgr = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The grid is found by id twice, and the layout manager is set before the adapter.
        requireView().findViewById<RecyclerView>(R.id.xshzc_sncb).layoutManager = layoutMgr
        sunSayAdapter = SunSayAdapter()
        requireView().findViewById<RecyclerView>(R.id.xshzc_sncb).adapter = sunSayAdapter

    }

    override fun initData() {
        // The safe call skips the list when initView has not yet created the adapter.
        sunSayAdapter?.setList(buildSunSayList())
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the overlay call, so a resume without another initView does
        // not pass the overlay again.
        if (PrefsHelper.get("isFirstSunSay")) {
            PrefsHelper.put("isFirstSunSay", false)
            CommonUtils.show(requireActivity(), requireView().findViewById<FrameLayout>(R.id.qlrsg_gertc))
        }
    }

    /**
     * The list is created when the fragment is constructed and refilled by buildSunSayList.
     */
    val dataList = mutableListOf<SelectItem>()

}
