/*
 * Maps R.layout.bottom_buy_welvara to typed fields: the buy10kCoin and buy50kCoin buttons and two
 * logo images. inflate creates the view tree and passes its root to bind, which looks up each
 * child by id and builds the instance through the private constructor. Callers can also bind a
 * tree inflated elsewhere. The first child that cannot be found aborts binding with a
 * NullPointerException carrying its resource name.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

/**
 * Typed handle to the views of R.layout.bottom_buy_welvara, rooted at a MaterialCardView. All
 * fields are non-null once bind returns.
 */
public final class BottomBuyWelvaraBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buy10kCoin;

  @NonNull
  public final MaterialButton buy50kCoin;

  @NonNull
  public final ImageView logo1;

  @NonNull
  public final ImageView logo2;

  private BottomBuyWelvaraBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buy10kCoin, @NonNull MaterialButton buy50kCoin,
      @NonNull ImageView logo1, @NonNull ImageView logo2) {
    this.rootView = rootView;
    this.buy10kCoin = buy10kCoin;
    this.buy50kCoin = buy50kCoin;
    this.logo1 = logo1;
    this.logo2 = logo2;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBuyWelvaraBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomBuyWelvaraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so bind always receives the card itself and not
    // the parent.
    View root = inflater.inflate(R.layout.bottom_buy_welvara, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomBuyWelvaraBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is buy10kCoin, buy50kCoin, logo1, logo2; id tracks the current one, so after a
    // break the message names the first missing view, for example logo1 when both logos are
    // absent.
    missingId: {
      id = R.id.buy10kCoin;
      MaterialButton buy10kCoin = ViewBindings.findChildViewById(rootView, id);
      if (buy10kCoin == null) {
        break missingId;
      }

      id = R.id.buy50kCoin;
      MaterialButton buy50kCoin = ViewBindings.findChildViewById(rootView, id);
      if (buy50kCoin == null) {
        break missingId;
      }

      id = R.id.logo1;
      ImageView logo1 = ViewBindings.findChildViewById(rootView, id);
      if (logo1 == null) {
        break missingId;
      }

      id = R.id.logo2;
      ImageView logo2 = ViewBindings.findChildViewById(rootView, id);
      if (logo2 == null) {
        break missingId;
      }

      // Because the cast comes here, a root that is not a MaterialCardView fails with
      // ClassCastException only after all four children were found.
      return new BottomBuyWelvaraBinding((MaterialCardView) rootView, buy10kCoin, buy50kCoin, logo1,
          logo2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
