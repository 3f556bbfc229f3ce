/*
 * Wraps R.layout.bottom_more_options, a LinearLayout root with one required child LinearLayout,
 * distLay. inflate hands the root to bind, which fails fast with a NullPointerException naming
 * distLay's resource if it is absent.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class BottomMoreOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout distLay;

  private BottomMoreOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout distLay) {
    this.rootView = rootView;
    this.distLay = distLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_more_options, parent, false);
    // Needs a non-null parent when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMoreOptionsBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labeled block; the id is already known when the check
    // fails, so the message is built inline.
    int id = R.id.distLay;
    LinearLayout distLay = ViewBindings.findChildViewById(rootView, id);
    if (distLay == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
    return new BottomMoreOptionsBinding((LinearLayout) rootView, distLay);
  }
}
