package com.app.feature.content.ui

import com.ixletra.translate.base.BaseViewModel
import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteDataSource

/** View model over the remote data source; nothing reads it yet beyond its Koin definition. */
class ContentViewModel(private val contentRemoteDataSource: RemoteDataSource) : BaseViewModel()
