/*
 * Holds typed references to a market listing card's buy button, item image, quantity text and
 * seller text. inflate loads the layout and calls bind, which looks up the four children in a
 * fixed order. It builds the holder only when all four are present and otherwise throws naming the
 * first missing ID, so later code can use each field without null checks.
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

public final class MarketItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buyBtn;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView sellerText;

  private MarketItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton buyBtn,
      @NonNull ImageView itemImage, @NonNull TextView quantityText, @NonNull TextView sellerText) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.itemImage = itemImage;
    this.quantityText = quantityText;
    this.sellerText = sellerText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation, but attaching happens separately
    // below; attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.market_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.buyBtn;
      MaterialButton buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.sellerText;
      TextView sellerText = ViewBindings.findChildViewById(rootView, id);
      if (sellerText == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; this cast is reached only after all four children are
      // found, so a wrong root type throws ClassCastException here.
      return new MarketItemBinding((MaterialCardView) rootView, buyBtn, itemImage, quantityText,
          sellerText);
    }
    // For example, if only quantityText is absent, buyBtn and itemImage pass, id is left at
    // R.id.quantityText, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
