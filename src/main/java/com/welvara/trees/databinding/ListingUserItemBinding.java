/*
 * Binds a leaderboard row's rank and username texts. inflate creates the card root and bind looks
 * up listingRank and then listingUsername, returning an instance only when both exist. If either
 * is absent, bind throws a NullPointerException that names the id of the first missing one.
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

/**
 * Holds the views of R.layout.listing_user_item, whose root must be a CardView. All fields are
 * non-null once bind returns.
 */
public final class ListingUserItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView listingRank;

  @NonNull
  public final TextView listingUsername;

  /**
   * Private, so instances come only from bind once both text views have been found.
   */
  private ListingUserItemBinding(@NonNull CardView rootView, @NonNull TextView listingRank,
      @NonNull TextView listingUsername) {
    this.rootView = rootView;
    this.listingRank = listingRank;
    this.listingUsername = listingUsername;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the layout_ attributes written on the card's XML root are not applied.
   */
  @NonNull
  public static ListingUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListingUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params. A true attachToParent adds
    // the view afterwards, and needs a non-null parent.
    View root = inflater.inflate(R.layout.listing_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListingUserItemBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it identifies the view that failed.
    int id;
    missingId: {
      // Rank is checked first; if both views are missing, the message names listingRank, not
      // listingUsername.
      id = R.id.listingRank;
      TextView listingRank = ViewBindings.findChildViewById(rootView, id);
      if (listingRank == null) {
        break missingId;
      }

      id = R.id.listingUsername;
      TextView listingUsername = ViewBindings.findChildViewById(rootView, id);
      if (listingUsername == null) {
        break missingId;
      }

      // A root that is not a CardView makes this cast throw ClassCastException.
      return new ListingUserItemBinding((CardView) rootView, listingRank, listingUsername);
    }
    // The resource name comes back as package:type/entry, e.g. ending in id/listingUsername, and
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
