package com.talmerio.uuudududuud.asasncnncnc.capture

import android.os.Bundle
import android.widget.ImageView
import com.bridenia.calc.base.BaseActivity
import com.bumptech.glide.Glide
import com.tellezo.zxccvv.ggggg.LocationIdentyResponse
import com.tellezo.zxccvv.ggggg.WordsResultBean
import com.tj.weather.daysnow.R

/**
 * Shows the recognised image and the answer's text in the result sheet (typeResult 2: vehicle
 * certificate fields, 3: landmark). Closing the sheet returns 779; exporting keeps the scan (778).
 */
class ResultActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.capture_result

    override fun initView(savedInstanceState: Bundle?) {
        Glide.with(this).load(intent.getStringExtra("image")).into(findViewById<ImageView>(R.id.capture_result_image))
        // Any typeResult other than 3, including a missing extra (default 2), is read as the
        // vehicle certificate map. Each entry becomes one "name：words" line, using the nested
        // "words" value when a field is itself a map, else the raw value.
        val text = if (intent.getIntExtra("typeResult", 2) == 3) {
            (intent.getSerializableExtra("locationResult") as? LocationIdentyResponse)?.result?.landmark
        } else {
            (intent.getSerializableExtra("carQualityResult") as? Map<*, *>)?.entries
                ?.joinToString("\n") { (k, v) -> "$k：${(v as? Map<*, *>)?.get("words") ?: v}" }
        }
        // A missing answer still gives one result, with empty text.
        IdentifyResultFragment(this, listOf(WordsResultBean(text.orEmpty()))).apply {
            setOnSelectButtonListener(object : IdentifyResultFragment.OnSelectActionListener {
                override fun onSelectAction(action: Int) {
                    // Actions other than 0 and 1 leave the activity open.
                    if (action == 0 || action == 1) {
                        setResult(if (action == 1) 778 else 779)
                        finish()
                    }
                }
            })
        }.showDialog(supportFragmentManager)
    }

    override fun initData() {}
}
