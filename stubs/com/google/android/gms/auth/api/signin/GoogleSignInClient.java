// Stand-in for Google Sign-In's client (play-services-auth; the Firebase Auth it feeds is not served on Maven
// Central): its sign-in Intent opens the stand-in account picker, SignInActivity.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInActivity.class);
    }
}
