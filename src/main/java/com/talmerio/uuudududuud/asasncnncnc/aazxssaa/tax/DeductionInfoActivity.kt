/*
 * Shows a fixed help screen for special additional tax deductions: it hands its layout id to the
 * base activity, and initView sets up the header's status-bar handling, the title and a back icon
 * that closes the screen.
 */
package com.talmerio.uuudududuud.asasncnncnc.aazxssaa.tax

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.StatusBarHelper
import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R

/**
 * 专项附加扣除说明页
 */
class DeductionInfoActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.lalv_mpytjql

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarPadding(this, findViewById<RelativeLayout>(R.id.ajhai_mkvlorb))
        StatusBarHelper.setLightStatusBar(this, true)

        findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "专项附加扣除说明"
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        // Ending this activity returns the user to the screen beneath it in the back stack.
        finish()
    }

    override fun initData() {
    }
}
