/*
 * Forwards the calculateLeftSubs request for a user to its own HomeRepo; the Long result, which
 * may be null, comes back through the callback.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.welvara.trees.repo.HomeRepo

class HomeViewModel(application: Application): AndroidViewModel(application) {
    private val repo = HomeRepo()

    fun calculateLeftSubs(userId: String, callback: (Long?) -> Unit){
        repo.calculateLeftSubs(userId,callback)
    }
}
