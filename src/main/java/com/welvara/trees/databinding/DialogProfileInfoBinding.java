/*
 * Binds the dialog_profile_info layout, exposing a close button and twelve TextViews over a
 * MaterialCardView root. Either inflate overload leads to bind, and bind can also take a tree
 * inflated elsewhere. bind resolves the thirteen children one at a time in a fixed sequence and
 * throws on the first missing one. A binding is produced only when the layout contains all of
 * them.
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

public final class DialogProfileInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView cardGameRevenueTv;

  @NonNull
  public final ImageView closeDialogBtn;

  @NonNull
  public final TextView farmRevenueTv;

  @NonNull
  public final TextView followRevenueTv;

  @NonNull
  public final TextView giftRevenueTv;

  @NonNull
  public final TextView kingdomRevenueTv;

  @NonNull
  public final TextView miningRevenueTv;

  @NonNull
  public final TextView potionsRevenueTv;

  @NonNull
  public final TextView referenceRevenueTv;

  @NonNull
  public final TextView spinRevenueTv;

  @NonNull
  public final TextView stakingRevenueTv;

  @NonNull
  public final TextView totalRevenueTv;

  @NonNull
  public final TextView totalWithdrawnTv;

  /**
   * Private and positional. The twelve TextView parameters share one type, so only their order
   * ties each argument to its field.
   */
  private DialogProfileInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView cardGameRevenueTv, @NonNull ImageView closeDialogBtn,
      @NonNull TextView farmRevenueTv, @NonNull TextView followRevenueTv,
      @NonNull TextView giftRevenueTv, @NonNull TextView kingdomRevenueTv,
      @NonNull TextView miningRevenueTv, @NonNull TextView potionsRevenueTv,
      @NonNull TextView referenceRevenueTv, @NonNull TextView spinRevenueTv,
      @NonNull TextView stakingRevenueTv, @NonNull TextView totalRevenueTv,
      @NonNull TextView totalWithdrawnTv) {
    this.rootView = rootView;
    this.cardGameRevenueTv = cardGameRevenueTv;
    this.closeDialogBtn = closeDialogBtn;
    this.farmRevenueTv = farmRevenueTv;
    this.followRevenueTv = followRevenueTv;
    this.giftRevenueTv = giftRevenueTv;
    this.kingdomRevenueTv = kingdomRevenueTv;
    this.miningRevenueTv = miningRevenueTv;
    this.potionsRevenueTv = potionsRevenueTv;
    this.referenceRevenueTv = referenceRevenueTv;
    this.spinRevenueTv = spinRevenueTv;
    this.stakingRevenueTv = stakingRevenueTv;
    this.totalRevenueTv = totalRevenueTv;
    this.totalWithdrawnTv = totalWithdrawnTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout parameters from XML are not applied against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so it returns the card rather than the parent, and the separate
    // addView call below does the attaching.
    View root = inflater.inflate(R.layout.dialog_profile_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order below. With farmRevenueTv and totalWithdrawnTv both absent, the
    // break happens at farmRevenueTv and that is the only ID reported.
    missingId: {
      id = R.id.cardGameRevenueTv;
      TextView cardGameRevenueTv = ViewBindings.findChildViewById(rootView, id);
      if (cardGameRevenueTv == null) {
        break missingId;
      }

      id = R.id.closeDialogBtn;
      // The close button is an ImageView, the one child here that is not a TextView.
      ImageView closeDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogBtn == null) {
        break missingId;
      }

      id = R.id.farmRevenueTv;
      TextView farmRevenueTv = ViewBindings.findChildViewById(rootView, id);
      if (farmRevenueTv == null) {
        break missingId;
      }

      id = R.id.followRevenueTv;
      TextView followRevenueTv = ViewBindings.findChildViewById(rootView, id);
      if (followRevenueTv == null) {
        break missingId;
      }

      id = R.id.giftRevenueTv;
      TextView giftRevenueTv = ViewBindings.findChildViewById(rootView, id);
      if (giftRevenueTv == null) {
        break missingId;
      }

      id = R.id.kingdomRevenueTv;
      TextView kingdomRevenueTv = ViewBindings.findChildViewById(rootView, id);
      if (kingdomRevenueTv == null) {
        break missingId;
      }

      id = R.id.miningRevenueTv;
      TextView miningRevenueTv = ViewBindings.findChildViewById(rootView, id);
      if (miningRevenueTv == null) {
        break missingId;
      }

      id = R.id.potionsRevenueTv;
      TextView potionsRevenueTv = ViewBindings.findChildViewById(rootView, id);
      if (potionsRevenueTv == null) {
        break missingId;
      }

      id = R.id.referenceRevenueTv;
      TextView referenceRevenueTv = ViewBindings.findChildViewById(rootView, id);
      if (referenceRevenueTv == null) {
        break missingId;
      }

      id = R.id.spinRevenueTv;
      TextView spinRevenueTv = ViewBindings.findChildViewById(rootView, id);
      if (spinRevenueTv == null) {
        break missingId;
      }

      id = R.id.stakingRevenueTv;
      TextView stakingRevenueTv = ViewBindings.findChildViewById(rootView, id);
      if (stakingRevenueTv == null) {
        break missingId;
      }

      id = R.id.totalRevenueTv;
      TextView totalRevenueTv = ViewBindings.findChildViewById(rootView, id);
      if (totalRevenueTv == null) {
        break missingId;
      }

      id = R.id.totalWithdrawnTv;
      // This is the last lookup, and getting past it means all thirteen children were found.
      TextView totalWithdrawnTv = ViewBindings.findChildViewById(rootView, id);
      if (totalWithdrawnTv == null) {
        break missingId;
      }

      // Arguments are positional and mostly TextViews, so a swapped pair still compiles but fills
      // the wrong field. This order must match the constructor's. The root cast throws if the top
      // view is not a MaterialCardView.
      return new DialogProfileInfoBinding((MaterialCardView) rootView, cardGameRevenueTv,
          closeDialogBtn, farmRevenueTv, followRevenueTv, giftRevenueTv, kingdomRevenueTv,
          miningRevenueTv, potionsRevenueTv, referenceRevenueTv, spinRevenueTv, stakingRevenueTv,
          totalRevenueTv, totalWithdrawnTv);
    }
    // id still holds the ID of the failed lookup, which getResourceName turns into the name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
