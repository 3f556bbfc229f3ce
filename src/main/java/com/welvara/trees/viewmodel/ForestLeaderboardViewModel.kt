/*
 * Mirrors the leaderboard repository's list state into a read-only StateFlow for the UI. It passes
 * fetch and kingdom-name requests to that repository along with the caller's callbacks. Collection
 * starts in init, so the list tracks the repository for the view model's lifetime.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welvara.trees.model.Forest
import com.welvara.trees.repo.ForestLeaderboardRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ForestLeaderboardViewModel(application: Application) : AndroidViewModel(application) {

    private val repo = ForestLeaderboardRepo()

    private val _list = MutableStateFlow<List<Forest>>(emptyList())
    val list: StateFlow<List<Forest>> = _list

    init {
        observeListState()
    }

    private fun observeListState() {
        viewModelScope.launch {
            // This runs until viewModelScope is cancelled when the view model is cleared, and each
            // emitted list replaces the previous value wholesale.
            repo.listState.collect { state ->
                _list.value = state
            }
        }
    }

    fun fetchInitialData(onSuccess: () -> Unit) {
        repo.fetchInitialData(onSuccess)
    }

    fun loadMoreData() {
    }

    fun getKingdomName(context: Context, userId: String, callback: (String?) -> Unit) {
        repo.getKingdomName(context, userId, callback)
    }
}
