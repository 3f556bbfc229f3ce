/*
 * Binds the dialog_sell_item layout to public final fields: a MaterialCardView root holding two
 * ImageViews, two RelativeLayouts, an EditText, two TextViews and a MaterialButton. The inflate
 * overloads only create the view tree and delegate to bind, which resolves the eight ids in a
 * fixed order and builds the instance through the private constructor. bind is public, so it can
 * also wrap a view tree inflated elsewhere, as long as its root is a MaterialCardView containing
 * all eight ids.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class DialogSellItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView closeDialogBtn;

  @NonNull
  public final RelativeLayout pickItem;

  @NonNull
  public final RelativeLayout pickQuantity;

  @NonNull
  public final EditText priceEt;

  @NonNull
  public final ImageView selectedItemImage;

  @NonNull
  public final TextView selectedItemName;

  @NonNull
  public final TextView selectedQuantity;

  @NonNull
  public final MaterialButton sellItems;

  private DialogSellItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView closeDialogBtn, @NonNull RelativeLayout pickItem,
      @NonNull RelativeLayout pickQuantity, @NonNull EditText priceEt,
      @NonNull ImageView selectedItemImage, @NonNull TextView selectedItemName,
      @NonNull TextView selectedQuantity, @NonNull MaterialButton sellItems) {
    this.rootView = rootView;
    this.closeDialogBtn = closeDialogBtn;
    this.pickItem = pickItem;
    this.pickQuantity = pickQuantity;
    this.priceEt = priceEt;
    this.selectedItemImage = selectedItemImage;
    this.selectedItemName = selectedItemName;
    this.selectedQuantity = selectedQuantity;
    this.sellItems = sellItems;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSellItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, because otherwise inflate would return
    // the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.dialog_sell_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSellItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.closeDialogBtn;
      ImageView closeDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogBtn == null) {
        break missingId;
      }

      id = R.id.pickItem;
      RelativeLayout pickItem = ViewBindings.findChildViewById(rootView, id);
      if (pickItem == null) {
        break missingId;
      }

      id = R.id.pickQuantity;
      RelativeLayout pickQuantity = ViewBindings.findChildViewById(rootView, id);
      if (pickQuantity == null) {
        break missingId;
      }

      id = R.id.priceEt;
      EditText priceEt = ViewBindings.findChildViewById(rootView, id);
      if (priceEt == null) {
        break missingId;
      }

      id = R.id.selectedItemImage;
      ImageView selectedItemImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemImage == null) {
        break missingId;
      }

      id = R.id.selectedItemName;
      TextView selectedItemName = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemName == null) {
        break missingId;
      }

      id = R.id.selectedQuantity;
      TextView selectedQuantity = ViewBindings.findChildViewById(rootView, id);
      if (selectedQuantity == null) {
        break missingId;
      }

      id = R.id.sellItems;
      MaterialButton sellItems = ViewBindings.findChildViewById(rootView, id);
      if (sellItems == null) {
        break missingId;
      }

      // Built only after all eight lookups succeed; the cast throws ClassCastException if the root
      // is not a MaterialCardView.
      return new DialogSellItemBinding((MaterialCardView) rootView, closeDialogBtn, pickItem,
          pickQuantity, priceEt, selectedItemImage, selectedItemName, selectedQuantity, sellItems);
    }
    // If every lookup but the last succeeds, id holds R.id.sellItems here and the message names
    // it; only the first missing id is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
