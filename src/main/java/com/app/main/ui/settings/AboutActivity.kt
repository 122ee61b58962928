/*
 * Shows an about screen with a fixed title and the app's version name, under a transparent status
 * bar, and closes when its top image is tapped. The base class receives the layout id and the two
 * init hooks.
 */
package com.app.main.ui.settings

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bridenia.calc.base.BaseActivity
import com.tj.weather.daysnow.R

import app.util.AppInfoUtils
import app.util.StatusBarHelper

class AboutActivity : BaseActivity() {

    override fun initData() {
        val rootLayout = findViewById<RelativeLayout>(R.id.ajhai_mkvlorb)
        StatusBarHelper.applyTopPadding(this, rootLayout)
        StatusBarHelper.setTransparentStatusBar(this)

        findViewById<TextView>(R.id.jfwagvi_cjwcu_qmcz).text = "关于我们"
        // The version text is "V" followed by the version name, so a version name of 1.2.0 shows
        // as V1.2.0.
        findViewById<TextView>(R.id.znra_yqhprfp).text =
            "V${AppInfoUtils.getVersionName()}"
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The image acts as a back button: a tap finishes this activity.
        findViewById<ImageView>(R.id.fqee_jovuq_nlowo).setOnClickListener {
            finish()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fpvfs_rivue_rxzhh
    }
}
