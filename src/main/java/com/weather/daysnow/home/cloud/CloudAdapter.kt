/*
 * Binds a list of cloud items to a RecyclerView, choosing each row's layout by the item's type
 * value. Type 1 rows get an image, a title and a description; type 2 rows pass their FrameLayout
 * to CommonUtils.loadAd with the host activity.
 */
package com.weather.daysnow.home.cloud

import android.app.Activity
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tj.weather.daysnow.R
import app.common.CommonUtils

/**
 * Shows the cloud rows (type 1) together with the ad row (type 2).
 */
class CloudAdapter(activity: Activity, list: MutableList<CloudItem>?) :
    BaseMultiItemQuickAdapter<CloudItem, BaseViewHolder>(list) {
    private var hostActivity: Activity? = null

    init {
        hostActivity = activity
        // 1: 예보 항목, 2: 광고 항목
        addItemType(1, R.layout.lyqrh_luwctf_lpddzc)
        addItemType(2, R.layout.mcgiy_axorr_hczwoui)
        // Taps on this child view go to whatever child-click listener the caller sets on the
        // adapter.
        addChildClickViewIds(R.id.zjmknzy_ivdrg_tsxco)
    }

    override fun convert(holder: BaseViewHolder, item: CloudItem) {
        when (holder.itemViewType) {
            1 -> {
                holder.setImageResource(R.id.egckrx_ajfybie, item.image)
                    .setText(R.id.ivsyfw_kumlvf_qzoiple, item.title)
                    .setText(R.id.ctso_wdmd_bpfdgo, item.desc)
            }

            // convert runs on every bind, so loadAd is called again each time this row is rebound,
            // for example while scrolling.
            2 -> {
                val frameLayout: FrameLayout = holder.getView(R.id.pmvfmhx_vfkkbz_uysjdxm)
                hostActivity?.let {
                    CommonUtils.loadAd(it, frameLayout)
                }
            }
        }
    }
}
