/*
 * Wraps a referral list card so callers can set its circular profile image and username text
 * through typed fields. inflate loads the layout and hands the root to bind. bind finds the two
 * children in order and throws with the first missing one's resource name; otherwise it builds the
 * holder around the root cast to CardView.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ReferralItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as the de.hdodenhof CircleImageView, so the layout must declare that class, or the
   * assignment from the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView referralProfile;

  @NonNull
  public final TextView referralUsername;

  private ReferralItemBinding(@NonNull CardView rootView,
      @NonNull CircleImageView referralProfile, @NonNull TextView referralUsername) {
    this.rootView = rootView;
    this.referralProfile = referralProfile;
    this.referralUsername = referralUsername;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.referral_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.referralProfile;
      CircleImageView referralProfile = ViewBindings.findChildViewById(rootView, id);
      if (referralProfile == null) {
        break missingId;
      }

      id = R.id.referralUsername;
      TextView referralUsername = ViewBindings.findChildViewById(rootView, id);
      if (referralUsername == null) {
        break missingId;
      }

      // Reached only when both children exist; a root that is not a CardView makes the cast throw
      // ClassCastException.
      return new ReferralItemBinding((CardView) rootView, referralProfile, referralUsername);
    }
    // With referralProfile missing, id still holds R.id.referralProfile, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
