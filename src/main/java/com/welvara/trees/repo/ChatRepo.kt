/*
 * Keeps a paged, time-ordered list of chats from the Firestore "Chats" collection, plus helpers to
 * write a chat and look up a user. fetchInitialData loads the newest page of ten and sets the
 * cursor lastVisible; loadMoreData then appends older pages after that cursor. Both share list,
 * lastVisible and isFetching, and each drops chats older than 24 hours before publishing a copy
 * through listState. loadMoreData does nothing until fetchInitialData has received a non-empty
 * page.
 */
package com.welvara.trees.repo

import android.content.Context
import android.widget.Toast

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.model.Chat
import com.welvara.trees.model.User

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ChatRepo {
    private val db = FirebaseFirestore.getInstance()

    private val collection = db.collection("Chats")
    /**
     * Last document of the latest page read; while null, loadMoreData returns at once.
     */
    private var lastVisible: DocumentSnapshot? = null
    /**
     * Lets only one query run at a time; every completion path resets it.
     */
    private var isFetching = false
    private val pageSize = 10

    /**
     * Accumulates chats across pages; list.toList() publishes a copy, so collectors never see
     * later mutation.
     */
    private val list = ArrayList<Chat>()

    private val _listState = MutableStateFlow<List<Chat>>(emptyList())
    val listState: StateFlow<List<Chat>>
        get() = _listState

    /**
     * Reads Users/userId and passes the mapped User to callback, or null when the document is
     * missing or the read fails.
     */
    fun getUserForAdapter(context: Context, userId: String, callback: (User?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val userRef = db.collection("Users").document(userId)


            val task = userRef.get()
            task.addOnSuccessListener { document ->

                if (document.exists()) {
                    val user = document.toObject(User::class.java)
                    if (user != null) {
                        callback(user)
                    }
                } else {
                    // Document not found
                    callback(null)
                }

            }.addOnFailureListener {
                callback(null)
            }
        }

    }

    fun sendMessage(userId : String, chatId : String, time: Long, message : String, context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val chat = Chat(userId, chatId, message, time, 0)
            // Using chatId as the document id means this overwrites any chat already stored under
            // that id.
            val task = db.collection("Chats").document(chatId).set(chat)
            task.addOnSuccessListener {

            }.addOnFailureListener {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun fetchInitialData() {
        if (isFetching) return
        isFetching = true
        // This is a snapshot listener, so the callback runs again on each change to the newest ten
        // chats and rebuilds list from that page alone.
        collection.orderBy("time",Query.Direction.DESCENDING).limit(pageSize.toLong()).addSnapshotListener { querySnapshot, firebaseFirestoreException ->
            if (firebaseFirestoreException != null) {
                isFetching = false
                return@addSnapshotListener
            }else{
                if(querySnapshot != null && !querySnapshot.isEmpty){
                    list.clear()
                    for (document in querySnapshot.documents) {
                        // Only chats from the last 24 hours are kept
                        val now = Calendar.getInstance().time
                        // 86400000 ms is 24 hours; with now at 90,000,000, past is 3,600,000, so a
                        // chat timed 3,500,000 is skipped.
                        val past = now.time - (86400000)
                        val chat = document.toObject(Chat::class.java)
                        if (chat != null && chat.time >= past){
                            list.add(chat)
                        }

                    }
                    // The cursor takes the last fetched document even when the filter skipped it,
                    // so the next page starts after everything read.
                    lastVisible = querySnapshot.documents[querySnapshot.size()-1]
                    _listState.value = list.toList()
                }
                isFetching = false
            }
        }
    }

    fun loadMoreData() {
        if (isFetching || lastVisible == null) return
        isFetching = true
        // startAfter with the same ordering continues below the previous page; this one-shot get
        // appends to list.
        collection.orderBy("time", Query.Direction.DESCENDING).startAfter(lastVisible!!).limit(pageSize.toLong()).get()
            .addOnSuccessListener { documentSnapshots ->

                if (!documentSnapshots.isEmpty) {
                    for (document in documentSnapshots.documents) {
                        // Only chats from the last 24 hours are kept
                        val now = Calendar.getInstance().time
                        val past = now.time - (86400000)
                        val chat = document.toObject(Chat::class.java)
                        if (chat != null){
                            if (chat.time >= past){
                                list.add(chat)
                            }
                        }


                    }
                    lastVisible = documentSnapshots.documents[documentSnapshots.size()-1]
                    _listState.value = list.toList()
                }
                isFetching = false
            }
            .addOnFailureListener {
                isFetching = false
            }
    }

}
