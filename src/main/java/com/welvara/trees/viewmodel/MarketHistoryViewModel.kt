/*
 * Holds a product list for the UI, filled only by collecting MarketHistoryRepo's listState, and
 * forwards fetch, load-more and name-lookup calls to that one repo instance. Collection starts in
 * init, so any list the repo emits after those calls reaches list.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welvara.trees.model.Product
import com.welvara.trees.repo.MarketHistoryRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MarketHistoryViewModel(application: Application) : AndroidViewModel(application) {
    private val repo =  MarketHistoryRepo()
    /**
     * Empty until the repo's first emission, so the UI shows no items before then.
     */
    private val _list = MutableStateFlow<List<Product>>(emptyList())
    val list: StateFlow<List<Product>> get() = _list

    init {
        observeListState()
    }

    private fun observeListState() {
        viewModelScope.launch {
            // Runs in viewModelScope, so collection stops when the ViewModel is cleared.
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

    fun getKingdomName(context: Context, sellerId: String, callback: (String) -> Unit) {
        repo.getKingdomName(context, sellerId, callback)
    }

}
