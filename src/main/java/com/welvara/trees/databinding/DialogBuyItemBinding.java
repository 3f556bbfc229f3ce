/*
 * Gives typed access to the views of the dialog_buy_item layout so callers need not look them up
 * one by one. Both inflate methods end in bind, and a caller holding an already inflated tree can
 * call bind directly. bind finds seven child views by ID in a fixed order, stops at the first one
 * absent and throws a NullPointerException naming it. If all are found it casts the root to
 * MaterialCardView and stores everything in final fields.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class DialogBuyItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buyItems;

  @NonNull
  public final ImageView closeDialogBtn;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemQuantity;

  @NonNull
  public final RelativeLayout pickItem;

  @NonNull
  public final TextView tcText;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private DialogBuyItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton buyItems,
      @NonNull ImageView closeDialogBtn, @NonNull ImageView itemImage, @NonNull TextView itemName,
      @NonNull TextView itemQuantity, @NonNull RelativeLayout pickItem, @NonNull TextView tcText) {
    this.rootView = rootView;
    this.buyItems = buyItems;
    this.closeDialogBtn = closeDialogBtn;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemQuantity = itemQuantity;
    this.pickItem = pickItem;
    this.tcText = tcText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The view is added by hand below so that root stays the layout's
    // own top view, which bind then casts.
    View root = inflater.inflate(R.layout.dialog_buy_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the missing ID. If buyItems is found but
    // closeDialogBtn is not, the message names closeDialogBtn.
    missingId: {
      id = R.id.buyItems;
      MaterialButton buyItems = ViewBindings.findChildViewById(rootView, id);
      if (buyItems == null) {
        break missingId;
      }

      id = R.id.closeDialogBtn;
      ImageView closeDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogBtn == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemQuantity;
      TextView itemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemQuantity == null) {
        break missingId;
      }

      id = R.id.pickItem;
      RelativeLayout pickItem = ViewBindings.findChildViewById(rootView, id);
      if (pickItem == null) {
        break missingId;
      }

      id = R.id.tcText;
      TextView tcText = ViewBindings.findChildViewById(rootView, id);
      if (tcText == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a MaterialCardView.
      return new DialogBuyItemBinding((MaterialCardView) rootView, buyItems, closeDialogBtn,
          itemImage, itemName, itemQuantity, pickItem, tcText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
