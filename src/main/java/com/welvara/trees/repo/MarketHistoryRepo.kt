/*
 * Pages through Market purchases from the last 24 hours, newest first, and keeps only products
 * whose status is 1, publishing the result through a StateFlow. fetchInitialData clears the list
 * and loads the first page, and loadMoreData appends the pages after the lastVisible cursor. The
 * isFetching flag allows one request at a time. getKingdomName looks up the seller's Kingdoms
 * document and returns its kingdomName through a callback.
 */
package com.welvara.trees.repo

import android.content.Context
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.model.Kingdom
import com.welvara.trees.model.Product
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MarketHistoryRepo {
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance()
    private val pageSize: Int = 10
    private var isFetching: Boolean = false

    private val collection = db.collection("Market")
    private var lastVisible: DocumentSnapshot? = null
    private val list: MutableList<Product> = ArrayList()
    private val _listState = MutableStateFlow<List<Product>>(emptyList())
    val listState: StateFlow<List<Product>> get() = _listState

    fun fetchInitialData() {
        if (isFetching) return
        isFetching = true
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in Int before it is subtracted from the
        // Long epoch time, giving a cutoff in epoch milliseconds compared against buyTime.
        val twentyFourHoursAgo = Date().time - 24 * 60 * 60 * 1000
        val query = collection
            .whereGreaterThan("buyTime", twentyFourHoursAgo)
            .orderBy("buyTime", Query.Direction.DESCENDING)
            .limit(pageSize.toLong())

        query.get()
            .addOnSuccessListener { result ->
                list.clear()
                if (!result.isEmpty) {
                    for (document in result.documents) {
                        val item = document.toObject(Product::class.java)
                        if (item != null) {
                            if (item.status == 1) {
                                list.add(item)
                            }
                        }
                    }
                    // The cursor is the raw last document, so later pages continue past items
                    // dropped by the status filter.
                    lastVisible = result.documents[result.size() - 1]
                }
                _listState.value = list.toList()
                isFetching = false
            }
            .addOnFailureListener {
                isFetching = false
            }
    }

    fun loadMoreData() {
        if (isFetching || lastVisible == null) return
        isFetching = true
        // Recomputed on every page, so the 24-hour window moves with the current time between
        // calls.
        val twentyFourHoursAgo = Date().time - 24 * 60 * 60 * 1000

        val query = collection
            .whereGreaterThan("buyTime", twentyFourHoursAgo)
            .orderBy("buyTime", Query.Direction.DESCENDING)
            .startAfter(lastVisible!!)
            .limit(pageSize.toLong())

        query.get()
            .addOnSuccessListener { result ->
                if (!result.isEmpty) {
                    for (document in result.documents) {
                        val item = document.toObject(Product::class.java)
                        if (item != null) {
                            if (item.status == 1) {
                                list.add(item)
                            }
                        }
                    }
                    lastVisible = result.documents[result.size() - 1]
                    // Unlike the initial fetch, an empty page leaves the published list unchanged.
                    _listState.value = list.toList()
                }
                isFetching = false
            }
            .addOnFailureListener {
                isFetching = false
            }
    }

    /**
     * Reads the Kingdoms document whose id is sellerId; the callback gets an empty string when the
     * document is missing or the read fails.
     */
    fun getKingdomName(context: Context, sellerId: String, callback: (String) -> Unit) {
        val docRef = db.collection("Kingdoms").document(sellerId)

        docRef.get().addOnSuccessListener { document ->
            if (document.exists()) {
                val kingdom = document.toObject(Kingdom::class.java)
                kingdom?.let {
                    callback(it.kingdomName)  // Pass the kingdom name as a result
                }
            } else {
                callback("")
            }
        }.addOnFailureListener {
            callback("")
        }
    }
}
