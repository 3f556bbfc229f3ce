package com.welvara.trees.activities

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class FarmActivityUserViewModelOwner(
    private val callbacks: ComponentCallbacks
) : () -> ViewModelOwner {
    /**
     * The hard cast throws unless callbacks is a ViewModelStoreOwner; the saved-state owner may be
     * null.
     */
    override fun invoke() = ViewModelOwner.from(
        callbacks as ViewModelStoreOwner,
        callbacks as? SavedStateRegistryOwner
    )
}
