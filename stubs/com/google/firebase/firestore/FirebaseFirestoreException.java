// Stand-in for Firebase Firestore's error type (not served on Maven Central): the failure of a store
// operation, such as an update of a missing document.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    FirebaseFirestoreException(String message) {
        super(message);
    }
}
