/*
 * Pages through Firestore "Market" documents whose status is 0, ordered by a chosen sort, and
 * publishes the accumulated products as a StateFlow. fetchInitialData replaces the list with the
 * first page and keeps its last snapshot as a cursor. loadMoreData appends the page after that
 * cursor, so it needs a successful initial fetch first. Both methods share the isFetching flag, so
 * only one page request runs at a time, and both drop products whose sellerId matches the current
 * user. getKingdomName separately reads one seller's kingdom name and passes it to a callback.
 */
package com.welvara.trees.repo

import android.content.Context
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.model.Kingdom
import com.welvara.trees.model.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MarketRepo {
    private val db = FirebaseFirestore.getInstance()
    private val collection: CollectionReference = db.collection("Market")
    /**
     * Paging cursor that stays null until a non-empty page arrives; loadMoreData returns early
     * while it is null.
     */
    private var lastVisible: DocumentSnapshot? = null
    /**
     * Set before each query and cleared in both the success and failure listeners, so overlapping
     * calls return early instead of requesting the same page twice.
     */
    private var isFetching = false
    private val pageSize = 10

    private val _listState: MutableStateFlow<List<Product>> = MutableStateFlow(listOf())
    val listState: StateFlow<List<Product>> = _listState

    /**
     * Accumulates every loaded page; a copy is emitted each time, so collectors get a new list
     * instance that StateFlow treats as a changed value.
     */
    private val list = mutableListOf<Product>()

    fun fetchInitialData(currentUserId: String, sortOption: SortOption) {
        if (isFetching) return

        isFetching = true
        val query = collection
            .whereEqualTo("status", 0)
            .let { applySortOption(it, sortOption).limit(pageSize.toLong()) }

        query.get().addOnSuccessListener { documents ->
            val newList = mutableListOf<Product>()
            if (!documents.isEmpty) {
                documents.documents.forEach { document ->
                    val product = document.toObject(Product::class.java)

                    // The filter runs after the page limit, so a page of 10 documents with 3 by
                    // the current user yields only 7 products.
                    if (product != null && currentUserId != product.sellerId) {
                        newList.add(product)
                    }
                }
            }

            // Cleared only on success, so a failed refresh leaves the previous items in place.
            list.clear()
            list.addAll(newList)

            if (!documents.isEmpty) {
                // An empty result leaves the cursor unchanged.
                lastVisible = documents.documents[documents.size() - 1]
            }

            _listState.value = list.toList()
            isFetching = false

        }.addOnFailureListener {
            isFetching = false
        }
    }

    private fun applySortOption(query: Query, sortOption: SortOption): Query {
        return when (sortOption) {
            SortOption.PRICE_ASCENDING -> query.orderBy("price", Query.Direction.ASCENDING)
            SortOption.PRICE_DESCENDING -> query.orderBy("price", Query.Direction.DESCENDING)
            SortOption.STAR_ASCENDING -> query.orderBy("item.star", Query.Direction.ASCENDING)
            SortOption.STAR_DESCENDING -> query.orderBy("item.star", Query.Direction.DESCENDING)
        }
    }

    fun loadMoreData(currentUserId: String, sortOption: SortOption) {
        if (isFetching || lastVisible == null) return

        isFetching = true
        val query = collection
            .whereEqualTo("status", 0)
            .let { applySortOption(it, sortOption).startAfter(lastVisible!!).limit(pageSize.toLong()) }

        query.get().addOnSuccessListener { documents ->
            val newList = mutableListOf<Product>()
            if (!documents.isEmpty) {
                documents.documents.forEach { document ->
                    val product = document.toObject(Product::class.java)

                    if (product != null && currentUserId != product.sellerId) {
                        newList.add(product)
                    }
                }
            }

            list.addAll(newList)

            if (!documents.isEmpty) {
                lastVisible = documents.documents[documents.size() - 1]
            }

            _listState.value = list.toList()
            isFetching = false
        }.addOnFailureListener {
            isFetching = false
        }
    }

    fun getKingdomName(context: Context, sellerId: String, callback: (String) -> Unit) {
        db.collection("Kingdoms").document(sellerId).get().addOnSuccessListener { document ->
            if (document.exists()) {
                val kingdom = document.toObject(Kingdom::class.java)
                kingdom?.let {
                    callback(it.kingdomName)
                }
            } else {
                // A missing document and a failed read both report an empty name.
                callback("")
            }
        }.addOnFailureListener {
            callback("")
        }
    }

    enum class SortOption {
        PRICE_ASCENDING,
        PRICE_DESCENDING,
        STAR_ASCENDING,
        STAR_DESCENDING
    }
}
