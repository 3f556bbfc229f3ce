// Stand-in for Firebase Auth (not served on Maven Central): one in-memory signed-in user per process.
// signInWithCredential reads the Google id token (a JSON object {"email","displayName","photoUrl"}, see the
// GoogleSignIn stand-in) and signs in the user of that email; the uid is derived from the email, so the same
// account always gets the same uid. A test signs a user in the same way, e.g.
//   FirebaseAuth.getInstance().signInWithCredential(
//       GoogleAuthProvider.getCredential("{\"email\":\"ann@example.com\",\"displayName\":\"Ann\"}", null))
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        try {
            JSONObject token = new JSONObject(credential.idToken);
            String email = token.getString("email");
            String photo = token.optString("photoUrl", null);
            currentUser = new FirebaseUser(uidOf(email), email, token.optString("displayName", null),
                    photo == null ? null : Uri.parse(photo));
            source.setResult(new AuthResult());
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public void signOut() {
        currentUser = null;
    }

    // 28 characters of [0-9a-z] from the SHA-256 of the email
    private static String uidOf(String email) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
        return new BigInteger(1, digest).toString(36).substring(0, 28);
    }
}
