/*
 * Holds typed references to the views of R.layout.activity_spin. inflate builds the tree and calls
 * bind, which first casts the root for main, then looks up playBtn, refreshTimeText, seeDetails,
 * spinAim, toolbar, totalEarningsText and wheel in that order. Only when all seven are found does
 * it call the private constructor. Otherwise it throws, naming the first id in that order that
 * could not be found.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class ActivitySpinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; the cast in bind sets it.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout playBtn;

  @NonNull
  public final TextView refreshTimeText;

  @NonNull
  public final ImageView seeDetails;

  /**
   * spinAim and wheel are separate ImageView children, each required by bind.
   */
  @NonNull
  public final ImageView spinAim;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalEarningsText;

  @NonNull
  public final ImageView wheel;

  /**
   * Private constructor; bind passes the root twice, once as rootView and once as main.
   */
  private ActivitySpinBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout main,
      @NonNull LinearLayout playBtn, @NonNull TextView refreshTimeText,
      @NonNull ImageView seeDetails, @NonNull ImageView spinAim, @NonNull Toolbar toolbar,
      @NonNull TextView totalEarningsText, @NonNull ImageView wheel) {
    this.rootView = rootView;
    this.main = main;
    this.playBtn = playBtn;
    this.refreshTimeText = refreshTimeText;
    this.seeDetails = seeDetails;
    this.spinAim = spinAim;
    this.toolbar = toolbar;
    this.totalEarningsText = totalEarningsText;
    this.wheel = wheel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and addView below attaches only when asked; a non-null parent is
    // used for layout params and is required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_spin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpinBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here with id left at that view's id. With playBtn, refreshTimeText
    // and seeDetails present but spinAim absent, id is R.id.spinAim, and the last three lookups
    // never run.
    missingId: {
      // The cast comes first, so a root of another type fails with ClassCastException before any
      // id is checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.playBtn;
      LinearLayout playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.refreshTimeText;
      TextView refreshTimeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshTimeText == null) {
        break missingId;
      }

      id = R.id.seeDetails;
      ImageView seeDetails = ViewBindings.findChildViewById(rootView, id);
      if (seeDetails == null) {
        break missingId;
      }

      id = R.id.spinAim;
      ImageView spinAim = ViewBindings.findChildViewById(rootView, id);
      if (spinAim == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalEarningsText;
      TextView totalEarningsText = ViewBindings.findChildViewById(rootView, id);
      if (totalEarningsText == null) {
        break missingId;
      }

      id = R.id.wheel;
      ImageView wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      return new ActivitySpinBinding((RelativeLayout) rootView, main, playBtn, refreshTimeText,
          seeDetails, spinAim, toolbar, totalEarningsText, wheel);
    }
    // The resource name of the stored id, ending in a form like ":id/wheel", goes into the message
    // of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
