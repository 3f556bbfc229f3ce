/*
 * Loads every document of the Forest collection into a leaderboard held in a StateFlow, and
 * separately looks up a kingdom name by user id. fetchInitialData replaces the whole list in one
 * assignment, so collectors of listState see one update per successful fetch, while getKingdomName
 * reads the Kingdoms collection and answers only through its callback.
 */
package com.welvara.trees.repo

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.model.Forest
import com.welvara.trees.model.Kingdom
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ForestLeaderboardRepo {

    private val db = FirebaseFirestore.getInstance()
    private val collection = db.collection("Forest")
    private val _listState = MutableStateFlow<List<Forest>>(emptyList())

    val listState: StateFlow<List<Forest>> = _listState


    fun fetchInitialData(onSuccess: () -> Unit) {
        collection.get()
            .addOnSuccessListener {
                val listFetchedData: MutableList<Forest> = mutableListOf()
                it.documents.forEach { snapshot ->
                    val forest = snapshot.toObject(Forest::class.java)
                    if (forest != null) {
                        listFetchedData += forest
                    }
                }
                // Sorting happens on the client after the whole collection is read, highest
                // getTotalLevel first: with 150 forests only the top 100 are kept, with 40 all 40
                // remain.
                _listState.value = listFetchedData.sortedByDescending { it.getTotalLevel() }.take(100)
                onSuccess.invoke()
            }
            .addOnFailureListener {
                // The same callback runs on failure and the previous list stays in place, so a
                // caller waiting on it is released either way.
                onSuccess.invoke()
            }
    }


    fun getKingdomName(context: Context, userId: String, callback: (String?) -> Unit) {
        db.collection("Kingdoms").document(userId).get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    val kingdom = document.toObject(Kingdom::class.java)
                    callback(kingdom?.kingdomName)
                } else {
                    callback(null)
                }
            }
            .addOnFailureListener {
                callback(null)
            }
    }
}
