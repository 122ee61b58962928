/*
 * Works as a no-argument callback that moves the pager to index 2, calls updateDefault, marks this
 * tab's button as selected, then loads a native ad into a container within tab03.
 */
package com.bridenia.calc.ui

import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import app.common.loadNativeAd
import app.util.ThemeAttrs
import com.tj.weather.daysnow.R

class Tab3SelectAction(private val activity: LoanCalculatorActivity) : () -> Unit {
    override fun invoke() {
        // Index 2 is the third page; the tab 1 and tab 2 select actions use 0 and 1 on the same
        // pager.
        activity.findViewById<ViewPager>(R.id.noqkfv_rqfyiie_dafqcwc).currentItem = 2
        activity.updateDefault()
        activity.findViewById<Button>(R.id.yxnn_ihfwuam).setBackgroundResource(ThemeAttrs.getSelectTapIcon(activity))
        activity.findViewById<Button>(R.id.yxnn_ihfwuam).setTextColor(activity.resources.getColor(R.color.jseailf_foxli))

        val viewGroup = activity.tab03.findViewById<ViewGroup>(R.id.ybulftc_qnoyq)
        activity.loadNativeAd(viewGroup)
    }
}
