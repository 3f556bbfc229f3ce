/*
 * Binds the activity_buy_complete layout to typed view fields. inflate builds the view tree and
 * passes its root to bind, which looks up makePurchaseBtn, priceText, productType, title and
 * toolbar by ID and hands them to the private constructor. Since bind is the only route to an
 * instance, each field of a returned binding is non-null; the first view not found ends the lookup
 * with a NullPointerException naming its ID.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

public final class ActivityBuyCompleteBinding implements ViewBinding {
  /**
   * Root of the tree given to bind, which casts it to LinearLayout only after all five lookups
   * succeed, so a root of another class throws ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton makePurchaseBtn;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView productType;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBuyCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton makePurchaseBtn, @NonNull TextView priceText,
      @NonNull TextView productType, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.makePurchaseBtn = makePurchaseBtn;
    this.priceText = priceText;
    this.productType = productType;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters for the root;
    // attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_buy_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyCompleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.makePurchaseBtn;
      MaterialButton makePurchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (makePurchaseBtn == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.productType;
      TextView productType = ViewBindings.findChildViewById(rootView, id);
      if (productType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityBuyCompleteBinding((LinearLayout) rootView, makePurchaseBtn, priceText,
          productType, title, toolbar);
    }
    // id still holds the ID of the view that was not found: with priceText absent it stays
    // R.id.priceText, and getResourceName turns it into a package:id/priceText style name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
