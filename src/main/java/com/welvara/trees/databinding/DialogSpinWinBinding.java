/*
 * Binds the dialog_spin_win layout, a MaterialCardView root with a MaterialButton and a TextView,
 * to public final fields; the inflate overloads build the tree, and bind resolves both ids before
 * calling the private constructor.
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

public final class DialogSpinWinBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton okBtn;

  @NonNull
  public final TextView spinWinTitle;

  private DialogSpinWinBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton okBtn,
      @NonNull TextView spinWinTitle) {
    this.rootView = rootView;
    this.okBtn = okBtn;
    this.spinWinTitle = spinWinTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpinWinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpinWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the return value is this layout's root; the parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.dialog_spin_win, parent, false);
    if (attachToParent) {
      // A null parent is not allowed when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpinWinBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.okBtn;
      MaterialButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.spinWinTitle;
      TextView spinWinTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinWinTitle == null) {
        break missingId;
      }

      // Reached only when both views exist; the cast needs the layout root to be a
      // MaterialCardView.
      return new DialogSpinWinBinding((MaterialCardView) rootView, okBtn, spinWinTitle);
    }
    // okBtn is checked first, so if both ids are absent the message names okBtn only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
