/*
 * Forwards a referral-code lookup to its own InviteRepo with the caller's id, Context and an
 * InfoViewModel instance; nothing is returned or stored here.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.welvara.trees.repo.InviteRepo

class InviteViewModel(application: Application): AndroidViewModel(application) {
    private val repo = InviteRepo()

    fun getUserByReferralCode(referralCode: String, myId: String, context: Context, infoViewModel: InfoViewModel){
        repo.getUserByReferralCode(referralCode, myId, context, infoViewModel)
    }
}
