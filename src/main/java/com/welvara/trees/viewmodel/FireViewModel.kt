/*
 * Passes four number lookups through to one FireRepo instance, each result going to the caller's
 * callback. The view model keeps no state of its own.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.welvara.trees.repo.FireRepo

class FireViewModel(application: Application) : AndroidViewModel(application) {
    private val repo = FireRepo()

    fun getTscScanNumber(context: Context, callback: (Long) -> Unit) {
        repo.getTscScanNumber(context, callback)
    }

    fun getBscScanNumber(context: Context, callback: (Long) -> Unit) {
        repo.getBscScanNumber(context, callback)
    }

    fun getTronNumber(context: Context, callback: (Long) -> Unit) {
        repo.getTronNumber(context, callback)
    }

    fun getSportClubNumber(context: Context, callback: (Long) -> Unit) {
        repo.getSportClubNumber(context, callback)
    }
}
