/*
 * Wraps an inflated forest_leader_item layout whose root is a MaterialCardView and exposes that
 * card plus six descendant views as fields. inflate optionally attaches the new root to a parent
 * and passes it to bind. bind casts the root, looks up each child id in turn and builds the
 * binding only when every lookup succeeds. A missing child ends in a NullPointerException naming
 * its id.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class ForestLeaderItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView, since bind takes it from the root itself rather than
   * from an id lookup.
   */
  @NonNull
  public final MaterialCardView cardMain;

  @NonNull
  public final TextView hitText;

  @NonNull
  public final TextView kingdomName;

  @NonNull
  public final ImageView leaderBadge;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final RelativeLayout positionLay;

  @NonNull
  public final TextView positionText;

  private ForestLeaderItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardMain, @NonNull TextView hitText,
      @NonNull TextView kingdomName, @NonNull ImageView leaderBadge,
      @NonNull TextView levelText, @NonNull RelativeLayout positionLay,
      @NonNull TextView positionText) {
    this.rootView = rootView;
    this.cardMain = cardMain;
    this.hitText = hitText;
    this.kingdomName = kingdomName;
    this.leaderBadge = leaderBadge;
    this.levelText = levelText;
    this.positionLay = positionLay;
    this.positionText = positionText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForestLeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForestLeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root itself; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.forest_leader_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForestLeaderItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    MaterialCardView cardMain = (MaterialCardView) rootView;

    int id;
    missingId: {
      id = R.id.hitText;
      TextView hitText = ViewBindings.findChildViewById(rootView, id);
      if (hitText == null) {
        break missingId;
      }

      id = R.id.kingdomName;
      TextView kingdomName = ViewBindings.findChildViewById(rootView, id);
      if (kingdomName == null) {
        break missingId;
      }

      id = R.id.leaderBadge;
      ImageView leaderBadge = ViewBindings.findChildViewById(rootView, id);
      if (leaderBadge == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.positionLay;
      // findChildViewById is generic, so the cast happens at this assignment; a view with this id
      // that is not a RelativeLayout throws ClassCastException instead of being treated as
      // missing.
      RelativeLayout positionLay = ViewBindings.findChildViewById(rootView, id);
      if (positionLay == null) {
        break missingId;
      }

      id = R.id.positionText;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      return new ForestLeaderItemBinding((MaterialCardView) rootView, cardMain, hitText,
          kingdomName, leaderBadge, levelText, positionLay, positionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
