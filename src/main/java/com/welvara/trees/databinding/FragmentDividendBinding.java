/*
 * Wraps one inflated fragment_dividend tree and keeps references to 9 of its views: text views,
 * one image view and two MaterialButtons. inflate creates the tree and hands it to bind. bind
 * looks up each id in a fixed order, throws at the first one missing, and otherwise passes all
 * nine to the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welvara.trees.R;

/**
 * Every instance comes from bind, so none of the public fields is ever null.
 */
public final class FragmentDividendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dividendAmount;

  @NonNull
  public final TextView dividendTime;

  @NonNull
  public final TextView earnedTc;

  /**
   * lockCoins and statusBtn are Material Components buttons; a view under these ids that is not a
   * MaterialButton fails with ClassCastException during lookup.
   */
  @NonNull
  public final MaterialButton lockCoins;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final TextView lockedCoin;

  @NonNull
  public final MaterialButton statusBtn;

  /**
   * R.id.title is the same constant in the other bindings shown, but each binding searches only
   * its own root, so the same name in several layouts does not clash.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalEarnedTc;

  /**
   * Argument order must match the call at the end of bind; TextViews sit side by side, so a swap
   * would compile but mislabel fields.
   */
  private FragmentDividendBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dividendAmount, @NonNull TextView dividendTime,
      @NonNull TextView earnedTc, @NonNull MaterialButton lockCoins, @NonNull ImageView lockImage,
      @NonNull TextView lockedCoin, @NonNull MaterialButton statusBtn, @NonNull TextView title,
      @NonNull TextView totalEarnedTc) {
    this.rootView = rootView;
    this.dividendAmount = dividendAmount;
    this.dividendTime = dividendTime;
    this.earnedTc = earnedTc;
    this.lockCoins = lockCoins;
    this.lockImage = lockImage;
    this.lockedCoin = lockedCoin;
    this.statusBtn = statusBtn;
    this.title = title;
    this.totalEarnedTc = totalEarnedTc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDividendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDividendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dividend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDividendBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    // Each id is set before its lookup, so a break leaves id on the first view not found.
    missingId: {
      id = R.id.dividendAmount;
      TextView dividendAmount = ViewBindings.findChildViewById(rootView, id);
      if (dividendAmount == null) {
        break missingId;
      }

      id = R.id.dividendTime;
      TextView dividendTime = ViewBindings.findChildViewById(rootView, id);
      if (dividendTime == null) {
        break missingId;
      }

      id = R.id.earnedTc;
      TextView earnedTc = ViewBindings.findChildViewById(rootView, id);
      if (earnedTc == null) {
        break missingId;
      }

      id = R.id.lockCoins;
      MaterialButton lockCoins = ViewBindings.findChildViewById(rootView, id);
      if (lockCoins == null) {
        break missingId;
      }

      id = R.id.lockImage;
      ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.lockedCoin;
      TextView lockedCoin = ViewBindings.findChildViewById(rootView, id);
      if (lockedCoin == null) {
        break missingId;
      }

      id = R.id.statusBtn;
      MaterialButton statusBtn = ViewBindings.findChildViewById(rootView, id);
      if (statusBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalEarnedTc;
      TextView totalEarnedTc = ViewBindings.findChildViewById(rootView, id);
      if (totalEarnedTc == null) {
        break missingId;
      }

      // Reached only when all nine lookups passed; the root is cast to RelativeLayout here.
      return new FragmentDividendBinding((RelativeLayout) rootView, dividendAmount, dividendTime,
          earnedTc, lockCoins, lockImage, lockedCoin, statusBtn, title, totalEarnedTc);
    }
    // For a missing lockCoins this produces "com.welvara.trees:id/lockCoins".
    String missingId = rootView.getResources().getResourceName(id);
    // One message per failure, naming the first absent view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
