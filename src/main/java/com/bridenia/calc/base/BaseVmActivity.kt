package com.bridenia.calc.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * A BaseActivity with a view model: the subclass supplies it (from Koin) in initVM() and binds its
 * LiveData in startObserve(), both before the views and data are set up.
 */
abstract class BaseVmActivity<VM : ViewModel> : BaseActivity() {

    lateinit var viewModel: VM

    val mViewModel: VM get() = viewModel

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = initVM()
        startObserve()
        super.onCreate(savedInstanceState)
    }
}
