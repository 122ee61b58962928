package com.app.core.di

import com.ixletra.translate.MainRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for MainRepository; one dependency comes from the scope, and parameters are
 * never read.
 */
object MainRepositoryDefinition : Function2<Scope, DefinitionParameters, MainRepository> {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) = MainRepository(scope.get())
}
