package com.ixletra.translate

import app.data.splash.SplashRepository
import com.ixletra.translate.base.BaseRepository

/**
 * Holds a SplashRepository but defines no members.
 */
class WGSplashRepository(
    private val WGSplashRepository: SplashRepository
) : BaseRepository() {


}
