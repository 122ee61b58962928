/*
 * Acts as a Koin definition function that creates a CameraViewModel from the scope it is given.
 */
package com.app.core.di

import com.ixletra.translate.CameraViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object CameraViewModelDefinition : Function2<Scope, DefinitionParameters, CameraViewModel> {

    /**
     * Call-time parameters are ignored, and scope.get() resolves the dependency by the
     * constructor's argument type.
     */
    override operator fun invoke(
        scope: Scope,
        definitionParameters: DefinitionParameters
    ) = CameraViewModel(scope.get())
}
