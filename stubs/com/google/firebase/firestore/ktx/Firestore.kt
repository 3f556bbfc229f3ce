// Stand-in for the Firebase Firestore KTX extension (not served on Maven Central): toObject<T>() on a snapshot.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.DocumentSnapshot

inline fun <reified T> DocumentSnapshot.toObject(): T? = toObject(T::class.java)
