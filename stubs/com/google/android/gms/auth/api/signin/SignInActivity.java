// Stand-in for Google Sign-In's account picker (play-services-auth; the Firebase Auth it feeds is not served on
// Maven Central). There is no Google account here: it finishes at once, RESULT_CANCELED, unless the Intent that
// started it already names an account (extra "email", optional "displayName" and "photoUrl"), which it returns
// with RESULT_OK. Under Robolectric a test gives the result to the app itself (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("email")) {
            setResult(RESULT_OK, getIntent());
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
