package com.app.core.di

import com.ixletra.translate.WeatherRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for WeatherRepository; one dependency comes from the scope, and parameters are
 * never read.
 */
object WeatherRepositoryDefinition : Function2<Scope, DefinitionParameters, WeatherRepository> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) = WeatherRepository(scope.get())
}
