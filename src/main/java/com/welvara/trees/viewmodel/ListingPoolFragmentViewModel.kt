/*
 * Exposes the repository's UserShare list as a read-only StateFlow and runs the repository's
 * initial and paged loads as coroutines in viewModelScope. Exceptions from either load are caught
 * and printed, so a failed load does not crash the caller. The list keeps whatever the repository
 * last emitted.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welvara.trees.model.UserShare
import com.welvara.trees.repo.ListingPoolFragmentRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ListingPoolFragmentViewModel(application: Application) : AndroidViewModel(application) {

    private val repo = ListingPoolFragmentRepo()

    private val _list = MutableStateFlow<List<UserShare>>(emptyList())
    val list: StateFlow<List<UserShare>> = _list

    init {
        observeListState()
    }

    private fun observeListState() {
        viewModelScope.launch {
            // Only this collector writes _list, so the exposed value changes only when the
            // repository emits.
            repo.listState.collect { state ->
                _list.value = state
            }
        }
    }

    fun fetchInitialData() {
        viewModelScope.launch {
            try {
                repo.fetchInitialData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadMoreData() {
        // Each call launches its own coroutine, so calls made in quick succession can overlap.
        viewModelScope.launch {
            try {
                repo.loadMoreData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
