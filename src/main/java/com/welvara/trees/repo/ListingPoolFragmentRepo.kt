/*
 * Pages through the Shares collection ordered by totalShares descending, ten documents per query,
 * and publishes the accumulated shares through listState. fetchInitialData restarts from the first
 * page and records the last document read as the cursor, and loadMoreData continues after that
 * cursor and appends. Both share the isFetching flag, the list and lastVisible, so loadMoreData
 * does nothing until a first page has been read.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.model.UserShare
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ListingPoolFragmentRepo {

    private val db = FirebaseFirestore.getInstance()
    private val collection = db.collection("Shares")
    /**
     * This is the cursor for the next page: the last raw document of the previous query, kept even
     * when that document was dropped by the status filter.
     */
    private var lastVisible: DocumentSnapshot? = null
    /**
     * It stops queries from overlapping and is cleared in both the success and failure listeners
     * before the continuation resumes.
     */
    private var isFetching = false
    private val pageSize = 10
    /**
     * Shares accumulate here across pages, and listState receives copies made with toList, so
     * later adds do not change a list already emitted.
     */
    private val list = arrayListOf<UserShare>()
    private val _listState = MutableStateFlow<List<UserShare>>(emptyList())

    val listState: StateFlow<List<UserShare>> = _listState

    // Suspends until the query has finished; returns at once while another fetch is running
    suspend fun fetchInitialData() {
        suspendCoroutine<Unit> { continuation ->
            if (!isFetching) {
                isFetching = true
                val query = collection.orderBy("totalShares", Query.Direction.DESCENDING).limit(pageSize.toLong())
                query.get()
                    .addOnSuccessListener { snapshot ->
                        if (!snapshot.isEmpty) {
                            // The list is cleared only when the first page has documents, so an
                            // empty result keeps the old list and the old cursor.
                            list.clear()
                            snapshot.documents.forEach { document ->
                                val share = document.toObject(UserShare::class.java)
                                if (share != null){
                                    // Only shares with status 1 are kept, so a page of ten
                                    // documents can add fewer than ten entries, or none, while the
                                    // cursor still advances.
                                    if (share.status == 1){
                                        list.add(share)
                                    }
                                }
                            }
                            lastVisible = snapshot.documents[snapshot.size() - 1]
                            _listState.value = list.toList()
                        }
                        isFetching = false
                        continuation.resume(Unit)
                    }
                    .addOnFailureListener { exception ->
                        isFetching = false
                        continuation.resumeWithException(exception)
                    }
            } else {
                continuation.resume(Unit)
            }
        }
    }

    suspend fun loadMoreData() {
        suspendCoroutine<Unit> { continuation ->
            if (!isFetching && lastVisible != null) {
                isFetching = true
                val query = collection.orderBy("totalShares", Query.Direction.DESCENDING)
                    .startAfter(lastVisible!!)
                    .limit(pageSize.toLong())
                query.get()
                    .addOnSuccessListener { snapshot ->
                        if (!snapshot.isEmpty) {
                            snapshot.documents.forEach { document ->
                                val share = document.toObject(UserShare::class.java)
                                if (share != null){
                                    if (share.status == 1){
                                        list.add(share)
                                    }
                                }
                            }
                            lastVisible = snapshot.documents[snapshot.size() - 1]
                            _listState.value = list.toList()
                        }
                        isFetching = false
                        continuation.resume(Unit)
                    }
                    .addOnFailureListener { exception ->
                        isFetching = false
                        continuation.resumeWithException(exception)
                    }
            } else {
                continuation.resume(Unit)
            }
        }
    }
}
