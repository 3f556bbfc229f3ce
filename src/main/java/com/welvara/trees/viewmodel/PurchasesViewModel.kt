/*
 * Mirrors the repository's Purchase list into a read-only StateFlow and forwards load and username
 * requests straight to the repository. The loads are called directly on the caller's thread rather
 * than launched in viewModelScope, and nothing here catches their errors. Results reach the UI
 * only through list.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welvara.trees.model.Purchase
import com.welvara.trees.repo.PurchasesRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PurchasesViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val repo = PurchasesRepo()

    private val _list = MutableStateFlow<List<Purchase>>(emptyList())
    val list: StateFlow<List<Purchase>> = _list

    init {
        observeListState()
    }

    private fun observeListState() {
        viewModelScope.launch {
            repo.listState.collect { state ->
                _list.value = state
            }
        }
    }

    fun fetchInitialData() {
        repo.fetchInitialData()
    }

    fun loadMoreData() {
        repo.loadMoreData()
    }

    /**
     * The callback takes a non-null String, unlike the nullable result in the kingdom-name lookup.
     */
    fun getUsername(userId: String, callback: (String) -> Unit) {
        repo.getUserName(userId, callback)
    }
}
