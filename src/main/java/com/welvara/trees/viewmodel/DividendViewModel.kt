/*
 * Forwards dividend and locked-coin requests to a DividendRepo owned by this ViewModel and keeps
 * no state of its own; nothing is returned, so results go only through the binding, callback or
 * activity passed in.
 */
package com.welvara.trees.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.welvara.trees.databinding.FragmentDividendBinding
import com.welvara.trees.repo.DividendRepo

class DividendViewModel(application: Application): AndroidViewModel(application) {
    private val repo = DividendRepo()

    /**
     * Uses the Context and binding supplied by the caller rather than the Application this
     * ViewModel holds.
     */
    fun getLockedCoins(userId: String, context: Context, binding: FragmentDividendBinding){
        repo.getLockedCoins(userId, context, binding)
    }

    fun getTotalEarnedTc(userId: String, context: Context, binding: FragmentDividendBinding){
        repo.getTotalEarnedTc(userId, context, binding)
    }

    fun lockBalance(userId: String, context: Context, callback: (Boolean)->Unit){
        repo.lockBalance(userId, context, callback)
    }

    fun getCollectedTcToBalance(userId: String, context: Context, earnedTc: Int, activity: Activity){
        repo.getCollectedTcToBalance(userId, context, earnedTc, activity)
    }
}
