// Stand-in for Firebase Auth (not served on Maven Central): a credential holds the Google id token.
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
