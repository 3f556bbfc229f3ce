/*
 * Binds the dialog_farm_question layout, a MaterialCardView whose only exposed child is a
 * close-button image. inflate creates the tree and hands it to bind, which looks that child up and
 * throws if it is absent.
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

import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class DialogFarmQuestionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView closeDialogBtn;

  private DialogFarmQuestionBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView closeDialogBtn) {
    this.rootView = rootView;
    this.closeDialogBtn = closeDialogBtn;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFarmQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFarmQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, so the returned binding wraps the card root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_farm_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFarmQuestionBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early only when closeDialogBtn is missing, leaving its ID in id for the
    // message below.
    missingId: {
      id = R.id.closeDialogBtn;
      ImageView closeDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogBtn == null) {
        break missingId;
      }

      // A root of any type other than MaterialCardView makes this cast throw.
      return new DialogFarmQuestionBinding((MaterialCardView) rootView, closeDialogBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
