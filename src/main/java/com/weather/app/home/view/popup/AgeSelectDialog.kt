/*
 * Shows a dialog at 80% of the width with a wheel picker of ages and a native ad slot, and reports
 * the chosen age to a listener. The init method wires the wheel so each selection stores its
 * parsed item in currentAge. The confirm button passes that value to listener and closes the
 * dialog, while the cancel button closes it without a callback. Enter and exit animations are
 * turned off by returning null.
 */
package com.weather.app.home.view.popup

import app.common.loadNativeAd
import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.syderio.dialog.BaseDialog
import com.weather.app.home.view.widget.WheelView
import com.tj.weather.daysnow.R

class AgeSelectDialog(context: Context) : BaseDialog(context) {

    var listener: OnSelectQuitListener? = null

    private var dataList = mutableListOf("5", "70", )
    /**
     * Matches the first wheel item, so confirming without scrolling reports 5.
     */
    private var currentAge = 5
    var tcontext: Context? = context

    override val contentViewId: Int = R.layout.gino_kxhc

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun init() {

        (ownerContext() as Activity).loadNativeAd(findViewById(R.id.dmzu_dirk))
        findViewById<WheelView>(R.id.vnyyal_yxkg_uualr).setItems(dataList)
        findViewById<WheelView>(R.id.vnyyal_yxkg_uualr).setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String) {
                // This would throw NumberFormatException for a non-numeric item, but both entries
                // in dataList are integer strings.
                currentAge = item.toInt()
            }
        })
        findViewById<TextView>(R.id.ucacw_uddzu_ncjpyzs).setOnClickListener {
            listener?.onSelect(currentAge)
            dismiss()
        }
        findViewById<TextView>(R.id.uajrs_dvrwb).setOnClickListener {
            dismiss()
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    /**
     * The position is an index into dataList, not an age value.
     */
    fun setSelection(position: Int) {
        findViewById<WheelView>(R.id.vnyyal_yxkg_uualr).setSelection(position)
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    interface OnSelectQuitListener {
        fun onSelect(age: Int)

    }

}
