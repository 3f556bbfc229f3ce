/*
 * Ties the views of the purchase_item layout, whose root is a MaterialCardView, to typed fields.
 * The inflate methods create that layout and hand the root to bind. bind looks up each required
 * child by id, in a fixed order, and builds the binding only when all of them are found. It fails
 * on the first missing view.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class PurchaseItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the same object as rootView, because bind uses the root view itself for this field.
   */
  @NonNull
  public final MaterialCardView cardMain;

  @NonNull
  public final TextView descPurchase;

  @NonNull
  public final LinearLayout leaderOrderBg;

  @NonNull
  public final MaterialCardView positionLay;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView timePurchase;

  @NonNull
  public final TextView titlePurchase;

  private PurchaseItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardMain,
      @NonNull TextView descPurchase, @NonNull LinearLayout leaderOrderBg,
      @NonNull MaterialCardView positionLay, @NonNull ImageView productImage,
      @NonNull TextView timePurchase, @NonNull TextView titlePurchase) {
    this.rootView = rootView;
    this.cardMain = cardMain;
    this.descPurchase = descPurchase;
    this.leaderOrderBg = leaderOrderBg;
    this.positionLay = positionLay;
    this.productImage = productImage;
    this.timePurchase = timePurchase;
    this.titlePurchase = titlePurchase;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created without a parent to take layout parameters from
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the parent only supplies layout parameters; attaching
    // is then done by addView. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.purchase_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseItemBinding bind(@NonNull View rootView) {
    // The root itself is cardMain, so a root that is not a MaterialCardView fails this cast before
    // any lookup runs.
    MaterialCardView cardMain = (MaterialCardView) rootView;
    int id;
    // Each step writes id before its lookup, so after a break, id still names the view that was
    // not found. For example, if descPurchase exists but leaderOrderBg does not, the error names
    // leaderOrderBg.
    missingId: {
      id = R.id.descPurchase;
      TextView descPurchase = ViewBindings.findChildViewById(rootView, id);
      if (descPurchase == null) {
        break missingId;
      }

      id = R.id.leaderOrderBg;
      LinearLayout leaderOrderBg = ViewBindings.findChildViewById(rootView, id);
      if (leaderOrderBg == null) {
        break missingId;
      }

      id = R.id.positionLay;
      MaterialCardView positionLay = ViewBindings.findChildViewById(rootView, id);
      if (positionLay == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.timePurchase;
      TextView timePurchase = ViewBindings.findChildViewById(rootView, id);
      if (timePurchase == null) {
        break missingId;
      }

      id = R.id.titlePurchase;
      TextView titlePurchase = ViewBindings.findChildViewById(rootView, id);
      if (titlePurchase == null) {
        break missingId;
      }

      return new PurchaseItemBinding((MaterialCardView) rootView, cardMain, descPurchase,
          leaderOrderBg, positionLay, productImage, timePurchase, titlePurchase);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
