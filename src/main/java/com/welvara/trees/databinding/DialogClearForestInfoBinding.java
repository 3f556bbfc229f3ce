/*
 * Binds the dialog_clear_forest_info layout, whose LinearLayout root holds a back button image and
 * a Toolbar. Both inflate methods route through bind, which requires both children and reports the
 * first missing one by resource name.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class DialogClearForestInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final Toolbar toolbar;

  private DialogClearForestInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearForestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearForestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the LinearLayout itself. The optional
    // parent only supplies layout parameters, and attaching is done separately.
    View root = inflater.inflate(R.layout.dialog_clear_forest_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearForestInfoBinding bind(@NonNull View rootView) {
    int id;
    // backBtn is checked before toolbar, so if both are absent the error names backBtn.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new DialogClearForestInfoBinding((LinearLayout) rootView, backBtn, toolbar);
    }
    // Converts the numeric ID left in id to its resource name so the exception text identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
