/*
 * Holds typed references to the views of the card_collection_dialog2 layout so callers can reach
 * them without repeated id lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up each required child by id in a fixed order and only then calls the
 * private constructor, so every public field of a built instance is set once and is never null. If
 * any child is absent, bind throws instead of returning a partial binding; the root itself must be
 * a MaterialCardView, and getRoot returns that same object.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class CardCollectionDialog2Binding implements ViewBinding {
  /**
   * The layout root as handed to bind; it is cast to MaterialCardView when the instance is built,
   * so a layout whose root has another type fails with a ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * card10 through card33 are twenty-four LinearLayout children found by id under the root, each
   * required; their numbering follows the resource ids.
   */
  @NonNull
  public final LinearLayout card10;

  @NonNull
  public final LinearLayout card11;

  @NonNull
  public final LinearLayout card12;

  @NonNull
  public final LinearLayout card13;

  @NonNull
  public final LinearLayout card14;

  @NonNull
  public final LinearLayout card15;

  @NonNull
  public final LinearLayout card16;

  @NonNull
  public final LinearLayout card17;

  @NonNull
  public final LinearLayout card18;

  @NonNull
  public final LinearLayout card19;

  @NonNull
  public final LinearLayout card20;

  @NonNull
  public final LinearLayout card21;

  @NonNull
  public final LinearLayout card22;

  @NonNull
  public final LinearLayout card23;

  @NonNull
  public final LinearLayout card24;

  @NonNull
  public final LinearLayout card25;

  @NonNull
  public final LinearLayout card26;

  @NonNull
  public final LinearLayout card27;

  @NonNull
  public final LinearLayout card28;

  @NonNull
  public final LinearLayout card29;

  @NonNull
  public final LinearLayout card30;

  @NonNull
  public final LinearLayout card31;

  @NonNull
  public final LinearLayout card32;

  @NonNull
  public final LinearLayout card33;

  @NonNull
  public final ImageView closeDialogBtn;

  /**
   * A MaterialCardView found below the root, so it is a different object from rootView although
   * both share a type.
   */
  @NonNull
  public final MaterialCardView getAllCollectionReward;

  @NonNull
  public final RelativeLayout header;

  /**
   * Private, so bind is the only path to an instance, which means every argument has already been
   * checked for null.
   */
  private CardCollectionDialog2Binding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout card10, @NonNull LinearLayout card11, @NonNull LinearLayout card12,
      @NonNull LinearLayout card13, @NonNull LinearLayout card14, @NonNull LinearLayout card15,
      @NonNull LinearLayout card16, @NonNull LinearLayout card17, @NonNull LinearLayout card18,
      @NonNull LinearLayout card19, @NonNull LinearLayout card20, @NonNull LinearLayout card21,
      @NonNull LinearLayout card22, @NonNull LinearLayout card23, @NonNull LinearLayout card24,
      @NonNull LinearLayout card25, @NonNull LinearLayout card26, @NonNull LinearLayout card27,
      @NonNull LinearLayout card28, @NonNull LinearLayout card29, @NonNull LinearLayout card30,
      @NonNull LinearLayout card31, @NonNull LinearLayout card32, @NonNull LinearLayout card33,
      @NonNull ImageView closeDialogBtn, @NonNull MaterialCardView getAllCollectionReward,
      @NonNull RelativeLayout header) {
    this.rootView = rootView;
    this.card10 = card10;
    this.card11 = card11;
    this.card12 = card12;
    this.card13 = card13;
    this.card14 = card14;
    this.card15 = card15;
    this.card16 = card16;
    this.card17 = card17;
    this.card18 = card18;
    this.card19 = card19;
    this.card20 = card20;
    this.card21 = card21;
    this.card22 = card22;
    this.card23 = card23;
    this.card24 = card24;
    this.card25 = card25;
    this.card26 = card26;
    this.card27 = card27;
    this.card28 = card28;
    this.card29 = card29;
    this.card30 = card30;
    this.card31 = card31;
    this.card32 = card32;
    this.card33 = card33;
    this.closeDialogBtn = closeDialogBtn;
    this.getAllCollectionReward = getAllCollectionReward;
    this.header = header;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_* attributes on the XML root are not resolved against any
   * container.
   */
  @NonNull
  public static CardCollectionDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static CardCollectionDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the new root rather than parent, which bind
    // needs; parent, if given, still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.card_collection_dialog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it holds all twenty-seven required
   * children with the expected ids and types.
   */
  @NonNull
  public static CardCollectionDialog2Binding bind(@NonNull View rootView) {
    // Always holds the id currently being looked up, so after a break it identifies the view that
    // was not found.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below, while full success returns
    // from inside, so the code after the block runs only when a view is missing.
    missingId: {
      // Lookups run in this order and stop at the first miss; if card10 and card11 are found but
      // card12 is not, id is R.id.card12 on exit and the error names card12 even when later views
      // are missing too.
      id = R.id.card10;
      LinearLayout card10 = ViewBindings.findChildViewById(rootView, id);
      if (card10 == null) {
        break missingId;
      }

      id = R.id.card11;
      LinearLayout card11 = ViewBindings.findChildViewById(rootView, id);
      if (card11 == null) {
        break missingId;
      }

      id = R.id.card12;
      LinearLayout card12 = ViewBindings.findChildViewById(rootView, id);
      if (card12 == null) {
        break missingId;
      }

      id = R.id.card13;
      LinearLayout card13 = ViewBindings.findChildViewById(rootView, id);
      if (card13 == null) {
        break missingId;
      }

      id = R.id.card14;
      LinearLayout card14 = ViewBindings.findChildViewById(rootView, id);
      if (card14 == null) {
        break missingId;
      }

      id = R.id.card15;
      LinearLayout card15 = ViewBindings.findChildViewById(rootView, id);
      if (card15 == null) {
        break missingId;
      }

      id = R.id.card16;
      LinearLayout card16 = ViewBindings.findChildViewById(rootView, id);
      if (card16 == null) {
        break missingId;
      }

      id = R.id.card17;
      LinearLayout card17 = ViewBindings.findChildViewById(rootView, id);
      if (card17 == null) {
        break missingId;
      }

      id = R.id.card18;
      LinearLayout card18 = ViewBindings.findChildViewById(rootView, id);
      if (card18 == null) {
        break missingId;
      }

      id = R.id.card19;
      LinearLayout card19 = ViewBindings.findChildViewById(rootView, id);
      if (card19 == null) {
        break missingId;
      }

      id = R.id.card20;
      LinearLayout card20 = ViewBindings.findChildViewById(rootView, id);
      if (card20 == null) {
        break missingId;
      }

      id = R.id.card21;
      LinearLayout card21 = ViewBindings.findChildViewById(rootView, id);
      if (card21 == null) {
        break missingId;
      }

      id = R.id.card22;
      LinearLayout card22 = ViewBindings.findChildViewById(rootView, id);
      if (card22 == null) {
        break missingId;
      }

      id = R.id.card23;
      LinearLayout card23 = ViewBindings.findChildViewById(rootView, id);
      if (card23 == null) {
        break missingId;
      }

      id = R.id.card24;
      LinearLayout card24 = ViewBindings.findChildViewById(rootView, id);
      if (card24 == null) {
        break missingId;
      }

      id = R.id.card25;
      LinearLayout card25 = ViewBindings.findChildViewById(rootView, id);
      if (card25 == null) {
        break missingId;
      }

      id = R.id.card26;
      LinearLayout card26 = ViewBindings.findChildViewById(rootView, id);
      if (card26 == null) {
        break missingId;
      }

      id = R.id.card27;
      LinearLayout card27 = ViewBindings.findChildViewById(rootView, id);
      if (card27 == null) {
        break missingId;
      }

      id = R.id.card28;
      LinearLayout card28 = ViewBindings.findChildViewById(rootView, id);
      if (card28 == null) {
        break missingId;
      }

      id = R.id.card29;
      LinearLayout card29 = ViewBindings.findChildViewById(rootView, id);
      if (card29 == null) {
        break missingId;
      }

      id = R.id.card30;
      LinearLayout card30 = ViewBindings.findChildViewById(rootView, id);
      if (card30 == null) {
        break missingId;
      }

      id = R.id.card31;
      LinearLayout card31 = ViewBindings.findChildViewById(rootView, id);
      if (card31 == null) {
        break missingId;
      }

      id = R.id.card32;
      LinearLayout card32 = ViewBindings.findChildViewById(rootView, id);
      if (card32 == null) {
        break missingId;
      }

      id = R.id.card33;
      LinearLayout card33 = ViewBindings.findChildViewById(rootView, id);
      if (card33 == null) {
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

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a wrong root type surfaces as a
      // ClassCastException rather than as the missing-view error.
      return new CardCollectionDialog2Binding((MaterialCardView) rootView, card10, card11, card12,
          card13, card14, card15, card16, card17, card18, card19, card20, card21, card22, card23,
          card24, card25, card26, card27, card28, card29, card30, card31, card32, card33,
          closeDialogBtn, getAllCollectionReward, header);
    }
    // Converts the int id into a name of the form package:id/entry for the message;
    // getResourceName throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a binding with absent
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
