// Stand-in for Google Sign-In's account (play-services-auth; the Firebase Auth it feeds is not served on Maven
// Central): the id token is a JSON object {"email","displayName","photoUrl"} of the picked account, which the
// stand-in FirebaseAuth reads back in signInWithCredential.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
