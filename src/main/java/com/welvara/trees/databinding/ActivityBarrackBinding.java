/*
 * Gives typed access to the views of the activity_barrack layout, so callers never look them up by
 * id themselves. Either inflate overload builds the view tree and passes it to bind. A caller that
 * already has the tree can call bind directly. bind finds each required child by id in a fixed
 * order and hands them all to the private constructor. Every field is final and set once, and
 * getRoot returns the top LinearLayout, which is also exposed as main.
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

public final class ActivityBarrackBinding implements ViewBinding {
  /**
   * Top of the inflated tree, and the same object that bind stores in main, so the two fields
   * always hold the same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView archerLvlText;

  @NonNull
  public final LinearLayout levelUpBtn;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ImageView pickFourStar;

  @NonNull
  public final ImageView pickOneStar;

  @NonNull
  public final ImageView pickSoldierBtn;

  @NonNull
  public final LinearLayout pickStarsLay;

  @NonNull
  public final ImageView pickThreeStar;

  @NonNull
  public final ImageView pickTwoStar;

  @NonNull
  public final TextView riflerLvlText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView wizardLvlText;

  /**
   * Only bind calls this, and only after checking that no looked-up view is null, so every public
   * field is non-null once a binding exists.
   */
  private ActivityBarrackBinding(@NonNull LinearLayout rootView, @NonNull TextView archerLvlText,
      @NonNull LinearLayout levelUpBtn, @NonNull LinearLayout main,
      @NonNull ImageView pickFourStar, @NonNull ImageView pickOneStar,
      @NonNull ImageView pickSoldierBtn, @NonNull LinearLayout pickStarsLay,
      @NonNull ImageView pickThreeStar, @NonNull ImageView pickTwoStar,
      @NonNull TextView riflerLvlText, @NonNull Toolbar toolbar, @NonNull TextView wizardLvlText) {
    this.rootView = rootView;
    this.archerLvlText = archerLvlText;
    this.levelUpBtn = levelUpBtn;
    this.main = main;
    this.pickFourStar = pickFourStar;
    this.pickOneStar = pickOneStar;
    this.pickSoldierBtn = pickSoldierBtn;
    this.pickStarsLay = pickStarsLay;
    this.pickThreeStar = pickThreeStar;
    this.pickTwoStar = pickTwoStar;
    this.riflerLvlText = riflerLvlText;
    this.toolbar = toolbar;
    this.wizardLvlText = wizardLvlText;
  }

  /**
   * Returns the LinearLayout type rather than plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching, so the root gets no
   * layout params from a parent.
   */
  @NonNull
  public static ActivityBarrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent
    // without adding it; adding is left to the branch below.
    View root = inflater.inflate(R.layout.activity_barrack, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // view is added before bind runs, so it stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarrackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the view that
    // failed; for example, if archerLvlText is found but levelUpBtn is not, the second check
    // breaks with id equal to R.id.levelUpBtn.
    missingId: {
      id = R.id.archerLvlText;
      TextView archerLvlText = ViewBindings.findChildViewById(rootView, id);
      if (archerLvlText == null) {
        break missingId;
      }

      id = R.id.levelUpBtn;
      LinearLayout levelUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (levelUpBtn == null) {
        break missingId;
      }

      // main is not looked up: it is the root itself, cast to LinearLayout, so a root of another
      // type fails here with ClassCastException rather than the missing-view error.
      LinearLayout main = (LinearLayout) rootView;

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

      id = R.id.pickSoldierBtn;
      ImageView pickSoldierBtn = ViewBindings.findChildViewById(rootView, id);
      if (pickSoldierBtn == null) {
        break missingId;
      }

      id = R.id.pickStarsLay;
      LinearLayout pickStarsLay = ViewBindings.findChildViewById(rootView, id);
      if (pickStarsLay == null) {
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

      id = R.id.riflerLvlText;
      TextView riflerLvlText = ViewBindings.findChildViewById(rootView, id);
      if (riflerLvlText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wizardLvlText;
      TextView wizardLvlText = ViewBindings.findChildViewById(rootView, id);
      if (wizardLvlText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ActivityBarrackBinding((LinearLayout) rootView, archerLvlText, levelUpBtn, main,
          pickFourStar, pickOneStar, pickSoldierBtn, pickStarsLay, pickThreeStar, pickTwoStar,
          riflerLvlText, toolbar, wizardLvlText);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns that
    // int into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here, at inflate or bind time, instead of later
    // through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
