package com.app.core.di

import com.ixletra.translate.SplashViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for SplashViewModel; its one constructor dependency is resolved by type from the
 * scope, parameters ignored.
 */
object ViewModelDefinitionTwo : Function2<Scope, DefinitionParameters, SplashViewModel> {
    override operator fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ) = SplashViewModel(scope.get())
}
