/*
 * Mirrors MyMarketHistoryRepo's listState into a StateFlow the UI can read, and forwards
 * user-scoped fetch and load-more calls plus kingdom-name lookups to that repo. The collector is
 * launched in init, so updates that follow later calls are not missed.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welvara.trees.model.Product
import com.welvara.trees.repo.MyMarketHistoryRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MyMarketHistoryViewModel (application: Application) : AndroidViewModel(application) {
    private val repo =  MyMarketHistoryRepo()
    private val _list = MutableStateFlow<List<Product>>(emptyList())
    val list: StateFlow<List<Product>> get() = _list

    init {
        observeListState()
    }

    private fun observeListState() {
        viewModelScope.launch {
            // Each emitted list replaces the previous value outright, and StateFlow skips a value
            // equal to the current one.
            repo.listState.collect { state ->
                _list.value = state
            }
        }
    }

    fun fetchInitialData(userId: String) {
        repo.fetchInitialData(userId)
    }

    fun loadMoreData(userId: String) {
        repo.loadMoreData(userId)
    }

    fun getKingdomName(context: Context, sellerId: String, callback: (String) -> Unit) {
        repo.getKingdomName(context, sellerId, callback)
    }

}
