// Stand-in for Google Sign-In (play-services-auth; the Firebase Auth it feeds is not served on Maven Central).
// The account a person picked comes back as extras of the result Intent: "email" (required), "displayName",
// "photoUrl". A test hands the app such an Intent as the result of the sign-in request, e.g.
//   shadowOf(activity).receiveResult(signInIntent, RESULT_OK, Intent().putExtra("email", "ann@example.com"))
// Without an email (cancelled picker, null Intent) the task fails with ApiException (CANCELED).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Sign-in cancelled")));
        }
        try {
            JSONObject token = new JSONObject()
                    .put("email", email)
                    .putOpt("displayName", data.getStringExtra("displayName"))
                    .putOpt("photoUrl", data.getStringExtra("photoUrl"));
            return Tasks.forResult(new GoogleSignInAccount(token.toString()));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }
}
