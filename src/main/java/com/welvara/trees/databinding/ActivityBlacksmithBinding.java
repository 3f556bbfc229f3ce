/*
 * Gives typed access to the views of the activity_blacksmith layout. The inflate overloads build
 * the view tree and pass it to bind, which can also be called directly on an existing tree. bind
 * finds ten required children by id in a fixed order and gives them to the private constructor. It
 * also exposes the root RelativeLayout as main, so main and getRoot always return the same view.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class ActivityBlacksmithBinding implements ViewBinding {
  /**
   * The root of the tree; bind casts the same view into main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView burnBtn;

  @NonNull
  public final TextView itemsBurnedText;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ImageView pickFourStar;

  @NonNull
  public final ImageView pickOneStar;

  @NonNull
  public final ImageView pickOneStar2;

  @NonNull
  public final ImageView pickThreeStar;

  @NonNull
  public final ImageView pickTwoStar;

  @NonNull
  public final ImageView pickTwoStar2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView topImage;

  /**
   * Called only from bind, after every lookup has returned a non-null view.
   */
  private ActivityBlacksmithBinding(@NonNull RelativeLayout rootView, @NonNull TextView burnBtn,
      @NonNull TextView itemsBurnedText, @NonNull RelativeLayout main,
      @NonNull ImageView pickFourStar, @NonNull ImageView pickOneStar,
      @NonNull ImageView pickOneStar2, @NonNull ImageView pickThreeStar,
      @NonNull ImageView pickTwoStar, @NonNull ImageView pickTwoStar2, @NonNull Toolbar toolbar,
      @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.burnBtn = burnBtn;
    this.itemsBurnedText = itemsBurnedText;
    this.main = main;
    this.pickFourStar = pickFourStar;
    this.pickOneStar = pickOneStar;
    this.pickOneStar2 = pickOneStar2;
    this.pickThreeStar = pickThreeStar;
    this.pickTwoStar = pickTwoStar;
    this.pickTwoStar2 = pickTwoStar2;
    this.toolbar = toolbar;
    this.topImage = topImage;
  }

  /**
   * Narrows the return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the root then gets no layout params from a parent.
   */
  @NonNull
  public static ActivityBlacksmithBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlacksmithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params for the root; the false flag keeps the
    // inflater from adding it.
    View root = inflater.inflate(R.layout.activity_blacksmith, parent, false);
    // parent must be non-null when this is true; the root is added before bind checks its
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlacksmithBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before every lookup, so a break carries the id of the first missing view; if
    // burnBtn is missing, id stays R.id.burnBtn and no later lookup runs.
    missingId: {
      id = R.id.burnBtn;
      TextView burnBtn = ViewBindings.findChildViewById(rootView, id);
      if (burnBtn == null) {
        break missingId;
      }

      id = R.id.itemsBurnedText;
      TextView itemsBurnedText = ViewBindings.findChildViewById(rootView, id);
      if (itemsBurnedText == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a RelativeLayout throws
      // ClassCastException here, after the first two lookups have passed.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.pickFourStar;
      ImageView pickFourStar = ViewBindings.findChildViewById(rootView, id);
      if (pickFourStar == null) {
        break missingId;
      }

      id = R.id.pickOneStar;
      ImageView pickOneStar = ViewBindings.findChildViewById(rootView, id);
      if (pickOneStar == null) {
        break missingId;
      }

      id = R.id.pickOneStar2;
      ImageView pickOneStar2 = ViewBindings.findChildViewById(rootView, id);
      if (pickOneStar2 == null) {
        break missingId;
      }

      id = R.id.pickThreeStar;
      ImageView pickThreeStar = ViewBindings.findChildViewById(rootView, id);
      if (pickThreeStar == null) {
        break missingId;
      }

      id = R.id.pickTwoStar;
      ImageView pickTwoStar = ViewBindings.findChildViewById(rootView, id);
      if (pickTwoStar == null) {
        break missingId;
      }

      id = R.id.pickTwoStar2;
      ImageView pickTwoStar2 = ViewBindings.findChildViewById(rootView, id);
      if (pickTwoStar2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new ActivityBlacksmithBinding((RelativeLayout) rootView, burnBtn, itemsBurnedText,
          main, pickFourStar, pickOneStar, pickOneStar2, pickThreeStar, pickTwoStar, pickTwoStar2,
          toolbar, topImage);
    }
    // Only a break reaches this line; the resource name of the failed id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
