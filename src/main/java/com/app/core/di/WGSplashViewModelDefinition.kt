package com.app.core.di

import com.ixletra.translate.WGSplashViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for WGSplashViewModel; its one constructor dependency is resolved by type from the
 * scope, parameters ignored.
 */
object WGSplashViewModelDefinition : Function2<Scope, DefinitionParameters, WGSplashViewModel> {
    /**
     * A new WGSplashViewModel per call; the resolved dependency's type is inferred from the
     * constructor signature.
     */
    override operator fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ) = WGSplashViewModel(scope.get())
}
