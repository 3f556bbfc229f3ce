/*
 * Pages through the Buys collection in descending id order, twenty documents per query, limited to
 * documents whose id string is at or above a cutoff two days before each call, and publishes the
 * accumulated purchases through listState. The calls return immediately and results arrive later
 * in the Firestore listeners. fetchInitialData resets the list, loadMoreData appends after
 * lastVisible, and the shared isFetching flag keeps the two from overlapping.
 */
package com.welvara.trees.repo

import android.util.Log
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.model.Purchase
import com.welvara.trees.model.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.TimeUnit

class PurchasesRepo {

    private val db = FirebaseFirestore.getInstance()
    private val collection = db.collection("Buys")
    private var lastVisible: DocumentSnapshot? = null
    private var isFetching = false
    private val pageSize = 20
    private val list = arrayListOf<Purchase>()
    private val _listState = MutableStateFlow<List<Purchase>>(emptyList())

    val listState: StateFlow<List<Purchase>> = _listState

    fun fetchInitialData() {
        if (isFetching) return
        isFetching = true
        // The cutoff is epoch milliseconds written as a decimal string and compared as a string
        // against id: for example, a clock of 1,000,000,000,000 gives "999827200000".
        val twoDaysAgo = (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).toString()
        val query = collection
            .whereGreaterThanOrEqualTo("id", twoDaysAgo)
            .orderBy("id", Query.Direction.DESCENDING)
            .limit(pageSize.toLong())

        query.get()
            .addOnSuccessListener { snapshot ->
                if (!snapshot.isEmpty) {
                    list.clear()
                    snapshot.documents.forEach { snapShot ->
                        val purchase = snapShot.toObject(Purchase::class.java)
                        if (purchase != null) {
                            Log.d("purchase", purchase.toString())
                            list.add(purchase)
                        }
                    }
                    // The last document of the page becomes the cursor for loadMoreData, and an
                    // empty page leaves both the list and the cursor unchanged.
                    lastVisible = snapshot.documents[snapshot.size() - 1]
                    _listState.value = list.toList()
                }
                isFetching = false
            }
            .addOnFailureListener {
                isFetching = false
            }
    }

    fun loadMoreData() {
        if (isFetching || lastVisible == null) return
        isFetching = true
        // The cutoff is recomputed on every call, so it moves forward between pages while the
        // cursor stays where the previous page ended.
        val twoDaysAgo = (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).toString()

        val query = collection
            .whereGreaterThanOrEqualTo("id", twoDaysAgo)
            .orderBy("id", Query.Direction.DESCENDING)
            .startAfter(lastVisible!!)
            .limit(pageSize.toLong())

        query.get()
            .addOnSuccessListener { snapshot ->
                if (!snapshot.isEmpty) {
                    snapshot.documents.forEach { snapShot ->
                        val purchase = snapShot.toObject(Purchase::class.java)
                        if (purchase != null) {
                            list.add(purchase)
                        }
                    }
                    lastVisible = snapshot.documents[snapshot.size() - 1]
                    _listState.value = list.toList()
                }
                isFetching = false
            }
            .addOnFailureListener {
                isFetching = false
            }
    }

    fun getUserName(userId: String, callback: (String) -> Unit) {
        db.collection("Users").document(userId).get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    val user = document.toObject(User::class.java)
                    user?.let { callback(it.username) }
                } else {
                    // A missing user document and a failed read both give the callback an empty
                    // string rather than null.
                    callback("")
                }
            }
            .addOnFailureListener {
                callback("")
            }
    }
}
