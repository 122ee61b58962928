package com.app.core.di

import com.ixletra.translate.WGSplashRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for WGSplashRepository; its one constructor dependency is resolved by type from the
 * scope, parameters ignored.
 */
object WGSplashRepositoryDefinition : Function2<Scope, DefinitionParameters, WGSplashRepository> {
    override operator fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ) = WGSplashRepository(scope.get())
}
