package com.bridenia.calc.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel

/**
 * A BaseFragment with a view model from initVM() (Koin); mViewModel hands it out.
 */
abstract class BaseVmFragment<VM : ViewModel> : BaseFragment() {

    private lateinit var viewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    val mViewModel: VM get() = viewModel

    /**
     * The view model and observers are set before super, so initView and initData can use
     * mViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = initVM()
        startObserve()
        super.onViewCreated(view, savedInstanceState)
    }
}
