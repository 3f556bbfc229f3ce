/*
 * Gives typed access to the dialog_blacksmith_won layout: a MaterialCardView root holding okBtn
 * and wonImage. inflate builds the tree and passes it to bind. bind looks up okBtn and then
 * wonImage by id, and throws naming the first that is missing. When both are found, it passes them
 * and the root to the private constructor.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class DialogBlacksmithWonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton okBtn;

  @NonNull
  public final ImageView wonImage;

  /**
   * Only bind calls this, once both views are known to be non-null.
   */
  private DialogBlacksmithWonBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton okBtn, @NonNull ImageView wonImage) {
    this.rootView = rootView;
    this.okBtn = okBtn;
    this.wonImage = wonImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlacksmithWonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the view is attached before bind
   * validates it.
   */
  @NonNull
  public static DialogBlacksmithWonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only lets the inflater set up layout params for the root; it does
    // not add the view.
    View root = inflater.inflate(R.layout.dialog_blacksmith_won, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlacksmithWonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A missing okBtn breaks with id equal to R.id.okBtn, so the wonImage lookup never runs.
    missingId: {
      id = R.id.okBtn;
      MaterialButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.wonImage;
      ImageView wonImage = ViewBindings.findChildViewById(rootView, id);
      if (wonImage == null) {
        break missingId;
      }

      // The MaterialCardView cast happens after both lookups, so a root of another type throws
      // ClassCastException here.
      return new DialogBlacksmithWonBinding((MaterialCardView) rootView, okBtn, wonImage);
    }
    // Only a break reaches this; the id becomes a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
