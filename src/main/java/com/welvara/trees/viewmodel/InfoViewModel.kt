/*
 * Gives screens the app's settings by forwarding each request and its callback to one InfoRepo.
 * Most values come back through callbacks, called whenever InfoRepo calls them. The two
 * push-service values are the exception: getOneSignalConfigs stores them in StateFlows, so any
 * collector, even a late one, sees the latest value. These flows hold null until
 * getOneSignalConfigs has been called and InfoRepo has answered.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.welvara.trees.repo.InfoRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's switches and settings from Remote Config (and the dividend amount from Firestore),
 * each passed through from InfoRepo.
 */
class InfoViewModel(application: Application) : AndroidViewModel(application) {
    private val repo = InfoRepo()

    /**
     * Mutable flows kept private behind read-only StateFlow views, so only this class sets them. A
     * StateFlow ignores a value equal to its current one, so reloading identical values notifies
     * no collector.
     */
    private val _oneSignalAppId = MutableStateFlow<String?>(null)
    val oneSignalAppId: StateFlow<String?> = _oneSignalAppId
    private val _oneSignalApiKey = MutableStateFlow<String?>(null)
    val oneSignalApiKey: StateFlow<String?> = _oneSignalApiKey

    fun getPriceOfEgg(context: Context, callback: (Long) -> Unit) {
        repo.getPriceOfEgg(context, callback)
    }

    fun getChatStatus(context: Context, callback: (Boolean) -> Unit) {
        repo.getChatStatus(context, callback)
    }

    fun getDividendAmount(context: Context, callback: (Double) -> Unit) {
        repo.getDividendAmount(context, callback)
    }

    fun getCardGameStatus(context: Context, callback: (Boolean) -> Unit) {
        repo.getCardGameStatus(context, callback)
    }

    fun getKingdomGameStatus(context: Context, callback: (Boolean) -> Unit) {
        repo.getKingdomGameStatus(context, callback)
    }

    fun getPotionGameStatus(context: Context, callback: (Boolean) -> Unit) {
        repo.getPotionGameStatus(context, callback)
    }

    fun getSpinGameStatus(context: Context, callback: (Boolean) -> Unit) {
        repo.getSpinGameStatus(context, callback)
    }

    fun getBuyShareStatus(context: Context, callback: (Boolean) -> Unit) {
        repo.getBuyShareStatus(context, callback)
    }

    fun getReferenceStatus(context: Context, callback: (Boolean) -> Unit) {
        repo.getReferenceStatus(context, callback)
    }

    fun getReferenceRevenue(context: Context, callback: (Long) -> Unit) {
        repo.getReferenceRevenue(context, callback)
    }

    fun getWithdrawSituation(context: Context, callback: (Boolean) -> Unit) {
        repo.getWithdrawSituation(context, callback)
    }

    fun getMinimumWithdraw(context: Context, callback: (Long) -> Unit) {
        repo.getMinimumWithdraw(context, callback)
    }

    /** Fills oneSignalAppId and oneSignalApiKey, which stay null until the values arrive ("" when the load fails). */
    fun getOneSignalConfigs(context: Context) {
        // The two flows are set one after the other, so a caller that combines them can briefly
        // see the new app id with the old key.
        repo.getOneSignalConfigs(context) { appId, apiKey ->
            _oneSignalAppId.value = appId
            _oneSignalApiKey.value = apiKey
        }
    }
}
