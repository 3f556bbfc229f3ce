/*
 * Pages through the Users collection in descending treeDonation order, ten documents per query,
 * and publishes the collected users with a positive donation as a list through listState.
 * fetchInitialData resets the list and records the last fetched document. loadMoreData continues
 * after that document and appends, so it does nothing until a first page has succeeded. The
 * isFetching flag is cleared in both the success and failure listeners and keeps at most one query
 * in flight.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.model.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DonorsRepo {
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance()
    private val collection: CollectionReference = db.collection("Users")
    private val list = mutableListOf<User>()
    private val _listState = MutableStateFlow<List<User>>(emptyList())
    val listState: StateFlow<List<User>> = _listState
    /**
     * Cursor for startAfter. It is set to the last document returned, even if that document was
     * filtered out, so the next page starts after it.
     */
    private var lastVisible: DocumentSnapshot? = null
    private val pageSize = 10
    private var isFetching = false

    fun fetchInitialData() {
        // A call made while a query is pending is dropped, not queued.
        if (!isFetching) {
            isFetching = true
            collection
                .orderBy("treeDonation", Query.Direction.DESCENDING)  // Order by treeDonation field
                .limit(pageSize.toLong())  // Limit the result to 'pageSize'
                .get()
                .addOnSuccessListener { result ->
                    if (!result.isEmpty) {
                        // The list is cleared only when the new page has documents, so an empty
                        // result keeps the earlier list and cursor.
                        list.clear()  // Clear previous data
                        for (document in result.documents) {
                            val user = document.toObject(User::class.java)  // Map document to User

                            // Only add users with treeDonation greater than 0
                            if (user != null && user.treeDonation > 0) {
                                list.add(user)
                            }
                        }
                        lastVisible =
                            result.documents[result.size() - 1]  // Remember the last visible document
                        // A copy is published so that later appends to list do not change a value
                        // that collectors already hold.
                        _listState.value = list.toList()
                    }
                    isFetching = false
                }
                .addOnFailureListener { exception ->
                    // Handle any errors
                    isFetching = false
                }
        }
    }

    fun loadMoreData() {
        // A null lastVisible means no page has loaded yet.
        if (!isFetching && lastVisible != null) {
            isFetching = true
            collection
                .orderBy("treeDonation", Query.Direction.DESCENDING)  // Order by treeDonation field
                .startAfter(lastVisible!!)  // Start after the last visible document
                .limit(pageSize.toLong())  // Limit the result to 'pageSize'
                .get()
                .addOnSuccessListener { result ->
                    if (!result.isEmpty) {
                        for (document in result.documents) {
                            val user = document.toObject(User::class.java)

                            // Only add users with treeDonation greater than 0
                            if (user != null && user.treeDonation > 0) {
                                list.add(user)
                            }
                        }
                        lastVisible = result.documents[result.size() - 1]  // Remember the new last visible document
                        _listState.value = list.toList()
                    }
                    isFetching = false
                }
                .addOnFailureListener { exception ->
                    // Handle any errors
                    isFetching = false
                }
        }
    }
}
