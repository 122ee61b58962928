package com.bridenia.calc.base

import androidx.lifecycle.ViewModel

/**
 * A BaseActivity with a view model: the subclass supplies it (from Koin) in initVM() and binds its
 * LiveData in startObserve(), both before the views and data are set up.
 */
abstract class BaseVmActivity<VM : ViewModel> : BaseActivity() {

    /**
     * Reading mViewModel before onCreate sets the layout throws, since this is lateinit.
     */
    lateinit var viewModel: VM

    val mViewModel: VM get() = viewModel

    abstract fun initVM(): VM

    abstract fun startObserve()

    // Koin's view models read the saved state, which super.onCreate restores: the view model is
    // made when BaseActivity sets the layout, after that and before the views and data.
    override fun setContentView(layoutResID: Int) {
        // Each call of this overload builds a new view model and observes again.
        viewModel = initVM()
        startObserve()
        super.setContentView(layoutResID)
    }
}
