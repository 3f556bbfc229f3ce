/*
 * Exposes a chat list to the UI by copying the repository's list stream into a read-only
 * StateFlow. Fetch, paging, user lookup and send calls go straight through to the one ChatRepo
 * this ViewModel owns.
 */
package com.welvara.trees.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welvara.trees.model.Chat
import com.welvara.trees.model.User
import com.welvara.trees.repo.ChatRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChatViewModel(application: Application) : AndroidViewModel(application) {
    private val repo = ChatRepo()

    private val _list = MutableStateFlow<List<Chat>>(emptyList())
    val list: StateFlow<List<Chat>> get()= _list

    init {
        observeListState()
    }

    private fun observeListState() {
        // Collection runs in viewModelScope, so it starts at construction and is cancelled when
        // the ViewModel is cleared; until the repository emits, list holds the empty list.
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

    fun getUserForAdapter(context: Context, userId: String, callback: (User?) -> Unit){
        repo.getUserForAdapter(context,userId,callback)
    }

    fun sendMessage(userId: String, chatId: String, time: Long, message: String, context: Context){
        repo.sendMessage(userId, chatId, time, message, context)
    }
}
