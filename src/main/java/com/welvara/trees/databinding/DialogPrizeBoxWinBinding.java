/*
 * Binds the dialog_prize_box_win layout: a MaterialCardView root with an OK button and a title
 * TextView. inflate inflates the layout and delegates to bind. bind looks up okBtn then
 * prizeWinTitle and fails on the first absent one with a NullPointerException carrying its
 * resource name.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class DialogPrizeBoxWinBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton okBtn;

  @NonNull
  public final TextView prizeWinTitle;

  private DialogPrizeBoxWinBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton okBtn, @NonNull TextView prizeWinTitle) {
    this.rootView = rootView;
    this.okBtn = okBtn;
    this.prizeWinTitle = prizeWinTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrizeBoxWinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrizeBoxWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The view is added to parent separately so the binding's root is
    // the card itself.
    View root = inflater.inflate(R.layout.dialog_prize_box_win, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrizeBoxWinBinding bind(@NonNull View rootView) {
    int id;
    // If okBtn is missing the title is never looked up, so only the first absent view is ever
    // reported.
    missingId: {
      id = R.id.okBtn;
      MaterialButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.prizeWinTitle;
      TextView prizeWinTitle = ViewBindings.findChildViewById(rootView, id);
      if (prizeWinTitle == null) {
        break missingId;
      }

      // The cast requires a MaterialCardView root, and any other top view throws
      // ClassCastException.
      return new DialogPrizeBoxWinBinding((MaterialCardView) rootView, okBtn, prizeWinTitle);
    }
    // Turns the int ID into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
