/*
 * Gives typed access to the buy_cow_dialog layout: a FrameLayout root and seven LinearLayouts
 * inside it. inflate builds the tree and passes it to bind. bind searches for each child by id in
 * a fixed order and stops at the first one missing. If all are found, it passes them to the
 * private constructor. Unlike bindings whose main field is the root, mainLay here is a separate
 * view found by lookup.
 */
package com.welvara.trees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

public final class BuyCowDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buyHerefordCow;

  @NonNull
  public final LinearLayout buyHolsteinCow;

  @NonNull
  public final LinearLayout buyJarseyCow;

  @NonNull
  public final LinearLayout card1Chicken;

  @NonNull
  public final LinearLayout card2Chicken;

  @NonNull
  public final LinearLayout card3Chicken;

  /**
   * A child found by id under the root, not the root itself, so it can differ from getRoot.
   */
  @NonNull
  public final LinearLayout mainLay;

  /**
   * Called only from bind after all seven lookups returned views.
   */
  private BuyCowDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout buyHerefordCow,
      @NonNull LinearLayout buyHolsteinCow, @NonNull LinearLayout buyJarseyCow,
      @NonNull LinearLayout card1Chicken, @NonNull LinearLayout card2Chicken,
      @NonNull LinearLayout card3Chicken, @NonNull LinearLayout mainLay) {
    this.rootView = rootView;
    this.buyHerefordCow = buyHerefordCow;
    this.buyHolsteinCow = buyHolsteinCow;
    this.buyJarseyCow = buyJarseyCow;
    this.card1Chicken = card1Chicken;
    this.card2Chicken = card2Chicken;
    this.card3Chicken = card3Chicken;
    this.mainLay = mainLay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyCowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, as addView is called on it.
   */
  @NonNull
  public static BuyCowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent
    // while bind runs before any caller adds it.
    View root = inflater.inflate(R.layout.buy_cow_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyCowDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the id of the lookup in progress, so a break reports the first missing view;
    // for instance, if the three buy layouts are found but card1Chicken is not, id is
    // R.id.card1Chicken.
    missingId: {
      id = R.id.buyHerefordCow;
      LinearLayout buyHerefordCow = ViewBindings.findChildViewById(rootView, id);
      if (buyHerefordCow == null) {
        break missingId;
      }

      id = R.id.buyHolsteinCow;
      LinearLayout buyHolsteinCow = ViewBindings.findChildViewById(rootView, id);
      if (buyHolsteinCow == null) {
        break missingId;
      }

      id = R.id.buyJarseyCow;
      LinearLayout buyJarseyCow = ViewBindings.findChildViewById(rootView, id);
      if (buyJarseyCow == null) {
        break missingId;
      }

      id = R.id.card1Chicken;
      LinearLayout card1Chicken = ViewBindings.findChildViewById(rootView, id);
      if (card1Chicken == null) {
        break missingId;
      }

      id = R.id.card2Chicken;
      LinearLayout card2Chicken = ViewBindings.findChildViewById(rootView, id);
      if (card2Chicken == null) {
        break missingId;
      }

      id = R.id.card3Chicken;
      LinearLayout card3Chicken = ViewBindings.findChildViewById(rootView, id);
      if (card3Chicken == null) {
        break missingId;
      }

      // mainLay is searched for like any other child, so a layout whose root carries this id but
      // has no such descendant still fails here.
      id = R.id.mainLay;
      LinearLayout mainLay = ViewBindings.findChildViewById(rootView, id);
      if (mainLay == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all seven lookups succeed; a root of another type
      // then throws ClassCastException.
      return new BuyCowDialogBinding((FrameLayout) rootView, buyHerefordCow, buyHolsteinCow,
          buyJarseyCow, card1Chicken, card2Chicken, card3Chicken, mainLay);
    }
    // Only a break reaches this; the id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
