package com.welvara.trees.activities

import android.content.ComponentCallbacks
import com.welvara.trees.viewmodel.InfoViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FarmActivityInfoViewModel(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> InfoViewModel {
    /**
     * Resolves InfoViewModel through Koin in the store returned by owner; qualifier and parameters
     * may be null.
     */
    override fun invoke() = callbacks.getViewModel(qualifier, InfoViewModel::class, owner, parameters)
}
