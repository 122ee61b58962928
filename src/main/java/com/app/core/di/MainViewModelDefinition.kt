package com.app.core.di

import com.ixletra.translate.MainViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for MainViewModel; one dependency comes from the scope, and parameters are
 * never read.
 */
object MainViewModelDefinition : Function2<Scope, DefinitionParameters, MainViewModel> {
    /**
     * A fresh MainViewModel on every call; its dependency type follows the constructor parameter.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) = MainViewModel(scope.get())
}
