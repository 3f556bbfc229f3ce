/*
 * Binds the donors_item layout, a RelativeLayout root holding nine views: a nested RelativeLayout,
 * a MaterialCardView, two LinearLayouts, three TextViews, an ImageView and a CircleImageView from
 * the circleimageview library. The inflate overloads create the view tree, and bind resolves the
 * nine ids in a fixed order, constructing the instance only when all are present. The
 * single-argument inflate uses no parent, so the root only gets a container's layout params
 * through the parent-taking overload.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DonorsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout donorBg;

  @NonNull
  public final MaterialCardView positionCard;

  @NonNull
  public final LinearLayout positionLayout;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView treeDonation;

  @NonNull
  public final ImageView treeImage;

  @NonNull
  public final LinearLayout treeLay;

  @NonNull
  public final CircleImageView userImage;

  @NonNull
  public final TextView username;

  private DonorsItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout donorBg,
      @NonNull MaterialCardView positionCard, @NonNull LinearLayout positionLayout,
      @NonNull TextView positionText, @NonNull TextView treeDonation, @NonNull ImageView treeImage,
      @NonNull LinearLayout treeLay, @NonNull CircleImageView userImage,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.donorBg = donorBg;
    this.positionCard = positionCard;
    this.positionLayout = positionLayout;
    this.positionText = positionText;
    this.treeDonation = treeDonation;
    this.treeImage = treeImage;
    this.treeLay = treeLay;
    this.userImage = userImage;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DonorsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DonorsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's root; attachment, if asked for, is
    // the addView below.
    View root = inflater.inflate(R.layout.donors_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DonorsItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.donorBg;
      RelativeLayout donorBg = ViewBindings.findChildViewById(rootView, id);
      if (donorBg == null) {
        break missingId;
      }

      id = R.id.positionCard;
      MaterialCardView positionCard = ViewBindings.findChildViewById(rootView, id);
      if (positionCard == null) {
        break missingId;
      }

      id = R.id.positionLayout;
      LinearLayout positionLayout = ViewBindings.findChildViewById(rootView, id);
      if (positionLayout == null) {
        break missingId;
      }

      id = R.id.positionText;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.treeDonation;
      TextView treeDonation = ViewBindings.findChildViewById(rootView, id);
      if (treeDonation == null) {
        break missingId;
      }

      id = R.id.treeImage;
      ImageView treeImage = ViewBindings.findChildViewById(rootView, id);
      if (treeImage == null) {
        break missingId;
      }

      id = R.id.treeLay;
      LinearLayout treeLay = ViewBindings.findChildViewById(rootView, id);
      if (treeLay == null) {
        break missingId;
      }

      id = R.id.userImage;
      // findChildViewById is generic, so a view at this id that is not a CircleImageView fails
      // with ClassCastException on this assignment.
      CircleImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Built only after all nine lookups succeed; the cast needs the layout root to be a
      // RelativeLayout.
      return new DonorsItemBinding((RelativeLayout) rootView, donorBg, positionCard, positionLayout,
          positionText, treeDonation, treeImage, treeLay, userImage, username);
    }
    // For example, if donorBg through treeLay are found but userImage is missing, id holds
    // R.id.userImage, and username is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
