package com.app.core.di

import com.ixletra.translate.WeatherViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for WeatherViewModel; one dependency comes from the scope, and parameters are
 * never read.
 */
object WeatherViewModelDefinition : Function2<Scope, DefinitionParameters, WeatherViewModel> {
    /**
     * If nothing of the inferred constructor type is in the scope, creating WeatherViewModel
     * throws.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) = WeatherViewModel(scope.get())
}
