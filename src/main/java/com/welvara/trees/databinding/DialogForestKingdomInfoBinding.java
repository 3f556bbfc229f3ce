/*
 * Binds the dialog_forest_kingdom_info layout: a LinearLayout root with a back button, a level
 * TextView and a Toolbar. Callers inflate through either inflate overload or bind an existing
 * tree. In every path bind checks the three children in order and builds the instance only when
 * all are present.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class DialogForestKingdomInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final Toolbar toolbar;

  private DialogForestKingdomInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView levelText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.levelText = levelText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForestKingdomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForestKingdomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater. The parent argument only shapes layout
    // parameters, and adding the view happens in the next step.
    View root = inflater.inflate(R.layout.dialog_forest_kingdom_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForestKingdomInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run backBtn, levelText, toolbar. For example, with levelText and toolbar both
    // absent, the break happens at levelText and only that ID is reported.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, and another root type throws ClassCastException.
      return new DialogForestKingdomInfoBinding((LinearLayout) rootView, backBtn, levelText,
          toolbar);
    }
    // Resolves the ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
