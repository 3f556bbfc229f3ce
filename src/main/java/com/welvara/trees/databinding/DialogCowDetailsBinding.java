/*
 * Wraps an inflated dialog_cow_details layout, whose root must be a LinearLayout, and exposes its
 * one ImageView child as a typed field. Callers can use one of the inflate methods, which end in
 * bind, or pass an already inflated view to bind directly. bind looks up the child first and
 * builds the instance only after that. If the child is absent, it throws NullPointerException
 * naming the id.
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

import com.welvara.trees.R;

public final class DialogCowDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cowDetailsImg;

  private DialogCowDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cowDetailsImg) {
    this.rootView = rootView;
    this.cowDetailsImg = cowDetailsImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCowDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCowDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching happens separately
    // below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_cow_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCowDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.cowDetailsImg;
      ImageView cowDetailsImg = ViewBindings.findChildViewById(rootView, id);
      if (cowDetailsImg == null) {
        break missingId;
      }

      return new DialogCowDetailsBinding((LinearLayout) rootView, cowDetailsImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
