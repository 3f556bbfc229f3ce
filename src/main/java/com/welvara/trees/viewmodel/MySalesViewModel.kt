/*
 * Keeps a UI-facing StateFlow of products in step with MySalesRepo's listState and forwards
 * user-scoped paging calls and kingdom-name lookups to that repo. init launches the collector
 * first, so data requested afterwards flows through list.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welvara.trees.model.Product
import com.welvara.trees.repo.MySalesRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MySalesViewModel (application: Application) : AndroidViewModel(application) {
    private val repo =  MySalesRepo()
    private val _list = MutableStateFlow<List<Product>>(emptyList())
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

    fun fetchInitialData(userId: String) {
        repo.fetchInitialData(userId)
    }

    fun loadMoreData(userId: String) {
        repo.loadMoreData(userId)
    }

    /**
     * The callback is passed through untouched, so when and on which thread it runs is up to the
     * repo.
     */
    fun getKingdomName(context: Context, sellerId: String, callback: (String) -> Unit) {
        repo.getKingdomName(context, sellerId, callback)
    }

}
