/*
 * Works as a no-argument callback that moves the loan screen's pager to its first page, calls
 * updateDefault, styles this tab's button as selected, then loads a native ad into a container
 * inside tab01.
 */
package com.bridenia.calc.ui

import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import app.common.loadNativeAd
import app.util.ThemeAttrs
import com.tj.weather.daysnow.R

class Tab1SelectAction(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        activity.findViewById<ViewPager>(R.id.noqkfv_rqfyiie_dafqcwc).currentItem = 0
        activity.updateDefault()
        // These two calls run after updateDefault, so the selected background and text color set
        // here are applied last to this button.
        activity.findViewById<Button>(R.id.oecvbmo_imfqs_ulxuku).setBackgroundResource(ThemeAttrs.getSelectTapIcon(activity))
        activity.findViewById<Button>(R.id.oecvbmo_imfqs_ulxuku).setTextColor(activity.resources.getColor(R.color.jseailf_foxli))

        val viewGroup = activity.tab01.findViewById<ViewGroup>(R.id.cbfzjo_eclnlxv_yrgok)
        activity.loadNativeAd(viewGroup)
    }
}
