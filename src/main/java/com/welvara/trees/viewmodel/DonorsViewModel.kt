/*
 * Copies the donor list stream from one DonorsRepo into a read-only StateFlow of users for the UI,
 * and forwards initial fetch and paging calls to that same repository.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welvara.trees.model.User
import com.welvara.trees.repo.DonorsRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DonorsViewModel(application: Application) : AndroidViewModel(application) {
    private val repo = DonorsRepo()

    private val _list = MutableStateFlow<List<User>>(emptyList())
    val list: StateFlow<List<User>> get()= _list

    /**
     * Collecting starts when the ViewModel is built, so an emission that arrives before the UI
     * subscribes is still kept as the latest value.
     */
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
}
