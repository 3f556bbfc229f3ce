/*
 * Forwards a withdrawal request to WalletRepo along with an InfoViewModel the caller already
 * holds. The view model keeps no state and returns nothing.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import com.welvara.trees.repo.WalletRepo

class WalletViewModel(application: Application) : AndroidViewModel(application) {
    private val repo = WalletRepo()

    fun sendWithdrawRequest(
        infoViewModel: InfoViewModel,
        context: Context,
        userId: String,
        type: String,
        address: String,
    ) {
        // type and address reach the repo unchanged and are not checked here.
        repo.sendWithdrawRequest(infoViewModel, context, userId, type, address)
    }
}
