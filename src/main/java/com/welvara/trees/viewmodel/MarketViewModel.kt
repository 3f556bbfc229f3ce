/*
 * Exposes a product list for the UI that mirrors MarketRepo's listState, and passes user,
 * sort-option and name-lookup requests straight to that repo. Collection starts in init, before
 * any fetch call, so lists the repo emits after fetchInitialData or loadMoreData arrive in list.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welvara.trees.model.Product
import com.welvara.trees.repo.MarketRepo
import com.welvara.trees.repo.MarketRepo.SortOption
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MarketViewModel (application: Application) : AndroidViewModel(application) {
    private val repo =  MarketRepo()
    private val _list = MutableStateFlow<List<Product>>(emptyList())
    /**
     * Read-only view of _list, so the UI cannot assign values; only the collector below writes to
     * it.
     */
    val list: StateFlow<List<Product>> get() = _list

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

    fun fetchInitialData(userId: String, sortOption: SortOption) {
        repo.fetchInitialData(userId, sortOption)
    }

    /**
     * The caller supplies userId and sortOption again on each call, because this class does not
     * keep the values given to fetchInitialData.
     */
    fun loadMoreData(userId: String, sortOption: SortOption) {
        repo.loadMoreData(userId, sortOption)
    }

    fun getKingdomName(context: Context, sellerId: String, callback: (String) -> Unit) {
        repo.getKingdomName(context, sellerId, callback)
    }

}
