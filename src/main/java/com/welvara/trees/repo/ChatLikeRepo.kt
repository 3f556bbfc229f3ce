/*
 * Tracks and toggles one user's like on one chat in Firestore. Each like is stored twice, once
 * under the chat in ChatLikes and once under the user in MyChatLikes, and the chat's countOfLikes
 * is changed only after both writes succeed. startListening reports the like state to the
 * listener, and stopListening removes that subscription.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class ChatLikeRepo(chatId: String, userId: String, private val listener: LikeStatusListener) {
    private val likesCollection = FirebaseFirestore.getInstance().collection("ChatLikes")
    private val postLikesDocument = likesCollection.document(chatId)
    private val userLikeDocument = postLikesDocument.collection("Users").document(userId)

    // Mirror of the like, stored under the user so their liked chats can be listed
    private val myLikesCollection = FirebaseFirestore.getInstance().collection("MyChatLikes")
    private val myPostLikesDocument = myLikesCollection.document(userId)
    private val myLikeDocument = myPostLikesDocument.collection("Chats").document(chatId)

    interface LikeStatusListener {
        fun onLikeStatusChanged(liked: Boolean)
    }

    // Kept so that stopListening can remove the listener.
    private var registration: ListenerRegistration? = null

    fun startListening() {
        // Fires on every change to the per-chat like document, so liking from elsewhere is also
        // reported.
        registration = userLikeDocument.addSnapshotListener { snapshot, e ->
            if (e != null) {
                println("Beğeni durumu dinlenirken bir hata oluştu: $e")
                return@addSnapshotListener
            }

            // A missing document or a non-Boolean "liked" field reports false.
            val isLiked = snapshot?.get("liked") as? Boolean
            listener.onLikeStatusChanged(isLiked ?: false)
        }
    }

    fun stopListening() {
        registration?.remove()
    }

    fun toggleLike(chatId: String) {
        // Only whether the document exists decides the direction, not its "liked" value: present
        // means unlike and decrement, absent means like and increment.
        userLikeDocument.get().addOnSuccessListener { snapshot ->
            if (snapshot.exists()) {
                userLikeDocument.delete().addOnSuccessListener {
                    // Each step starts only after the previous one succeeds, so a failed mirror
                    // write leaves the count unchanged without logging. The count is changed on
                    // the chat named by the argument.
                    myLikeDocument.delete().addOnSuccessListener {
                        decreaseLikeCount(chatId)
                    }
                    println("Beğeni kaldırıldı.")
                }.addOnFailureListener { e ->
                    println("Beğeni kaldırılırken bir hata oluştu: $e")
                }
            } else {
                userLikeDocument.set(mapOf("liked" to true)).addOnSuccessListener {
                    myLikeDocument.set(mapOf("liked" to true)).addOnSuccessListener {
                        increaseLikeCount(chatId)
                    }
                    println("Beğeni eklendi.")
                }.addOnFailureListener { e ->
                    println("Beğeni eklenirken bir hata oluştu: $e")
                }
            }
        }.addOnFailureListener { e ->
            println("Beğeni durumu kontrol edilirken bir hata oluştu: $e")
        }
    }




    private fun increaseLikeCount(chatId: String) {
        // FieldValue.increment is applied by the server, so simultaneous likes from different
        // users add up instead of overwriting each other. update fails if the Chats document does
        // not exist.
        val updates = hashMapOf<String, Any>(
            "countOfLikes" to FieldValue.increment(1)
        )

        FirebaseFirestore.getInstance().collection("Chats").document(chatId)
            .update(updates)
            .addOnSuccessListener {
            }
    }

    private fun decreaseLikeCount(chatId: String) {
        val updates = hashMapOf<String, Any>(
            "countOfLikes" to FieldValue.increment(-1)
        )

        FirebaseFirestore.getInstance().collection("Chats").document(chatId)
            .update(updates)
            .addOnSuccessListener {
            }
    }
}
