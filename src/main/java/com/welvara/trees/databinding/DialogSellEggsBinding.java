/*
 * Holds typed references to the views of the dialog_sell_eggs layout: a MaterialCardView root with
 * two TextViews and two MaterialButtons. Both inflate overloads build the view tree and pass it to
 * bind, the only caller of the private constructor, so each instance has all four fields set; a
 * layout lacking any of the ids makes bind throw instead.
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

public final class DialogSellEggsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView eggsTitle;

  @NonNull
  public final MaterialButton noEggsBtn;

  @NonNull
  public final TextView totalEggsSold;

  @NonNull
  public final MaterialButton yesEggsBtn;

  private DialogSellEggsBinding(@NonNull MaterialCardView rootView, @NonNull TextView eggsTitle,
      @NonNull MaterialButton noEggsBtn, @NonNull TextView totalEggsSold,
      @NonNull MaterialButton yesEggsBtn) {
    this.rootView = rootView;
    this.eggsTitle = eggsTitle;
    this.noEggsBtn = noEggsBtn;
    this.totalEggsSold = totalEggsSold;
    this.yesEggsBtn = yesEggsBtn;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSellEggsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSellEggsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so that inflate returns this layout's own root rather than the
    // parent; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_sell_eggs, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSellEggsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.eggsTitle;
      TextView eggsTitle = ViewBindings.findChildViewById(rootView, id);
      if (eggsTitle == null) {
        break missingId;
      }

      id = R.id.noEggsBtn;
      MaterialButton noEggsBtn = ViewBindings.findChildViewById(rootView, id);
      if (noEggsBtn == null) {
        break missingId;
      }

      id = R.id.totalEggsSold;
      TextView totalEggsSold = ViewBindings.findChildViewById(rootView, id);
      if (totalEggsSold == null) {
        break missingId;
      }

      id = R.id.yesEggsBtn;
      MaterialButton yesEggsBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesEggsBtn == null) {
        break missingId;
      }

      return new DialogSellEggsBinding((MaterialCardView) rootView, eggsTitle, noEggsBtn,
          totalEggsSold, yesEggsBtn);
    }
    // Reached only through a break: if eggsTitle is found but noEggsBtn is not, id still holds
    // R.id.noEggsBtn, so the message names that id and the last two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
