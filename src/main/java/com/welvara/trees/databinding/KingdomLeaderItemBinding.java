/*
 * Wraps the kingdom leader card layout so callers reach its flag, name, badge, level and position
 * views through typed fields. Both inflate overloads load the layout and hand the root to bind,
 * which can also be called on a view inflated elsewhere. bind looks up each required child by ID
 * in a fixed order and throws at the first one missing, naming it, so a layout edit that drops an
 * ID fails at bind time rather than when the field is first used.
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

public final class KingdomLeaderItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the root: bind assigns the cast root here instead of searching the children, so
   * cardMain and getRoot return one card.
   */
  @NonNull
  public final MaterialCardView cardMain;

  @NonNull
  public final ImageView flagImage;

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

  private KingdomLeaderItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardMain, @NonNull ImageView flagImage,
      @NonNull TextView kingdomName, @NonNull ImageView leaderBadge, @NonNull TextView levelText,
      @NonNull RelativeLayout positionLay, @NonNull TextView positionText) {
    this.rootView = rootView;
    this.cardMain = cardMain;
    this.flagImage = flagImage;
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
  public static KingdomLeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KingdomLeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater derive layout parameters from that
    // container but leaves attaching to the check below; when attachToParent is true the parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.kingdom_leader_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to MaterialCardView before any child lookup, so a view with another root type
   * fails with ClassCastException even if every child exists.
   */
  @NonNull
  public static KingdomLeaderItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID for the error below.
    MaterialCardView cardMain = (MaterialCardView) rootView;

    int id;
    missingId: {
      id = R.id.flagImage;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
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
      RelativeLayout positionLay = ViewBindings.findChildViewById(rootView, id);
      if (positionLay == null) {
        break missingId;
      }

      id = R.id.positionText;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      return new KingdomLeaderItemBinding((MaterialCardView) rootView, cardMain, flagImage,
          kingdomName, leaderBadge, levelText, positionLay, positionText);
    }
    // getResourceName turns the integer ID into a name such as "com.welvara.trees:id/flagImage";
    // every path that reaches here has left id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
