/*
 * Gives typed access to the dialog_chicken_details layout: a LinearLayout root holding one
 * ImageView, chickenDetailsLay. inflate builds the tree and passes it to bind. bind looks up that
 * single child and throws if it is missing; otherwise it wraps the child and the root in a new
 * binding.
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

public final class DialogChickenDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chickenDetailsLay;

  /**
   * Called only from bind, after chickenDetailsLay was found.
   */
  private DialogChickenDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chickenDetailsLay) {
    this.rootView = rootView;
    this.chickenDetailsLay = chickenDetailsLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChickenDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it before
   * bind runs.
   */
  @NonNull
  public static DialogChickenDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chicken_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChickenDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With one lookup, a break always leaves id equal to R.id.chickenDetailsLay.
    missingId: {
      id = R.id.chickenDetailsLay;
      ImageView chickenDetailsLay = ViewBindings.findChildViewById(rootView, id);
      if (chickenDetailsLay == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookup succeeds; a root of another type
      // throws ClassCastException here.
      return new DialogChickenDetailsBinding((LinearLayout) rootView, chickenDetailsLay);
    }
    // Only the break reaches this; the resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
