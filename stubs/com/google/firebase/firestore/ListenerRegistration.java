// Stand-in for Firebase Firestore's listener handle (not served on Maven Central): remove() stops the listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
