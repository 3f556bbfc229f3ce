/*
 * Binds R.layout.bottom_forest_prize to typed fields: an info text, an okeyBtn button and two
 * prize images under a MaterialCardView root. Inflation and binding are split so that bind serves
 * both freshly inflated trees and existing ones. Every successful path ends in the private
 * constructor with all fields non-null. A missing child aborts binding with a NullPointerException
 * naming its resource.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class BottomForestPrizeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView infoTextWin;

  @NonNull
  public final MaterialButton okeyBtn;

  @NonNull
  public final ImageView prize1Image;

  @NonNull
  public final ImageView prize2Image;

  private BottomForestPrizeBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView infoTextWin, @NonNull MaterialButton okeyBtn,
      @NonNull ImageView prize1Image, @NonNull ImageView prize2Image) {
    this.rootView = rootView;
    this.infoTextWin = infoTextWin;
    this.okeyBtn = okeyBtn;
    this.prize1Image = prize1Image;
    this.prize2Image = prize2Image;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomForestPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomForestPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_forest_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the layout root in both branches, never the parent.
    return bind(root);
  }

  @NonNull
  public static BottomForestPrizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in the order infoTextWin, okeyBtn, prize1Image, prize2Image; only the
      // first absent one is reported, because id keeps its value on break.
      id = R.id.infoTextWin;
      TextView infoTextWin = ViewBindings.findChildViewById(rootView, id);
      if (infoTextWin == null) {
        break missingId;
      }

      id = R.id.okeyBtn;
      MaterialButton okeyBtn = ViewBindings.findChildViewById(rootView, id);
      if (okeyBtn == null) {
        break missingId;
      }

      id = R.id.prize1Image;
      ImageView prize1Image = ViewBindings.findChildViewById(rootView, id);
      if (prize1Image == null) {
        break missingId;
      }

      id = R.id.prize2Image;
      ImageView prize2Image = ViewBindings.findChildViewById(rootView, id);
      if (prize2Image == null) {
        break missingId;
      }

      // The root cast happens last; a non-card root throws ClassCastException instead of the
      // NullPointerException used for missing children.
      return new BottomForestPrizeBinding((MaterialCardView) rootView, infoTextWin, okeyBtn,
          prize1Image, prize2Image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
