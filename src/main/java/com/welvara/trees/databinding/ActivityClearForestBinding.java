/*
 * Binds the activity_clear_forest layout, rooted at a RelativeLayout, to typed view fields.
 * inflate builds the tree and hands its root to bind, which looks up cleanBtn, forestStatusText,
 * infoBtn, levelText, refreshTimeText, resultText, soldiers and toolbar by ID in that order and
 * stores the root itself as main. Only bind calls the private constructor, so every field of a
 * returned binding is non-null; the first absent view ends the lookup with a NullPointerException
 * carrying its resource name.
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

public final class ActivityClearForestBinding implements ViewBinding {
  /**
   * RelativeLayout returned by getRoot; bind casts the root to this class while assigning main,
   * partway through the lookups.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cleanBtn;

  @NonNull
  public final TextView forestStatusText;

  @NonNull
  public final ImageView infoBtn;

  @NonNull
  public final TextView levelText;

  /**
   * Same object as rootView: bind sets it by casting the root, not by an ID lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView refreshTimeText;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView soldiers;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind passes the root twice, as rootView and as main, so both fields always hold the
   * same view.
   */
  private ActivityClearForestBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cleanBtn, @NonNull TextView forestStatusText,
      @NonNull ImageView infoBtn, @NonNull TextView levelText, @NonNull RelativeLayout main,
      @NonNull TextView refreshTimeText, @NonNull TextView resultText, @NonNull TextView soldiers,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cleanBtn = cleanBtn;
    this.forestStatusText = forestStatusText;
    this.infoBtn = infoBtn;
    this.levelText = levelText;
    this.main = main;
    this.refreshTimeText = refreshTimeText;
    this.resultText = resultText;
    this.soldiers = soldiers;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClearForestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClearForestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, since the inflater is told not to attach; addView
    // below attaches when asked and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_clear_forest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClearForestBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.cleanBtn;
      LinearLayout cleanBtn = ViewBindings.findChildViewById(rootView, id);
      if (cleanBtn == null) {
        break missingId;
      }

      id = R.id.forestStatusText;
      TextView forestStatusText = ViewBindings.findChildViewById(rootView, id);
      if (forestStatusText == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      // main is taken as the root with no lookup; a root that is not a RelativeLayout throws
      // ClassCastException here, after levelText is found and before refreshTimeText is sought.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.refreshTimeText;
      TextView refreshTimeText = ViewBindings.findChildViewById(rootView, id);
      if (refreshTimeText == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.soldiers;
      TextView soldiers = ViewBindings.findChildViewById(rootView, id);
      if (soldiers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityClearForestBinding((RelativeLayout) rootView, cleanBtn, forestStatusText,
          infoBtn, levelText, main, refreshTimeText, resultText, soldiers, toolbar);
    }
    // With cleanBtn and infoBtn both absent, the search stops at cleanBtn, id keeps R.id.cleanBtn
    // and only that name is turned into the message; infoBtn is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
