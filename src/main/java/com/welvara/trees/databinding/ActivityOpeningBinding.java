/*
 * Wraps the views of R.layout.activity_opening in typed fields: firstLayout, googleBtnLay,
 * ttcoingames and versionName. bind finds each one by id in that order and then builds the holder;
 * inflate creates the tree and calls bind. No main field exists here; the root is reached only
 * through getRoot.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.welvara.trees.R;

public final class ActivityOpeningBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is non-null, because bind throws before construction if any lookup returns
   * null.
   */
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final MaterialCardView googleBtnLay;

  @NonNull
  public final TextView ttcoingames;

  @NonNull
  public final TextView versionName;

  private ActivityOpeningBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout firstLayout, @NonNull MaterialCardView googleBtnLay,
      @NonNull TextView ttcoingames, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.googleBtnLay = googleBtnLay;
    this.ttcoingames = ttcoingames;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpeningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the root joins it through addView only
    // when attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.activity_opening, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpeningBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id holding that view's id. If googleBtnLay is absent, for
    // example, id is R.id.googleBtnLay, and ttcoingames and versionName are never checked.
    missingId: {
      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.googleBtnLay;
      MaterialCardView googleBtnLay = ViewBindings.findChildViewById(rootView, id);
      if (googleBtnLay == null) {
        break missingId;
      }

      id = R.id.ttcoingames;
      TextView ttcoingames = ViewBindings.findChildViewById(rootView, id);
      if (ttcoingames == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // The root is cast only here, after all four children are found, so a root of another type
      // causes ClassCastException only when every id is present.
      return new ActivityOpeningBinding((RelativeLayout) rootView, firstLayout, googleBtnLay,
          ttcoingames, versionName);
    }
    // The stored id's resource name is appended to the message, identifying the first missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
