package com.velmerio.pllblglhbg.wdwxwdw

import app.data.splash.SplashRepository
import com.app.core.di.CameraViewModelDefinition
import com.app.core.di.WeatherViewModelDefinition
import com.app.core.di.ContentViewModelDefinition
import com.app.core.di.MainViewModelDefinition
import com.app.core.di.WGSplashViewModelDefinition
import com.app.data.usecase.CameraRepository
import com.app.data.usecase.FeedbackUseCase
import com.app.data.usecase.GetUpdateUseCase
import com.app.data.usecase.WeatherInfoUseCase
import com.app.feature.ui.login.LoginViewModel
import com.ixletra.translate.FeedbackViewModel
import com.ixletra.translate.CaptureViewModel
import com.ixletra.translate.TranslateViewModel
import com.obrarel.pllmmnnn.qaaasssd.lmvmmvmvm.RemoteDataSource
import com.weather.app.home.login.LoginRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The Koin module that App starts: the remote data source, the use cases and the view models. */
fun appModules(): List<Module> = listOf(module {
    // single gives one RemoteDataSource for the app's lifetime. Each factory below makes a new
    // object on every request.
    single { RemoteDataSource() }
    factory { SplashRepository(get()) }
    factory { GetUpdateUseCase(get()) }
    factory { WeatherInfoUseCase(get()) }
    factory { FeedbackUseCase(get()) }
    factory { LoginRepository(get()) }
    factory { CameraRepository(get()) }
    // Koin scopes view models to their owner; the first five use definitions from com.app.core.di.
    viewModel(definition = WGSplashViewModelDefinition)
    viewModel(definition = MainViewModelDefinition)
    viewModel(definition = WeatherViewModelDefinition)
    viewModel(definition = CameraViewModelDefinition)
    viewModel(definition = ContentViewModelDefinition)
    viewModel { FeedbackViewModel(get()) }
    viewModel { LoginViewModel(get()) }
    viewModel { TranslateViewModel(get()) }
    viewModel { CaptureViewModel() }
})
