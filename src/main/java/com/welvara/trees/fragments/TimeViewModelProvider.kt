package com.welvara.trees.fragments

import android.content.ComponentCallbacks
import com.welvara.trees.viewmodel.TimeViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TimeViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> TimeViewModel {

    /**
     * Koin resolves TimeViewModel from the store that owner supplies, so the same owner yields the
     * same instance; qualifier and parameters may be null.
     */
    override fun invoke(): TimeViewModel {
        return callbacks.getViewModel<TimeViewModel>(
            qualifier = qualifier,
            owner = owner,
            parameters = parameters
        )
    }
}
