/*
 * Gives typed access to the card_collection_dialog layout: nine card LinearLayouts, a close image
 * and a reward card, all inside a MaterialCardView root. inflate creates the views and hands the
 * root to bind, which finds each child by id, stops at the first one missing and throws, and
 * otherwise builds the binding through the private constructor. Every field of a built instance is
 * therefore non-null.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class CardCollectionDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The nine card fields are ordered alphabetically by name (Eight, Five, Four, Nine, One, ...),
   * not by number, and the constructor and bind use that same order.
   */
  @NonNull
  public final LinearLayout cardEight;

  @NonNull
  public final LinearLayout cardFive;

  @NonNull
  public final LinearLayout cardFour;

  @NonNull
  public final LinearLayout cardNine;

  @NonNull
  public final LinearLayout cardOne;

  @NonNull
  public final LinearLayout cardSeven;

  @NonNull
  public final LinearLayout cardSix;

  @NonNull
  public final LinearLayout cardThree;

  @NonNull
  public final LinearLayout cardTwo;

  @NonNull
  public final ImageView closeDialogBtn;

  @NonNull
  public final MaterialCardView getAllCollectionReward;

  /**
   * Reachable only from bind, after each argument has passed its null check.
   */
  private CardCollectionDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout cardEight, @NonNull LinearLayout cardFive, @NonNull LinearLayout cardFour,
      @NonNull LinearLayout cardNine, @NonNull LinearLayout cardOne, @NonNull LinearLayout cardSeven,
      @NonNull LinearLayout cardSix, @NonNull LinearLayout cardThree, @NonNull LinearLayout cardTwo,
      @NonNull ImageView closeDialogBtn, @NonNull MaterialCardView getAllCollectionReward) {
    this.rootView = rootView;
    this.cardEight = cardEight;
    this.cardFive = cardFive;
    this.cardFour = cardFour;
    this.cardNine = cardNine;
    this.cardOne = cardOne;
    this.cardSeven = cardSeven;
    this.cardSix = cardSix;
    this.cardThree = cardThree;
    this.cardTwo = cardTwo;
    this.closeDialogBtn = closeDialogBtn;
    this.getAllCollectionReward = getAllCollectionReward;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCollectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCollectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the layout root; when attachToParent is true, parent
    // must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.card_collection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCollectionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks follow the alphabetical order, which decides the error text: if both cardOne and
      // cardTwo are missing, the exception names cardOne, because cardOne is checked fifth and
      // cardTwo ninth.
      id = R.id.cardEight;
      LinearLayout cardEight = ViewBindings.findChildViewById(rootView, id);
      if (cardEight == null) {
        break missingId;
      }

      id = R.id.cardFive;
      LinearLayout cardFive = ViewBindings.findChildViewById(rootView, id);
      if (cardFive == null) {
        break missingId;
      }

      id = R.id.cardFour;
      LinearLayout cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = R.id.cardNine;
      LinearLayout cardNine = ViewBindings.findChildViewById(rootView, id);
      if (cardNine == null) {
        break missingId;
      }

      id = R.id.cardOne;
      LinearLayout cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.cardSeven;
      LinearLayout cardSeven = ViewBindings.findChildViewById(rootView, id);
      if (cardSeven == null) {
        break missingId;
      }

      id = R.id.cardSix;
      LinearLayout cardSix = ViewBindings.findChildViewById(rootView, id);
      if (cardSix == null) {
        break missingId;
      }

      id = R.id.cardThree;
      LinearLayout cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = R.id.cardTwo;
      LinearLayout cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.closeDialogBtn;
      ImageView closeDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogBtn == null) {
        break missingId;
      }

      id = R.id.getAllCollectionReward;
      MaterialCardView getAllCollectionReward = ViewBindings.findChildViewById(rootView, id);
      if (getAllCollectionReward == null) {
        break missingId;
      }

      // The root is cast only after all eleven children are found, so a non-MaterialCardView root
      // fails here with a ClassCastException.
      return new CardCollectionDialogBinding((MaterialCardView) rootView, cardEight, cardFive,
          cardFour, cardNine, cardOne, cardSeven, cardSix, cardThree, cardTwo, closeDialogBtn,
          getAllCollectionReward);
    }
    // id still holds the failed lookup, and getResourceName turns it into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
