/*
 * Binds the dialog_spin_info layout, a MaterialCardView root with one ImageView and two
 * MaterialButtons, to public final fields. inflate creates the tree and delegates to bind, which
 * checks the three ids in order and throws on the first one absent, so a returned instance never
 * holds a null view.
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

public final class DialogSpinInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView closeDialogBtn;

  @NonNull
  public final MaterialButton lostBtn;

  @NonNull
  public final MaterialButton winBtn;

  private DialogSpinInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView closeDialogBtn, @NonNull MaterialButton lostBtn,
      @NonNull MaterialButton winBtn) {
    this.rootView = rootView;
    this.closeDialogBtn = closeDialogBtn;
    this.lostBtn = lostBtn;
    this.winBtn = winBtn;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpinInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpinInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so the inflater is always told not to attach and returns
    // this layout's root.
    View root = inflater.inflate(R.layout.dialog_spin_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpinInfoBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id still held in "id".
    int id;
    missingId: {
      id = R.id.closeDialogBtn;
      ImageView closeDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogBtn == null) {
        break missingId;
      }

      id = R.id.lostBtn;
      MaterialButton lostBtn = ViewBindings.findChildViewById(rootView, id);
      if (lostBtn == null) {
        break missingId;
      }

      id = R.id.winBtn;
      MaterialButton winBtn = ViewBindings.findChildViewById(rootView, id);
      if (winBtn == null) {
        break missingId;
      }

      return new DialogSpinInfoBinding((MaterialCardView) rootView, closeDialogBtn, lostBtn, winBtn);
    }
    // For example, if closeDialogBtn and lostBtn resolve but winBtn does not, id equals
    // R.id.winBtn, and getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
