/*
 * Gives typed access to the bottom_forest_defeat layout: a FrameLayout root holding okeyBtnDefeat,
 * prizeCard and statusImage. inflate builds the tree and passes it to bind. bind looks the three
 * children up by id in that order and fails on the first that is missing. Otherwise it hands all
 * of them to the private constructor, and getRoot returns the FrameLayout.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class BottomForestDefeatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton okeyBtnDefeat;

  @NonNull
  public final MaterialCardView prizeCard;

  @NonNull
  public final ImageView statusImage;

  /**
   * Only bind calls this, with three views it has already checked for null.
   */
  private BottomForestDefeatBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton okeyBtnDefeat, @NonNull MaterialCardView prizeCard,
      @NonNull ImageView statusImage) {
    this.rootView = rootView;
    this.okeyBtnDefeat = okeyBtnDefeat;
    this.prizeCard = prizeCard;
    this.statusImage = statusImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomForestDefeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the view is added before bind validates
   * it.
   */
  @NonNull
  public static BottomForestDefeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; parent, if given, only supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.bottom_forest_defeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomForestDefeatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step records its id before searching, so a missing prizeCard, say, breaks with id equal
    // to R.id.prizeCard after okeyBtnDefeat was found.
    missingId: {
      id = R.id.okeyBtnDefeat;
      MaterialButton okeyBtnDefeat = ViewBindings.findChildViewById(rootView, id);
      if (okeyBtnDefeat == null) {
        break missingId;
      }

      id = R.id.prizeCard;
      MaterialCardView prizeCard = ViewBindings.findChildViewById(rootView, id);
      if (prizeCard == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all three lookups, so a root of another
      // type throws ClassCastException only when every child is present.
      return new BottomForestDefeatBinding((FrameLayout) rootView, okeyBtnDefeat, prizeCard,
          statusImage);
    }
    // Reached only through a break; the failed id is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
