/*
 * Works as a no-argument callback that moves the pager to index 1, calls updateDefault, then gives
 * this tab's button the selected background and text color before loading a native ad into tab02.
 */
package com.bridenia.calc.ui

import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import app.common.loadNativeAd
import app.util.ThemeAttrs
import com.tj.weather.daysnow.R

class Tab2SelectAction(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        activity.findViewById<ViewPager>(R.id.noqkfv_rqfyiie_dafqcwc).currentItem = 1
        activity.updateDefault()
        activity.findViewById<Button>(R.id.dduenj_tbjzwn).setBackgroundResource(ThemeAttrs.getSelectTapIcon(activity))
        activity.findViewById<Button>(R.id.dduenj_tbjzwn).setTextColor(activity.resources.getColor(R.color.jseailf_foxli))

        // The container is looked up within tab02's own view tree, not the whole activity layout.
        val viewGroup = activity.tab02.findViewById<ViewGroup>(R.id.jwgd_tvtd_ftfssy)
        activity.loadNativeAd(viewGroup)
    }
}
