/*
 * Wraps the card_info_dialog layout, whose root must be a LinearLayout; it exposes no child views,
 * so binding only checks and casts the root.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvara.trees.R;

public final class CardInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CardInfoDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInfoDialogBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check and the cast below are the only ways bind can
    // fail; a root of another type gives a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CardInfoDialogBinding((LinearLayout) rootView);
  }
}
