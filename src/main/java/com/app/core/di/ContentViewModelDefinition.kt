/*
 * Acts as a Koin definition function that creates a ContentViewModel from the scope it is given.
 */
package com.app.core.di

import com.app.feature.content.ui.ContentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ContentViewModelDefinition : Function2<Scope, DefinitionParameters, ContentViewModel> {

    /**
     * The passed parameters go unused, and the scope supplies the single constructor argument,
     * inferred by type.
     */
    override operator fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ) = ContentViewModel(scope.get())
}
