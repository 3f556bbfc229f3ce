/*
 * Pages through the Firestore "Market" documents with status 0 sold by the given user, newest
 * sellTime first, ten at a time, and publishes the accumulated Product list through a StateFlow.
 * fetchInitialData replaces the list and stores the last document as a cursor, and loadMoreData
 * continues after that cursor and appends. An isFetching flag drops overlapping calls, so
 * loadMoreData does nothing until a fetch has stored a cursor. A separate lookup reads a Kingdoms
 * document and passes a name to a callback.
 */
package com.welvara.trees.repo

import android.content.Context
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.model.Kingdom
import com.welvara.trees.model.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MySalesRepo {
    private val db = FirebaseFirestore.getInstance()
    private val pageSize = 10L
    /**
     * Cursor for the next page; stays null until a non-empty page arrives, and loadMoreData
     * returns early while it is null.
     */
    private var lastVisible: DocumentSnapshot? = null
    private val collection = db.collection("Market")
    /**
     * Cleared on both success and failure; if it stayed true, every later fetch would return
     * immediately.
     */
    private var isFetching = false
    private val list = mutableListOf<Product>()
    private val _listState = MutableStateFlow<List<Product>>(emptyList())
    val listState: StateFlow<List<Product>> = _listState

    fun fetchInitialData(currentUserId: String) {
        if (isFetching) return
        isFetching = true

        collection
            .whereEqualTo("status", 0)
            .whereEqualTo("sellerId", currentUserId)
            .orderBy("sellTime", Query.Direction.DESCENDING)
            .limit(pageSize)
            .get()
            .addOnSuccessListener { result ->
                val items = result.mapNotNull { it.toObject(Product::class.java) }
                list.clear()
                list.addAll(items)
                // Only a non-empty page moves the cursor; with a full page of 10, the document at
                // index 9 becomes the startAfter point.
                if (!result.isEmpty) lastVisible = result.documents[result.size() - 1]
                // Publishes a copy, so collectors never hold the mutable list that later pages
                // append to.
                _listState.value = list.toList()
                isFetching = false
            }
            .addOnFailureListener {
                isFetching = false
            }
    }

    fun loadMoreData(currentUserId: String) {
        if (isFetching || lastVisible == null) return
        isFetching = true

        collection
            .whereEqualTo("status", 0)
            .whereEqualTo("sellerId", currentUserId)
            .orderBy("sellTime", Query.Direction.DESCENDING)
            .startAfter(lastVisible!!)
            .limit(pageSize)
            .get()
            .addOnSuccessListener { result ->
                val items = result.mapNotNull { it.toObject(Product::class.java) }
                list.addAll(items)
                if (!result.isEmpty) lastVisible = result.documents[result.size() - 1]
                _listState.value = list.toList()
                isFetching = false
            }
            .addOnFailureListener {
                isFetching = false
            }
    }

    fun getKingdomName(context: Context, sellerId: String, callback: (String) -> Unit) {
        db.collection("Kingdoms").document(sellerId).get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    val kingdom = document.toObject(Kingdom::class.java)
                    kingdom?.let { callback(it.kingdomName) }
                } else {
                    // A missing document and a failed read give the callback the same empty
                    // result.
                    callback("")
                }
            }
            .addOnFailureListener {
                callback("")
            }
    }


}
