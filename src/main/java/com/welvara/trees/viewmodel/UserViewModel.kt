/*
 * Forwards user reads and balance updates to one UserRepo, passing each Context, userId and
 * callback through unchanged. Only getUserBalance(userId) keeps its result, in the balance flow;
 * every other read goes only to the caller's callback. The update methods return nothing, and only
 * the farm and collection updates take a completion callback.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import com.welvara.trees.model.Card
import com.welvara.trees.model.User
import com.welvara.trees.repo.UserRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds no state of its own except balance: every call goes to the repo again, and values reach
 * the caller through callbacks.
 */
class UserViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * One repo per view model instance, created with the view model and shared by every method
     * below.
     */
    private val repo = UserRepo()

    fun getUser(context: Context, userId: String, callback: (User?) -> Unit) {
        repo.getUser(context, userId, callback)
    }

    fun getUserEmail(context: Context, userId: String, callback: (String) -> Unit) {
        repo.getUserEmail(context, userId, callback)
    }

    /**
     * Takes no callback, so the caller is not told when or whether the update finished.
     */
    fun updateBalanceForCounter(userId: String, context: Context) {
        repo.updateBalanceForCounter(userId, context)
    }

    fun getUserClaimed(context: Context, userId: String, callback: (Int) -> Unit) {
        repo.getUserClaimed(context, userId, callback)
    }

    fun getUserBalance(context: Context, userId: String, callback: (Int) -> Unit) {
        repo.getUserBalance(context, userId, callback)
    }

    /**
     * Only this class writes to the flow; callers read it through the read-only balance property.
     */
    private val _balance = MutableStateFlow<Int?>(null)

    /** The balance last read by getUserBalance(userId); null until it arrives. */
    val balance: StateFlow<Int?> = _balance

    /**
     * Uses the application context instead of a caller's context, so it can be called without an
     * Activity. Each result replaces the previous one, so if two calls overlap, the value whose
     * callback runs last is the one kept.
     */
    fun getUserBalance(userId: String) {
        repo.getUserBalance(getApplication(), userId) { _balance.value = it }
    }

    fun getUserType(context: Context, userId: String, callback: (Int) -> Unit) {
        repo.getUserType(context, userId, callback)
    }

    fun getUserChatNotify(context: Context, userId: String, callback: (Int) -> Unit) {
        repo.getUserChatNotify(context, userId, callback)
    }

    fun getUserReferralRevenue(context: Context, userId: String, callback: (Int) -> Unit) {
        repo.getUserReferralRevenue(context, userId, callback)
    }

    fun getUserReferralUsers(context: Context, userId: String, callback: (Int) -> Unit) {
        repo.getUserReferralUsers(context, userId, callback)
    }

    fun getUserWithdrawn(context: Context, userId: String, callback: (Int) -> Unit) {
        repo.getUserWithdrawn(context, userId, callback)
    }

    fun getUserStartedCounter(context: Context, userId: String, callback: (Int) -> Unit) {
        repo.getUserStartedCounter(context, userId, callback)
    }

    fun getUserCardGameTC(context: Context, userId: String, callback: (Int) -> Unit) {
        repo.getUserCardGameTC(context, userId, callback)
    }

    fun getUserFarmTc(context: Context, userId: String, callback: (Int) -> Unit) {
        repo.getUserFarmTc(context, userId, callback)
    }

    fun getUserStakeCounter(context: Context, userId: String, callback: (Int) -> Unit) {
        repo.getUserStakeCounter(context, userId, callback)
    }

    /**
     * Takes no Context, unlike the other reads here, and reports a Long instead of an Int.
     */
    fun getDividendTime(userId: String, callback: (Long) -> Unit) {
        repo.getDividendTime(userId, callback)
    }

    fun getUserImage(context: Context, userId: String, callback: (String) -> Unit) {
        repo.getUserImage(context, userId, callback)
    }

    /**
     * Arguments go to the repo in the same order they are received; wonTc, now, card and
     * collectionName are not checked here.
     */
    fun updateBalanceForCardGame(
        context: Context,
        userId: String,
        wonTc: Int,
        now: Long,
        card: Card,
        collectionName: String,
    ) {
        repo.updateBalanceForCardGame(context, userId, wonTc, now, card, collectionName)
    }

    fun addDeviceInfo(context: Context, userId: String, ip: String) {
        repo.addDeviceInfo(context, userId, ip)
    }

    /**
     * onSuccess is passed to the repo as is, so it runs only when the repo calls it.
     */
    fun updateBalanceForFarm(
        context: Context,
        userId: String,
        egg: Int,
        tc: Int,
        onSuccess: () -> Unit,
    ) {
        repo.updateBalanceForFarm(context, userId, egg, tc, onSuccess)
    }

    fun updateBalanceForCollectionCompleted(
        context: Context,
        userId: String,
        wonTc: Int,
        onSuccess: () -> Unit
    ) {
        // Wraps onSuccess in a new lambda; the caller sees the same effect as if it had been
        // passed directly.
        repo.updateBalanceForCollectionCompleted(context, userId, wonTc) {
            onSuccess()
        }
    }

    /**
     * Takes the token before userId, the reverse of the other methods, so callers must keep this
     * order.
     */
    fun updateToken(token: String, userId: String) {
        repo.updateToken(token, userId)
    }
}
