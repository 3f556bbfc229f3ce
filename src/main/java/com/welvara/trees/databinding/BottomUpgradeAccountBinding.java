/*
 * Exposes the views of R.layout.bottom_upgrade_account: a LinearLayout root holding a planTitle
 * text, a resultImage LinearLayout and a seePlans button. inflate builds the tree detached,
 * optionally adds it to a parent, then calls bind, which resolves the three children by id and
 * constructs the binding. The first child not found ends binding with a NullPointerException
 * carrying its resource name.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

public final class BottomUpgradeAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView planTitle;

  @NonNull
  public final LinearLayout resultImage;

  @NonNull
  public final MaterialButton seePlans;

  private BottomUpgradeAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView planTitle, @NonNull LinearLayout resultImage,
      @NonNull MaterialButton seePlans) {
    this.rootView = rootView;
    this.planTitle = planTitle;
    this.resultImage = resultImage;
    this.seePlans = seePlans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomUpgradeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomUpgradeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.bottom_upgrade_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomUpgradeAccountBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the throw after the block names the failing view;
    // for example, with seePlans absent the message ends in the entry name seePlans.
    missingId: {
      id = R.id.planTitle;
      TextView planTitle = ViewBindings.findChildViewById(rootView, id);
      if (planTitle == null) {
        break missingId;
      }

      id = R.id.resultImage;
      LinearLayout resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.seePlans;
      MaterialButton seePlans = ViewBindings.findChildViewById(rootView, id);
      if (seePlans == null) {
        break missingId;
      }

      return new BottomUpgradeAccountBinding((LinearLayout) rootView, planTitle, resultImage,
          seePlans);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
