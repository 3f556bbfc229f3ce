/*
 * Binds the inventory_item layout, a MaterialCardView root holding two TextView fields and an
 * ImageView. inflate expands the layout detached, optionally adds it to the parent, and passes the
 * root to bind. bind looks up all three ids and either builds the instance or throws, naming the
 * missing one.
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

import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class InventoryItemBinding implements ViewBinding {
  /**
   * The card itself is the root, so getRoot returns the MaterialCardView directly.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemTitle;

  private InventoryItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView itemDesc,
      @NonNull ImageView itemImage, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemDesc = itemDesc;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the card unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InventoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inventory_item, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventoryItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is desc, image, title, so with several ids absent the message names itemDesc
      // first.
      id = R.id.itemDesc;
      TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // All three views were found. itemDesc and itemTitle are both TextView, so swapping them
      // here would compile and tie each field to the other view.
      return new InventoryItemBinding((MaterialCardView) rootView, itemDesc, itemImage, itemTitle);
    }
    // For example, a missing itemImage produces the message with com.welvara.trees:id/itemImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
