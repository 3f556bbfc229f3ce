/*
 * Gives typed access to the dialog_blacksmith_sure layout: a MaterialCardView root with noBtn and
 * yesBtn inside it. inflate builds the tree and passes it to bind. bind looks up noBtn first and
 * then yesBtn, and throws at the first that is absent. Otherwise it passes both buttons and the
 * root to the private constructor.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class DialogBlacksmithSureBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton noBtn;

  @NonNull
  public final MaterialButton yesBtn;

  /**
   * Reached only from bind, with both buttons already checked for null.
   */
  private DialogBlacksmithSureBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton noBtn, @NonNull MaterialButton yesBtn) {
    this.rootView = rootView;
    this.noBtn = noBtn;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlacksmithSureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, and the card is added to it before bind checks
   * the buttons.
   */
  @NonNull
  public static DialogBlacksmithSureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_blacksmith_sure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlacksmithSureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If noBtn is found but yesBtn is not, the second check breaks with id equal to R.id.yesBtn.
    missingId: {
      id = R.id.noBtn;
      MaterialButton noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.yesBtn;
      MaterialButton yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only after both lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new DialogBlacksmithSureBinding((MaterialCardView) rootView, noBtn, yesBtn);
    }
    // Reached only via a break; the failed id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
