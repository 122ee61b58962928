package com.ixletra.translate

import app.data.splash.SplashRepository
import com.ixletra.translate.base.BaseViewModel

/**
 * Holds a SplashRepository but defines no members.
 */
class WGSplashViewModel(
    private val splashRepository: SplashRepository
) : BaseViewModel() {


}
