/*
 * Pages through the referrals stored under Referrals/{userId}/Referrals, newest time first, ten
 * per page, and publishes the accumulated list through a StateFlow. fetchInitialData replaces the
 * list and stores the last document as a cursor, and loadMoreData starts after that cursor and
 * appends. An empty page leaves the list, cursor and published state as they were. isFetching
 * blocks overlapping requests and is cleared on both success and failure. A separate lookup reads
 * a Users document and hands the User, or null, to a callback.
 */
package com.welvara.trees.repo

import android.content.Context
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.model.Referral
import com.welvara.trees.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ReferralRepo() {
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    private val referralCollection: CollectionReference = firestore.collection("Referrals")
    private val pageSize = 10L
    /**
     * Last document of the most recent non-empty page; null until one arrives, which keeps
     * loadMoreData from running.
     */
    private var lastVisible: DocumentSnapshot? = null
    private val referralList = mutableListOf<Referral>()
    private val _referralListState = MutableStateFlow<List<Referral>>(emptyList())
    val referralListState: StateFlow<List<Referral>> = _referralListState
    private var isFetching = false

    fun fetchInitialData(userId: String) {
        if (isFetching) return
        isFetching = true

        referralCollection.document(userId).collection("Referrals")
            .orderBy("time", Query.Direction.DESCENDING)
            .limit(pageSize)
            .get()
            .addOnSuccessListener { snapshot ->
                if (!snapshot.isEmpty) {
                    // Runs only for a non-empty snapshot, so an empty first page leaves any
                    // earlier list and state in place.
                    referralList.clear()
                    referralList.addAll(snapshot.mapNotNull { it.toObject(Referral::class.java) })
                    // With a full page of 10, the document at index 9 becomes the cursor for the
                    // next startAfter query.
                    lastVisible = snapshot.documents[snapshot.size() - 1]
                    _referralListState.value = referralList.toList()
                }
                isFetching = false
            }
            .addOnFailureListener {
                isFetching = false
            }
    }

    fun loadMoreData(userId: String) {
        // Needs a cursor from an earlier non-empty page; without one there is no position to
        // continue from.
        if (isFetching || lastVisible == null) return
        isFetching = true
        referralCollection.document(userId).collection("Referrals")
            .orderBy("time", Query.Direction.DESCENDING)
            .startAfter(lastVisible!!)
            .limit(pageSize)
            .get()
            .addOnSuccessListener { snapshot ->
                if (!snapshot.isEmpty) {
                    val referrals = snapshot.mapNotNull { it.toObject(Referral::class.java) }
                    referralList.addAll(referrals)
                    // When a later page comes back empty the cursor stays put, so the next call
                    // repeats the same query.
                    lastVisible = snapshot.documents[snapshot.size() - 1]
                    _referralListState.value = referralList.toList()
                }
                isFetching = false
            }
            .addOnFailureListener {
                isFetching = false
            }
    }

    fun getUserForReferralAdapter(context: Context, userId: String, callback: (User?) -> Unit) {
        // The coroutine only starts the request; the Task listeners below run on the main thread
        // by default, not on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            val db = FirebaseFirestore.getInstance()

            db.collection("Users").document(userId).get()
                .addOnSuccessListener { document ->
                    if (document.exists()) {
                        val user = document.toObject(User::class.java)
                        user?.let { callback(it) }
                    } else {
                        callback(null) // User not found
                    }
                }
                .addOnFailureListener {
                    // A failed read and a missing document both reach the callback as null.
                    callback(null) // Failure handling
                }
        }
    }
}
