// Stand-in for Firebase Auth (not served on Maven Central): the result of a sign-in; the app only checks that
// the task succeeded and then reads FirebaseAuth.getCurrentUser().
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
