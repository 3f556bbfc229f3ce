// Stand-in for Firebase Firestore's snapshot listener type (not served on Maven Central).
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
