/*
 * Wraps one inflated fragment_card_game tree, with a RelativeLayout root, and keeps references to
 * 10 of its views. These are text and image views plus three LinearLayout containers. inflate
 * builds the tree and hands it to bind, which checks each id in turn before the private
 * constructor stores the results.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvara.trees.R;

/**
 * Every instance comes from bind, so each public field below refers to a view found in the bound
 * tree.
 */
public final class FragmentCardGameBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout after all ten lookups pass; a root of another class
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * bottomLay, headerLay and openTheChest are plain LinearLayouts, not buttons; any listener set
   * on them covers the whole container.
   */
  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final TextView cardStatusBtn;

  @NonNull
  public final TextView dailyUse;

  @NonNull
  public final LinearLayout headerLay;

  @NonNull
  public final LinearLayout openTheChest;

  @NonNull
  public final TextView seeCollection;

  @NonNull
  public final TextView seeCollection2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalTcDailyGame;

  /**
   * Parameter order must match the call at the end of bind; several adjacent parameters are
   * TextViews, so a swap would compile unnoticed.
   */
  private FragmentCardGameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull LinearLayout bottomLay, @NonNull TextView cardStatusBtn, @NonNull TextView dailyUse,
      @NonNull LinearLayout headerLay, @NonNull LinearLayout openTheChest,
      @NonNull TextView seeCollection, @NonNull TextView seeCollection2, @NonNull TextView title,
      @NonNull TextView totalTcDailyGame) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottomLay = bottomLay;
    this.cardStatusBtn = cardStatusBtn;
    this.dailyUse = dailyUse;
    this.headerLay = headerLay;
    this.openTheChest = openTheChest;
    this.seeCollection = seeCollection;
    this.seeCollection2 = seeCollection2;
    this.title = title;
    this.totalTcDailyGame = totalTcDailyGame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is left unattached and its root keeps no
    // container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent;
    // attaching happens separately, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_card_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardGameBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first absent view in
    // this order.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottomLay;
      LinearLayout bottomLay = ViewBindings.findChildViewById(rootView, id);
      if (bottomLay == null) {
        break missingId;
      }

      id = R.id.cardStatusBtn;
      TextView cardStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (cardStatusBtn == null) {
        break missingId;
      }

      id = R.id.dailyUse;
      TextView dailyUse = ViewBindings.findChildViewById(rootView, id);
      if (dailyUse == null) {
        break missingId;
      }

      id = R.id.headerLay;
      LinearLayout headerLay = ViewBindings.findChildViewById(rootView, id);
      if (headerLay == null) {
        break missingId;
      }

      id = R.id.openTheChest;
      LinearLayout openTheChest = ViewBindings.findChildViewById(rootView, id);
      if (openTheChest == null) {
        break missingId;
      }

      id = R.id.seeCollection;
      TextView seeCollection = ViewBindings.findChildViewById(rootView, id);
      if (seeCollection == null) {
        break missingId;
      }

      id = R.id.seeCollection2;
      TextView seeCollection2 = ViewBindings.findChildViewById(rootView, id);
      if (seeCollection2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalTcDailyGame;
      TextView totalTcDailyGame = ViewBindings.findChildViewById(rootView, id);
      if (totalTcDailyGame == null) {
        break missingId;
      }

      // Reached only when all ten views were found.
      return new FragmentCardGameBinding((RelativeLayout) rootView, backBtn, bottomLay, cardStatusBtn,
          dailyUse, headerLay, openTheChest, seeCollection, seeCollection2, title, totalTcDailyGame);
    }
    // For a missing title this produces "com.welvara.trees:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    // Several missing views still produce one message, for the first in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
