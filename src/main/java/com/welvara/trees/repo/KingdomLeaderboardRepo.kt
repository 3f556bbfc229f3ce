/*
 * Pages through the Kingdoms collection ordered by soldiers, highest first, ten documents per
 * query, and publishes the accumulated list through a StateFlow. fetchInitialData clears the list
 * and sets the lastVisible cursor, and loadMoreData appends the pages that follow that cursor.
 * Both share the isFetching flag, so only one request runs at a time, and paging stops once 100
 * raw documents have been counted. getFlagsCount is a separate one-off query that counts the
 * kingdoms with a given flag.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.model.Kingdom
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class KingdomLeaderboardRepo {
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance()
    private val pageSize: Int = 10
    /**
     * Set before each query and cleared in both the success and failure listeners, so a call made
     * while a request is in flight returns without querying.
     */
    private var isFetching: Boolean = false
    /**
     * Counts raw documents returned, including those dropped by the soldiers filter; for example,
     * ten full pages reach 100 and stop both fetch methods.
     */
    private var totalFetchedItems = 0
    private val maxItems = 100

    private val collection = db.collection("Kingdoms")
    /**
     * Holds the last document of the latest non-empty page; loadMoreData starts after it and does
     * nothing while it is null.
     */
    private var lastVisible: DocumentSnapshot? = null
    private val list: MutableList<Kingdom> = ArrayList()
    private val _listState = MutableStateFlow<List<Kingdom>>(emptyList())
    val listState: StateFlow<List<Kingdom>> get() = _listState

    fun fetchInitialData() {
        if (isFetching || totalFetchedItems >= maxItems) return
        isFetching = true
        val query = collection
            .orderBy("soldiers", Query.Direction.DESCENDING)
            .limit(pageSize.toLong())

        query.get()
            .addOnSuccessListener { result ->
                if (!result.isEmpty) {
                    // Clearing here makes a repeated initial fetch replace the list rather than
                    // append to it.
                    list.clear()
                    for (document in result.documents) {
                        val item = document.toObject(Kingdom::class.java)
                        if (item != null) {
                            if (item.soldiers > 0) {
                                list.add(item)
                            }
                        }
                    }
                    // The cursor is the raw last document rather than the last kept item, so
                    // paging moves past kingdoms filtered out for having zero soldiers.
                    lastVisible = result.documents[result.size() - 1]
                    // Publishes a copy, so collectors never hold the mutable list that later pages
                    // append to.
                    _listState.value = list.toList()
                    totalFetchedItems += result.size()
                }
                isFetching = false
            }
            .addOnFailureListener {
                isFetching = false
            }
    }

    fun loadMoreData() {
        // Requires an earlier successful, non-empty fetchInitialData to have set the cursor.
        if (isFetching || lastVisible == null || totalFetchedItems >= maxItems) return
        isFetching = true

        val query = collection
            .orderBy("soldiers", Query.Direction.DESCENDING)
            .startAfter(lastVisible!!)
            .limit(pageSize.toLong())

        query.get()
            .addOnSuccessListener { result ->
                if (!result.isEmpty) {
                    for (document in result.documents) {
                        val item = document.toObject(Kingdom::class.java)
                        if (item != null) {
                            if (item.soldiers > 0) {
                                list.add(item)
                            }
                        }
                    }
                    lastVisible = result.documents[result.size() - 1]
                    _listState.value = list.toList()
                    totalFetchedItems += result.size()
                }
                isFetching = false
            }
            .addOnFailureListener {
                isFetching = false
            }
    }

    /**
     * Counts documents whose flag field equals the argument and passes 0 when none match; the
     * callback runs only from the success listener.
     */
    fun getFlagsCount(flag: String, callback: (Int) -> Unit) {
        FirebaseFirestore.getInstance().collection("Kingdoms")
            .whereEqualTo("flag", flag)
            .get()
            .addOnSuccessListener { query ->
                if (!query.isEmpty) {
                    callback(query.size())
                } else {
                    callback(0)
                }
            }
    }
}
