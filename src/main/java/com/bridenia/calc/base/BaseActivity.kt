package com.bridenia.calc.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Screen base: the subclass names its layout, then sets up its views and then its data.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    /**
     * setContentView runs before initView, so views exist when it looks them up; initData comes
     * after the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
