/*
 * Mirrors the repo's referral list into a StateFlow the UI can read, and forwards paging requests
 * to the repo. Collection starts in init and runs in viewModelScope, so it ends when the view
 * model is cleared. fetchInitialData and loadMoreData return nothing, and their results can only
 * reach callers through referralList.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.welvara.trees.model.Referral
import com.welvara.trees.model.User
import com.welvara.trees.repo.ReferralRepo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ReferralViewModel(application: Application) : AndroidViewModel(application) {
    private val repo = ReferralRepo()
    /**
     * Starts as an empty list, so collectors see an empty list until the repo emits its first
     * value.
     */
    private val _referralList = MutableStateFlow<List<Referral>>(emptyList())
    val referralList: StateFlow<List<Referral>> get() = _referralList


    init {
        // Property initializers and init blocks run in source order, so repo and _referralList
        // must stay declared above this block, or the collector could touch them before they
        // exist.
        observeListState()
    }

    private fun observeListState() {
        viewModelScope.launch {
            repo.referralListState.collect {
                _referralList.value = it
            }
        }
    }


    fun fetchInitialData(userId: String) {
        repo.fetchInitialData(userId)
    }

    fun loadMoreData(userId: String) {
        repo.loadMoreData(userId)
    }

    fun getUserForReferralAdapter(context: Context, userId: String, callback: (User?) -> Unit) {
        repo.getUserForReferralAdapter(context, userId, callback)
    }
}
