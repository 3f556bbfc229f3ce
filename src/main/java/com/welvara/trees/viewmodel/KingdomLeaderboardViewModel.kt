/*
 * Copies the kingdom leaderboard stream from one KingdomLeaderboardRepo into a read-only StateFlow
 * for the UI, and forwards initial fetch, paging and flag-count queries to that repository.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welvara.trees.model.Kingdom
import com.welvara.trees.repo.KingdomLeaderboardRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class KingdomLeaderboardViewModel(application: Application) : AndroidViewModel(application) {
    private val repo = KingdomLeaderboardRepo()

    /**
     * Starts as an empty list; because StateFlow skips a value equal to its current one,
     * re-emitting an unchanged list does not notify collectors.
     */
    private val _list = MutableStateFlow<List<Kingdom>>(emptyList())
    val list: StateFlow<List<Kingdom>> get()= _list

    init {
        observeListState()
    }

    private fun observeListState() {
        viewModelScope.launch {
            repo.listState.collect { newList ->
                _list.value = newList
            }
        }
    }

    fun fetchInitialData(){
        repo.fetchInitialData()
    }

    fun loadMoreData(){
        repo.loadMoreData()
    }

    fun getFlagsCount(flag: String, callback: (Int) -> Unit){
        repo.getFlagsCount(flag, callback)
    }

}
