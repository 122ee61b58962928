package com.talmerio.uuudududuud.asasncnncnc.vmbfjds.cartoon

import android.os.Bundle
import android.widget.ImageView
import com.bridenia.calc.base.BaseActivity
import com.bumptech.glide.Glide
import com.tj.weather.daysnow.R

/** The portrait-effect screen (type 22): shows the picture chosen in ImagePickActivity ("imageUri"). */
class ComicTemplateActivity : BaseActivity() {

    override fun setLayoutId() = R.layout.photo_comic_template

    override fun initView(savedInstanceState: Bundle?) {
        Glide.with(this).load(intent.getStringExtra("imageUri")).into(findViewById<ImageView>(R.id.photo_template_image))
    }

    /**
     * Nothing to load; the screen only shows the picture passed in.
     */
    override fun initData() {
    }
}
