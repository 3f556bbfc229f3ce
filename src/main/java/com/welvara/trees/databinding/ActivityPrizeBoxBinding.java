/*
 * Binds the views of R.layout.activity_prize_box to typed fields. bind requires keyText, openBtn,
 * textTc and toolbar, found by id in that order, and casts the root for main; inflate creates the
 * tree and forwards it to bind. The constructor is private, so every instance comes from bind with
 * all children already confirmed present.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class ActivityPrizeBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView keyText;

  /**
   * The root itself, reached by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout openBtn;

  @NonNull
  public final TextView textTc;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPrizeBoxBinding(@NonNull RelativeLayout rootView, @NonNull TextView keyText,
      @NonNull RelativeLayout main, @NonNull LinearLayout openBtn, @NonNull TextView textTc,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.keyText = keyText;
    this.main = main;
    this.openBtn = openBtn;
    this.textTc = textTc;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrizeBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrizeBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params during inflation; the root is added to it only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_prize_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrizeBoxBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block, skipping the return, with id naming that
    // view; if textTc is missing, id is R.id.textTc, and toolbar is not checked.
    missingId: {
      id = R.id.keyText;
      TextView keyText = ViewBindings.findChildViewById(rootView, id);
      if (keyText == null) {
        break missingId;
      }

      // Runs after the keyText lookup, so a root of another type that contains keyText throws
      // ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.openBtn;
      LinearLayout openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
        break missingId;
      }

      id = R.id.textTc;
      TextView textTc = ViewBindings.findChildViewById(rootView, id);
      if (textTc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPrizeBoxBinding((RelativeLayout) rootView, keyText, main, openBtn, textTc,
          toolbar);
    }
    // Converts the id recorded at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
